/*
 * Carries identifiers and a page number with no logic of its own; each of the six constructors
 * fills a different subset of fields, and any field a constructor skips stays 0 or null.
 */
package com.alnolin.app.model.bean;

public class AncientUser {

    private int uId;
    private int gameId;
    private String openId;
    private String id;
    private String correctOption;

    private int page;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Declaring constructors removes the no-argument form; this one leaves openId, id and
     * correctOption null and page 0.
     */
    public AncientUser(int uId, int gameId) {
        this.uId = uId;
        this.gameId = gameId;
    }

    public AncientUser(String openId, int page) {
        this.openId = openId;
        this.page = page;
    }

    public AncientUser(int uId, String openId, int gameId) {
        this.uId = uId;
        this.openId = openId;
        this.gameId = gameId;
    }

    public AncientUser(String id, int uId, int gameId, String correctOption) {
        this.id = id;
        this.uId = uId;
        this.gameId = gameId;
        this.correctOption = correctOption;
    }

    public AncientUser(String id, int uId, String correctOption) {
        this.id = id;
        this.uId = uId;
        this.correctOption = correctOption;
    }

    /**
     * A single String is stored as id, while new AncientUser("x", 2) picks the (openId, page)
     * overload and sets openId instead.
     */
    public AncientUser(String id) {
        this.id = id;
    }
}
