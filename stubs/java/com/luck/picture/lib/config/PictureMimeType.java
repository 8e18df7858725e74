// Replacement for PictureSelector (com.luck.picture.lib): a small working version of the members this app calls.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    /** Gallery type for images; picked images carry this value as their mime type. */
    public static int ofImage() {
        return 1;
    }
}
