/*
 * Holds the five update fields, each with a plain getter and setter and no checks.
 */
package com.obtevik.czly.beans;

/**
 * The app_version response, read at the top level (not through BaseBean.info); forced 1 means the update cannot be skipped.
 */
public class AppUpdateBean extends DataBean {
    private int success;
    private String msg;
    private String url;
    /**
     * version is an int, so it can be compared numerically with an installed version; nothing here
     * does that comparison.
     */
    private int version;
    /**
     * Stays 0 when it is not set, so a missing value reads as an update that may be skipped.
     */
    private int forced;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getForced() {
        return forced;
    }

    public void setForced(int forced) {
        this.forced = forced;
    }
}
