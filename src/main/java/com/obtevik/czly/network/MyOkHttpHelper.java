/*
 * Static wrappers over OkGo for POST, GET, multipart upload and file download, each tagged with
 * the caller's context. The three string requests share one response path. A non-empty body is
 * parsed with fastjson into BaseBean. A success value of 1 goes to onSuccess, and any other value
 * passes the server's code and msg to onError. An empty body, a parse failure or a network error
 * reports code 0 with a string resource. POST and upload insert the session token under "key" into
 * the caller's map.
 */
package com.obtevik.czly.network;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.obtevik.czly.R;
import com.obtevik.czly.beans.BaseBean;
import com.obtevik.czly.utils.FileDirProvider;
import com.obtevik.czly.utils.FileUtil;
import com.obtevik.czly.utils.PreferUtil;
import com.obtevik.czly.utils.StringUtil;

import java.io.File;
import java.util.Map;

public class MyOkHttpHelper {

    /**
     * The caller's map is modified in place, so it must be non-null and mutable. An existing "key"
     * entry is overwritten by the session token.
     */
    public static void httpPost(final Context context, String url, Map<String, String> map, final MyOkHttpInterface myOkHttpInterface) {
        map.put("key", PreferUtil.getSessionToken());
        OkGo.<String>post(url)
                .tag(context)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = response.body();
                        try {
                            if (!StringUtil.isEmpty(json)) {
                                // The try block also wraps the calls into myOkHttpInterface. An
                                // exception thrown by the caller's own onSuccess or onError
                                // therefore lands in the catch and is reported as onError with
                                // empty_json_str.
                                BaseBean bean = JSON.parseObject(json, BaseBean.class);
                                int code = bean.getSuccess();
                                // For example, {"success":1} goes to onSuccess, while
                                // {"success":3,"msg":"m"} calls onError(3, "m").
                                if (code == 1) {
                                    myOkHttpInterface.onSuccess(bean);
                                } else {
                                    myOkHttpInterface.onError(code, bean.getMsg());
                                }
                            } else {
                                // Code 0 is shared by an empty body, a parse failure and a network
                                // error, so callers tell these apart only by the message.
                                myOkHttpInterface.onError(0, context.getString(R.string.exception_str));
                            }
                        } catch (Exception e) {
                            myOkHttpInterface.onError(0, context.getString(R.string.empty_json_str));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The super call keeps OkGo's default error handling before the failure is
                        // reported through the interface.
                        super.onError(response);
                        myOkHttpInterface.onError(0, context.getString(R.string.network_unstable));
                    }
                });
    }

    /**
     * Unlike httpPost, this sends no parameters and no session token; anything the server needs
     * must already be in the URL.
     */
    public static void httpGet(final Context context, String url, final MyOkHttpInterface myOkHttpInterface) {
        OkGo.<String>get(url)
                .tag(context)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = response.body();
                        try {
                            if (!StringUtil.isEmpty(json)) {
                                BaseBean bean = JSON.parseObject(json, BaseBean.class);
                                int code = bean.getSuccess();
                                if (code == 1) {
                                    myOkHttpInterface.onSuccess(bean);
                                } else {
                                    myOkHttpInterface.onError(code, bean.getMsg());
                                }
                            } else {
                                myOkHttpInterface.onError(0, context.getString(R.string.exception_str));
                            }
                        } catch (Exception e) {
                            myOkHttpInterface.onError(0, context.getString(R.string.empty_json_str));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        myOkHttpInterface.onError(0, context.getString(R.string.network_unstable));
                    }
                });
    }

    /**
     * Same flow as httpPost, but the file is added as a multipart part named "file" next to the
     * map's fields and the token.
     */
    public static void upload(final Context context, String url, Map<String, String> map, File file, final MyOkHttpInterface myOkHttpInterface) {
        map.put("key", PreferUtil.getSessionToken());
        OkGo.<String>post(url)
                .tag(context)
                .params(map)
                .params("file", file)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = response.body();
                        try {
                            if (!StringUtil.isEmpty(json)) {
                                BaseBean bean = JSON.parseObject(json, BaseBean.class);
                                int code = bean.getSuccess();
                                if (code == 1) {
                                    myOkHttpInterface.onSuccess(bean);
                                } else {
                                    myOkHttpInterface.onError(code, bean.getMsg());
                                }
                            } else {
                                myOkHttpInterface.onError(0, context.getString(R.string.exception_str));
                            }
                        } catch (Exception e) {
                            myOkHttpInterface.onError(0, context.getString(R.string.empty_json_str));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        myOkHttpInterface.onError(0, context.getString(R.string.network_unstable));
                    }
                });
    }

    /**
     * Saves the response under FileDirProvider.DOWNLOAD_PATH with a file name that FileUtil
     * derives from the URL; no session token is sent.
     */
    public static void download(final Context context, String url, final MyFileHttpInterface myFileHttpInterface){
        OkGo.<File>get(url)
                .tag(context)
                .execute(new FileCallback(FileDirProvider.DOWNLOAD_PATH, FileUtil.getFileName(url)){
                    @Override
                    public void onSuccess(Response<File> response) {
                        File file = response.body();
                        // Success is reported only if a regular file exists at the returned path;
                        // otherwise the caller gets code 0 and a retry message.
                        if (file.exists() && file.isFile())
                            myFileHttpInterface.onSuccess(file);
                        else
                            myFileHttpInterface.onError(0, "下载失败,请重试！");
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        myFileHttpInterface.onError(0, context.getString(R.string.network_unstable));
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        // Each progress update from OkGo is passed straight to the caller, before
                        // the final onSuccess or onError.
                        myFileHttpInterface.onProgress(progress);
                    }
                });
    }

}
