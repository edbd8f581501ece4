/*
 * Carries a money amount and an openId, fixed by the constructor with no accessors.
 */
package com.alnolin.app.model.bean;

public class Extract {

    private int money;
    private String openId;

    public Extract(int money, String openId) {
        this.money = money;
        this.openId = openId;
    }
}
