/*
 * Holder for one sign-up row. The setters store each value as sent and the getters return it
 * unchanged; nothing here validates or formats them.
 */
package com.obtevik.czly.beans;

/**
 * One signed-up car owner (article joinlist items).
 */
public class CarADJoinBean extends DataBean {
    /**
     * Each field stays null when the server omits its key, icon included, so any reader must
     * handle null.
     */
    private String icon;
    private String nickname;
    private String name;
    private String licenseplate;
    private String time;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLicenseplate() {
        return licenseplate;
    }

    public void setLicenseplate(String licenseplate) {
        this.licenseplate = licenseplate;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
