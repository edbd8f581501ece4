/*
 * Holds drawNum, money, auId and isAd with a getter and setter for each; no constructor is
 * declared, so a new instance starts with 0 in the ints and null in auId.
 */
package com.alnolin.app.model.bean;

public class CommitPrize {
    private int drawNum;
    private int money;
    private String auId;
    private int isAd;

    public int getDrawNum() {
        return drawNum;
    }

    public void setDrawNum(int drawNum) {
        this.drawNum = drawNum;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getIsAd() {
        return isAd;
    }

    public void setIsAd(int isAd) {
        this.isAd = isAd;
    }

    public String getAuId() {
        return auId;
    }

    public void setAuId(String auId) {
        this.auId = auId;
    }
}
