package com.alnolin.app.model.bean;

/**
 * One answer option of a question.
 */
public class Result {
    private String content;

    public String getContent() {
        return content;
    }
}
