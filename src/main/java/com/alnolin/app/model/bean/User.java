/*
 * Holds one user's identifiers, display name and logo, money amounts and several counters, with a
 * getter and setter for each field. Three constructors set id alone, openId alone, or openId with
 * isNew; every field a constructor skips stays 0 or null until its setter runs, and toString
 * prints most of the fields.
 */
package com.alnolin.app.model.bean;

public class User {

    private int id;
    private String openId;
    private String realName;
    private String userLogo;
    private int money;
    private int drawNum;

    private String unionId;

    private String parentOpenId;

    private int reviveNum;

    private int bonusMoney;

    private int isNew;

    private int collarNum;

    /**
     * Because constructors are declared, no no-argument constructor exists; this one leaves openId
     * and every other field at null or 0.
     */
    public User(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Differs from User(int) only by parameter type, so new User(5) sets id while new User("5")
     * sets openId.
     */
    public User(String openId) {
        this.openId = openId;
    }

    /**
     * Unlike the other two constructors this one sets two fields; id and the remaining counters
     * stay 0.
     */
    public User(String openId, int isNew) {
        this.openId = openId;
        this.isNew = isNew;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getDrawNum() {
        return drawNum;
    }

    public void setDrawNum(int drawNum) {
        this.drawNum = drawNum;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getParentOpenId() {
        return parentOpenId;
    }

    public void setParentOpenId(String parentOpenId) {
        this.parentOpenId = parentOpenId;
    }

    public int getReviveNum() {
        return reviveNum;
    }

    public void setReviveNum(int reviveNum) {
        this.reviveNum = reviveNum;
    }

    public int getBonusMoney() {
        return bonusMoney;
    }

    public void setBonusMoney(int bonusMoney) {
        this.bonusMoney = bonusMoney;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public int getCollarNum() {
        return collarNum;
    }

    public void setCollarNum(int collarNum) {
        this.collarNum = collarNum;
    }

    /**
     * Lists every field except id and collarNum; String fields are wrapped in single quotes, and a
     * null one prints as 'null'.
     */
    @Override
    public String toString() {
        return  "User{" +
                "openId='" + openId + '\'' +
                ", realName='" + realName + '\'' +
                ", userLogo='" + userLogo + '\'' +
                ", money=" + money +
                ", drawNum=" + drawNum +
                ", unionId='" + unionId + '\'' +
                ", parentOpenId='" + parentOpenId + '\'' +
                ", reviveNum=" + reviveNum +
                ", bonusMoney=" + bonusMoney +
                ", isNew=" + isNew +
                '}';
    }
}
