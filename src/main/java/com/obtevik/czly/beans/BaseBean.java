package com.obtevik.czly.beans;

/**
 * Envelope of every server response. success 1 means OK, otherwise msg is the error text.
 * info and list hold the JSON text of the "info" object and the "list" array, for callers to parse
 * with JSON.parseObject / JSON.parseArray; list is "[]" when the server sent none.
 */
public class BaseBean extends DataBean {
    /**
     * 1 means OK; any other value, including 0 when the key is missing, is an error described by
     * msg.
     */
    private int success;
    private String msg;
    private String info;
    private String list;
    private boolean hasmore;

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

    /**
     * May return null when the server sent no info; unlike getList there is no default.
     */
    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Never returns null: an absent list reads as "[]", so callers always parse an empty array
     * rather than a null string.
     */
    public String getList() {
        return list == null ? "[]" : list;
    }

    public void setList(String list) {
        this.list = list;
    }

    public boolean isHasmore() {
        return hasmore;
    }

    public void setHasmore(boolean hasmore) {
        this.hasmore = hasmore;
    }
}
