/*
 * Callbacks for a file download: the saved file on success, an error code and message, or progress
 * updates.
 */
package com.obtevik.czly.network;

import com.lzy.okgo.model.Progress;

import java.io.File;

public interface MyFileHttpInterface {
    //成功的回调
    void onSuccess(File file);

    //失败的回调
    void onError(int errorCode, String msg);

    //监控进度
    void onProgress(Progress progress);
}
