package com.obtevik.czly.utils;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the PictureSelector image picker for an activity. The picked images come back to that
 * activity's onActivityResult with the request code (188 unless set), read with
 * PictureSelector.obtainMultipleResult.
 */
public class CheckPhotosUtil {

    private final Activity activity;
    /**
     * Defaults: multiple selection of up to 9 images, with a 1:1 crop.
     */
    private int requestCode = PictureConfig.CHOOSE_REQUEST;
    private int selectMode = PictureConfig.MULTIPLE;
    private int maxSelectNum = 9;
    private boolean enableCrop;
    private boolean previewVideo;
    private boolean mode;
    private int cropW = 1;
    private int cropH = 1;
    private List<LocalMedia> selectMedia = new ArrayList<>();

    public CheckPhotosUtil(Activity activity) {
        this.activity = activity;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    /**
     * 1 单选, 2 多选
     */
    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    public void setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }

    public void setEnableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
    }

    public void setPreviewVideo(boolean previewVideo) {
        this.previewVideo = previewVideo;
    }

    /**
     * true: the picked images are compressed before they are returned.
     */
    public void setMode(boolean mode) {
        this.mode = mode;
    }

    public void setCropW(int cropW) {
        this.cropW = cropW;
    }

    public void setCropH(int cropH) {
        this.cropH = cropH;
    }

    /**
     * Images already picked; they show as selected in the picker.
     */
    public void setSelectMedia(List<LocalMedia> selectMedia) {
        // Null becomes an empty list, so selectionMedia never receives null. A non-null list is
        // stored as given, so the caller's later changes show up in the next getPhotos.
        this.selectMedia = selectMedia == null ? new ArrayList<LocalMedia>() : selectMedia;
    }

    /**
     * Each call opens a new picker with the settings current at that moment.
     */
    public void getPhotos() {
        // Only images are offered. cropW and cropH set both the crop aspect ratio and the crop
        // output size.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(selectMode)
                .maxSelectNum(maxSelectNum)
                .compress(mode)
                .previewVideo(previewVideo)
                .enableCrop(enableCrop)
                .withAspectRatio(cropW, cropH)
                .cropWH(cropW, cropH)
                .selectionMedia(selectMedia)
                .forResult(requestCode);
    }
}
