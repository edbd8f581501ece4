/*
 * Holds a complaint's content, complaintType, complaintImg and id, all set at once by the only
 * constructor.
 */
package com.alnolin.app.model.bean;

public class Complain {

    private String content;
    private int complaintType;
    private String complaintImg;
    /**
     * id is written only by the constructor and, unlike the other three fields, has no getter or
     * setter.
     */
    private int id;

    /**
     * As the sole declared constructor it removes the no-argument form, so each instance needs all
     * four values.
     */
    public Complain(String content, int complaintType, String complaintImg, int id) {
        this.content = content;
        this.complaintType = complaintType;
        this.complaintImg = complaintImg;
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getComplaintType() {
        return complaintType;
    }

    public void setComplaintType(int complaintType) {
        this.complaintType = complaintType;
    }

    public String getComplaintImg() {
        return complaintImg;
    }

    public void setComplaintImg(String complaintImg) {
        this.complaintImg = complaintImg;
    }


}
