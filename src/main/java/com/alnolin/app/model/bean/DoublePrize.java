/*
 * Holds doubleMoney, money and videoNum as ints with a getter and setter each; with no constructor
 * declared, a fresh instance has all three at 0.
 */
package com.alnolin.app.model.bean;

public class DoublePrize {
    private int doubleMoney;
    private int money;
    private int videoNum;

    public int getDoubleMoney() {
        return doubleMoney;
    }

    public void setDoubleMoney(int doubleMoney) {
        this.doubleMoney = doubleMoney;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getVideoNum() {
        return videoNum;
    }

    public void setVideoNum(int videoNum) {
        this.videoNum = videoNum;
    }

}
