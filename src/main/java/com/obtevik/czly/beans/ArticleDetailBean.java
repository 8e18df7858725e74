/*
 * Holds one article detail as plain fields with getters and setters, and only the four list
 * getters add logic. getNews, getComments, getPic_lists and getPhotourl each replace a null field
 * with a new empty ArrayList on first call and store it, so later calls return the same list
 * object. The other fields have no defaults: the strings stay null and isfav stays 0 until set.
 * Every getter hands back the stored reference without copying it.
 */
package com.obtevik.czly.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * Article detail (info of article_detail). One bean for every kind of detail screen: news, car ad,
 * success case, activity and goods; each screen reads its own fields. Lists are never null.
 */
public class ArticleDetailBean extends DataBean {
    private String aid;
    private String title;
    private String picurl;
    /**
     * An int flag that stays 0 when it is never set, so a missing value cannot be told apart from
     * an explicit 0.
     */
    private int isfav;
    /**
     * Both counts are kept as strings. Showing one needs no conversion, but adding to it, say
     * after a new comment, means parsing it first, and a null value must be handled because there
     * is no default.
     */
    private String comment_num;
    private String digg_num;
    private List<NewsBean> news;
    private List<CommentsBean> comments;
    private List<String> pic_lists;
    private List<String> photourl;
    /**
     * From here every field is a String with no default. Each screen reads only its own subset,
     * and any field that was never set stays null, so check a field before using it.
     */
    private String service_id;
    private String service_nickname;
    private String carprice;
    private String brandname;
    private String type;
    private String carnum;
    private String vannum;
    private String dutycycle;
    private String city;
    private String paymode;
    private String material;
    /**
     * Times such as taskendtime, start_time, end_time and the activity times are kept as the
     * strings received; nothing here parses or orders them.
     */
    private String taskendtime;
    private String branddesc;
    private String start_time;
    private String end_time;
    private String address;
    /**
     * The prices and the discount are strings, so any arithmetic or comparison on them needs
     * parsing by the caller; nothing here checks their format.
     */
    private String s_price;
    private String y_price;
    private String discount;
    private String activitytime;
    private String activityendtime;
    private String activitysite;
    private String sponsor;
    private String cityinfo;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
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

    public int getIsfav() {
        return isfav;
    }

    public void setIsfav(int isfav) {
        this.isfav = isfav;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getDigg_num() {
        return digg_num;
    }

    public void setDigg_num(String digg_num) {
        this.digg_num = digg_num;
    }

    public List<NewsBean> getNews() {
        // The list is created lazily and stored back, so the next call sees the same list. After
        // setNews(null), getNews().add(item) followed by getNews().size() gives 1, not 0.
        if (news == null) {
            news = new ArrayList<>();
        }
        return news;
    }

    public void setNews(List<NewsBean> news) {
        // Stores the caller's own list, so later changes to it show through getNews. Passing null
        // just makes the next get start a fresh empty list.
        this.news = news;
    }

    public List<CommentsBean> getComments() {
        // Same lazy rule as getNews, so callers can iterate or add without a null check.
        if (comments == null) {
            comments = new ArrayList<>();
        }
        return comments;
    }

    public void setComments(List<CommentsBean> comments) {
        this.comments = comments;
    }

    public List<String> getPic_lists() {
        // Same rule again. An empty list here cannot be told apart from a response that sent an
        // empty array.
        if (pic_lists == null) {
            pic_lists = new ArrayList<>();
        }
        return pic_lists;
    }

    public void setPic_lists(List<String> pic_lists) {
        this.pic_lists = pic_lists;
    }

    public List<String> getPhotourl() {
        // Same lazy rule. photourl and pic_lists are separate lists, and nothing here merges them.
        if (photourl == null) {
            photourl = new ArrayList<>();
        }
        return photourl;
    }

    public void setPhotourl(List<String> photourl) {
        this.photourl = photourl;
    }

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public String getService_nickname() {
        return service_nickname;
    }

    public void setService_nickname(String service_nickname) {
        this.service_nickname = service_nickname;
    }

    public String getCarprice() {
        return carprice;
    }

    public void setCarprice(String carprice) {
        this.carprice = carprice;
    }

    public String getBrandname() {
        return brandname;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCarnum() {
        return carnum;
    }

    public void setCarnum(String carnum) {
        this.carnum = carnum;
    }

    public String getVannum() {
        return vannum;
    }

    public void setVannum(String vannum) {
        this.vannum = vannum;
    }

    public String getDutycycle() {
        return dutycycle;
    }

    public void setDutycycle(String dutycycle) {
        this.dutycycle = dutycycle;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPaymode() {
        return paymode;
    }

    public void setPaymode(String paymode) {
        this.paymode = paymode;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public String getTaskendtime() {
        return taskendtime;
    }

    public void setTaskendtime(String taskendtime) {
        this.taskendtime = taskendtime;
    }

    public String getBranddesc() {
        return branddesc;
    }

    public void setBranddesc(String branddesc) {
        this.branddesc = branddesc;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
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

    public String getActivitysite() {
        return activitysite;
    }

    public void setActivitysite(String activitysite) {
        this.activitysite = activitysite;
    }

    public String getSponsor() {
        return sponsor;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }

    public String getCityinfo() {
        return cityinfo;
    }

    public void setCityinfo(String cityinfo) {
        this.cityinfo = cityinfo;
    }
}
