/*
 * Plain holder for one activity item. Each of its seven fields has a getter that returns the
 * stored value and a setter that replaces it, with no checks or defaults.
 */
package com.obtevik.czly.beans;

/**
 * One activity (article_list fid 94 and my_act items); levels 1 marks a recommended one.
 */
public class ActionBean extends DataBean {
    private String aid;
    private String picurl;
    private String title;
    private String city;
    /**
     * Both times are kept as the strings received; nothing here parses or compares them, so their
     * order is left to the caller.
     */
    private String activitytime;
    private String activityendtime;
    /**
     * Stays 0 until it is set, so an item with no levels value is not marked as recommended.
     */
    private int levels;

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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getActivitytime() {
        return activitytime;
    }

    public void setActivitytime(String activitytime) {
        this.activitytime = activitytime;
    }

    public String getActivityendtime() {
        return activityendtime;
    }

    public void setActivityendtime(String activityendtime) {
        this.activityendtime = activityendtime;
    }

    public int getLevels() {
        return levels;
    }

    public void setLevels(int levels) {
        this.levels = levels;
    }
}
