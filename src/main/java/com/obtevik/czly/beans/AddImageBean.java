/*
 * Wraps one picked LocalMedia as a multi-type list item whose view type is that media's mime type
 * value, so media must be set first.
 */
package com.obtevik.czly.beans;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.luck.picture.lib.entity.LocalMedia;

public class AddImageBean implements MultiItemEntity {
    private LocalMedia media;

    public LocalMedia getMedia() {
        return media;
    }

    public void setMedia(LocalMedia media) {
        this.media = media;
    }

    @Override
    public int getItemType() {
        return getMedia().getMimeType();
    }
}
