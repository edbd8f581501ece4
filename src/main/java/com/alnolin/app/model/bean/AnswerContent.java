/*
 * Holds one list of Result items; getArr returns that same list object, not a copy.
 */
package com.alnolin.app.model.bean;

import java.util.ArrayList;

public class AnswerContent {

    private ArrayList<Result> arr;

    public ArrayList<Result> getArr() {
        return arr;
    }

    public void setArr(ArrayList<Result> arr) {
        this.arr = arr;
    }
}
