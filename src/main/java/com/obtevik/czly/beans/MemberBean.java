/*
 * Holder for the signed-in user's data. Each setter stores the value as sent and each getter
 * returns it with no checks; fields missing from the response stay null.
 */
package com.obtevik.czly.beans;

/**
 * User info from login, SMS login, register and get_user_info; key is the session token.
 */
public class MemberBean extends DataBean {
    private String key;
    private String uid;
    private String avatar;
    /**
     * username and nickname are stored separately, and either may be null when the server omits
     * it.
     */
    private String username;
    private String nickname;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
