package com.alnolin.app.model.bean;

/**
 * One revenue or prize record: when it was made and the amount in 1/10000 yuan.
 */
public class RecordItem {
    private String createTime;
    private int money;

    public String getCreateTime() {
        return createTime;
    }

    public int getMoney() {
        return money;
    }
}
