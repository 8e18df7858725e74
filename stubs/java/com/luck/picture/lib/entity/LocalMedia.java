// Replacement for PictureSelector (com.luck.picture.lib): a small working version of the members this app calls.
package com.luck.picture.lib.entity;

import java.io.Serializable;

/** One picked file. mimeType is 1 (PictureMimeType.ofImage()) for a picked image. */
public class LocalMedia implements Serializable {
    private static final long serialVersionUID = 1L;

    private String path;
    private String cutPath;
    private int mimeType;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public int getMimeType() {
        return mimeType;
    }

    public void setMimeType(int mimeType) {
        this.mimeType = mimeType;
    }
}
