/*
 * Holds an openId, an id, a gameId, a correctOption and paging values; four constructors each fill
 * a different subset, and any field they skip stays null or 0.
 */
package com.alnolin.app.model.bean;

public class AnswerUser {
    private String openId;
    private String id;

    private int gameId;

    private String correctOption;

    /**
     * No constructor sets page, and rows has no accessor here, so both keep 0 unless page is set
     * through setPage.
     */
    private int page;
    private int rows;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCorrectOption() {
        return correctOption;
    }

    public void setCorrectOption(String correctOption) {
        this.correctOption = correctOption;
    }

    /**
     * A single String argument is stored as openId, whereas the two-String overload sets id and
     * correctOption.
     */
    public AnswerUser(String openId) {
        this.openId = openId;
    }

    public AnswerUser(String id, String correctOption) {
        this.id = id;
        this.correctOption = correctOption;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public AnswerUser(String openId, int gameId) {
        this.openId = openId;
        this.gameId = gameId;
    }


    public AnswerUser(String openId, String id, int gameId, String correctOption) {
        this.openId = openId;
        this.id = id;
        this.gameId = gameId;
        this.correctOption = correctOption;
    }


}
