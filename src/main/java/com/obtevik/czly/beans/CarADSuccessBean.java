/*
 * Holder for one success-case row: aid is the article key for the row, and picurl and title are
 * stored as sent, or stay null when the key is absent.
 */
package com.obtevik.czly.beans;

/**
 * One success case (article_list fid 108 items).
 */
public class CarADSuccessBean extends DataBean {
    private String aid;
    private String picurl;
    private String title;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
