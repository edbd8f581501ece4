/*
 * Holds a ruId, a num, a gameMoney amount and a Question, each with a getter and setter; with no
 * constructor declared, the ints start at 0 and ruId and question at null.
 */
package com.alnolin.app.model.bean;

public class Topic {

    private String ruId;
    private int num;

    private int gameMoney;

    private Question question;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getGameMoney() {
        return gameMoney;
    }

    public void setGameMoney(int gameMoney) {
        this.gameMoney = gameMoney;
    }

    public Question getQuestion() {
        return question;
    }

    public void setQuestion(Question question) {
        this.question = question;
    }

    public String getRuId() {
        return ruId;
    }

    public void setRuId(String ruId) {
        this.ruId = ruId;
    }
}
