package com.alnolin.app.event;

/**
 * Asks MainActivity to show the pager page at index (0 to 3).
 */
public class ChangeView {
    private final int index;

    public ChangeView(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
