/*
 * Holder for one comment as received. The setters store values unchanged and the getters return
 * them, so every field is null until its key has been mapped.
 */
package com.obtevik.czly.beans;

/**
 * One comment (commentlist items and ArticleDetailBean.comments); keys as the server sends them.
 */
public class CommentsBean extends DataBean {
    private String icon;
    private String username;
    /**
     * posttime is kept as the server's text, not a parsed time, so any formatting happens where it
     * is shown.
     */
    private String posttime;
    private String content;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPosttime() {
        return posttime;
    }

    public void setPosttime(String posttime) {
        this.posttime = posttime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
