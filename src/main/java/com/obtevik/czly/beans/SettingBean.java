/*
 * Holder for one locally built settings row; its getters just return what the setters stored.
 */
package com.obtevik.czly.beans;

/**
 * One row of the settings list (local only).
 */
public class SettingBean extends DataBean {
    private int id;
    private String title;
    private String desc;
    /**
     * A row built without calling these setters has both flags off and id 0, because those are the
     * Java defaults for the fields.
     */
    private boolean topShow;
    private boolean imageShow;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isTopShow() {
        return topShow;
    }

    public void setTopShow(boolean topShow) {
        this.topShow = topShow;
    }

    public boolean isImageShow() {
        return imageShow;
    }

    public void setImageShow(boolean imageShow) {
        this.imageShow = imageShow;
    }
}
