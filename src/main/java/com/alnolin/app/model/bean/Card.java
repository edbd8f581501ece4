/*
 * Holds three counters, num, differDate and drawNum, each with a plain getter and setter; with no
 * constructor declared, all three start at 0.
 */
package com.alnolin.app.model.bean;

public class Card {

    private int num;
    private int differDate;
    private int drawNum;

    public int getDrawNum() {
        return drawNum;
    }

    public void setDrawNum(int drawNum) {
        this.drawNum = drawNum;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getDifferDate() {
        return differDate;
    }

    public void setDifferDate(int differDate) {
        this.differDate = differDate;
    }



}
