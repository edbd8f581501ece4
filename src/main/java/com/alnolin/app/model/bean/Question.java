package com.alnolin.app.model.bean;

/**
 * answerContent is JSON text of an AnswerContent, parsed by the screen that shows the answers.
 */
public class Question {
    private String title;
    private String answerContent;

    public String getTitle() {
        return title;
    }

    public String getAnswerContent() {
        return answerContent;
    }
}
