/*
 * Bundles a User with several counters, a Game, a ruId, a num, a Question and a list of
 * UserRelation entries, each reached through its own getter and setter. No constructor is
 * declared, so a new instance has null in every object field and 0 in every int.
 */
package com.alnolin.app.model.bean;

import java.util.ArrayList;

public class UserInfo {
    private User user;
    private int pendingDrawnum;
    private int isUpdate;
    private int differDate;
    private int videoNum;

    private Game tGame;

    private String ruId;

    private int num;

    private Question question;

    /**
     * getUserRelationList returns this same list object, so edits made through it change what this
     * instance holds.
     */
    private ArrayList<UserRelation> userRelationList;

    public ArrayList<UserRelation> getUserRelationList() {
        return userRelationList;
    }

    public void setUserRelationList(ArrayList<UserRelation> userRelationList) {
        this.userRelationList = userRelationList;
    }

    public Question getQuestion() {
        return question;
    }

    public void setQuestion(Question question) {
        this.question = question;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getRuId() {
        return ruId;
    }

    public void setRuId(String ruId) {
        this.ruId = ruId;
    }

    /**
     * The Game accessors are named settGame and gettGame, keeping the field name tGame after set
     * and get; the getter sits at the end of the class.
     */
    public void settGame(Game tGame) {
        this.tGame = tGame;
    }

    public int getVideoNum() {
        return videoNum;
    }

    public void setVideoNum(int videoNum) {
        this.videoNum = videoNum;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }


    public int getDifferDate() {
        return differDate;
    }

    public void setDifferDate(int differDate) {
        this.differDate = differDate;
    }

    public int getPendingDrawnum() {
        return pendingDrawnum;
    }

    public void setPendingDrawnum(int pendingDrawnum) {
        this.pendingDrawnum = pendingDrawnum;
    }




    public Game gettGame() {
        return tGame;
    }


}
