package com.alnolin.app.model.bean;

/**
 * One contest game. type 0 is not started, 1 is running and 2 is ended.
 */
public class Game {
    private int id;
    private int type;
    private String beginTime;
    private int money;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public int getMoney() {
        return money;
    }
}
