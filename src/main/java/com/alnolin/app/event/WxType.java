package com.alnolin.app.event;

/**
 * A WeChat share came back successfully; type is App.type as set before the share.
 */
public class WxType {
    private final int type;

    public WxType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
