/*
 * Holds num, drawNum and videoNum counters, each with a getter and setter; with no constructor
 * declared, a new instance starts with all three at 0.
 */
package com.alnolin.app.model.bean;

public class VideoReward {
    private int num;
    private int drawNum;
    private int videoNum;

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

    public int getVideoNum() {
        return videoNum;
    }

    public void setVideoNum(int videoNum) {
        this.videoNum = videoNum;
    }
}
