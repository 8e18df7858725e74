/*
 * Holder for one article row, filled by setters from the server's JSON and read back through
 * getters. Only getPics does more than store and return: on first read it creates an empty list,
 * so callers can iterate or add to it without a null check.
 */
package com.obtevik.czly.beans;

import java.util.ArrayList;

/**
 * A generic article row (article_list, my_fav and my_task items). id is the task id in my_task,
 * distinct from the article id aid; pics are the photos submitted for the task.
 */
public class CarADBean extends DataBean {
    private String aid;
    private String id;
    private String title;
    private String picurl;
    private String posttime;
    /**
     * look_num, like posttime, is kept as the server's text, so parse it before doing any
     * arithmetic on it.
     */
    private String look_num;
    private String ADDesc;
    private ArrayList<String> pics;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getPosttime() {
        return posttime;
    }

    public void setPosttime(String posttime) {
        this.posttime = posttime;
    }

    public String getLook_num() {
        return look_num;
    }

    public void setLook_num(String look_num) {
        this.look_num = look_num;
    }

    public String getADDesc() {
        return ADDesc;
    }

    public void setADDesc(String ADDesc) {
        this.ADDesc = ADDesc;
    }

    /**
     * Never returns null. A null or unset list is replaced by a new empty ArrayList, and that list
     * is stored, so items added to the returned list stay in the bean.
     */
    public ArrayList<String> getPics() {
        if (pics == null) {
            pics = new ArrayList<>();
        }
        return pics;
    }

    public void setPics(ArrayList<String> pics) {
        this.pics = pics;
    }
}
