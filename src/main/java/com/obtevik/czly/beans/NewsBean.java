package com.obtevik.czly.beans;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.obtevik.czly.constant.Constants;

/**
 * One content block of an article (ArticleDetailBean.news): type "text" or "image", and content
 * holding the text or the image URL. The list item type follows the type.
 */
public class NewsBean extends DataBean implements MultiItemEntity {
    private String type;
    private String content;

    /**
     * Returns "" for a null type, so callers can compare it without a null check.
     */
    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Only the exact type "image" gives the image item type; any other value, null included,
     * renders as text.
     */
    @Override
    public int getItemType() {
        return "image".equals(type) ? Constants.NEWS_DETAIL_IMAGE : Constants.NEWS_DETAIL_TEXT;
    }
}
