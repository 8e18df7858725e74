/*
 * Holder for one group-buy goods row, filled by setters from the server's JSON and read back
 * unchanged through getters; nothing here computes or checks prices.
 */
package com.obtevik.czly.beans;

/**
 * One group-buy goods item (article_list fid 118 items); levels 1 marks a recommended one.
 */
public class GoodsBean extends DataBean {
    private String aid;
    private String picurl;
    private String title;
    /**
     * discount, s_price and y_price are text, so parse them before comparing or summing; an absent
     * key leaves them null.
     */
    private String discount;
    private String s_price;
    private String y_price;
    private String look_num;
    /**
     * levels is an int, so a row without the key keeps 0 rather than null, which means not
     * recommended.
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

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getS_price() {
        return s_price;
    }

    public void setS_price(String s_price) {
        this.s_price = s_price;
    }

    public String getY_price() {
        return y_price;
    }

    public void setY_price(String y_price) {
        this.y_price = y_price;
    }

    public String getLook_num() {
        return look_num;
    }

    public void setLook_num(String look_num) {
        this.look_num = look_num;
    }

    public int getLevels() {
        return levels;
    }

    public void setLevels(int levels) {
        this.levels = levels;
    }
}
