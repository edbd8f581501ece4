/*
 * Wraps a list of RecordItem entries stored under the name ancientUserList; the getter returns
 * that same list object.
 */
package com.alnolin.app.model.bean;

import java.util.ArrayList;

public class Record {

    private ArrayList<RecordItem> ancientUserList;

    public ArrayList<RecordItem> getAncientUserList() {
        return ancientUserList;
    }

    public void setAncientUserList(ArrayList<RecordItem> ancientUserList) {
        this.ancientUserList = ancientUserList;
    }
}
