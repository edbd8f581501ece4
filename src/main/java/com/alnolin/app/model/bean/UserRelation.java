/*
 * Holds an iOpenId, a uOpenId, a uLogo, a uRealName, a drawNum and an index, each with a getter
 * and setter.
 */
package com.alnolin.app.model.bean;

public class UserRelation {

    private String iOpenId;

    private String uOpenId;

    private String uLogo;

    private String uRealName;

    private int drawNum;

    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Each constructor sets one field: this one only iOpenId, leaving index and drawNum 0 and the
     * other Strings null.
     */
    public UserRelation(String iOpenId) {
        this.iOpenId = iOpenId;
    }

    /**
     * new UserRelation(3) picks this overload and sets only index; with both constructors declared
     * there is no no-argument form.
     */
    public UserRelation(int index) {
        this.index = index;
    }

    public String getiOpenId() {
        return iOpenId;
    }

    public void setiOpenId(String iOpenId) {
        this.iOpenId = iOpenId;
    }

    public String getuOpenId() {
        return uOpenId;
    }

    public void setuOpenId(String uOpenId) {
        this.uOpenId = uOpenId;
    }

    public String getuLogo() {
        return uLogo;
    }

    public void setuLogo(String uLogo) {
        this.uLogo = uLogo;
    }

    public String getuRealName() {
        return uRealName;
    }

    public void setuRealName(String uRealName) {
        this.uRealName = uRealName;
    }

    public int getDrawNum() {
        return drawNum;
    }

    public void setDrawNum(int drawNum) {
        this.drawNum = drawNum;
    }
}
