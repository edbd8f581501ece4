/*
 * Read-only ranking row. With no setters and no constructor, its fields keep their default values
 * unless something sets them by reflection, as Gson does.
 */
package com.alnolin.app.model.bean;

public class RankItem {
    private int rank;
    private String realName;
    private String userLogo;
    private int totalNum;
    private int drawNum;

    public int getRank() {
        return rank;
    }

    public String getRealName() {
        return realName;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getDrawNum() {
        return drawNum;
    }
}
