/*
 * Callbacks for a JSON request: the parsed BaseBean on success, otherwise a code and a message.
 */
package com.obtevik.czly.network;

import com.obtevik.czly.beans.BaseBean;

public interface MyOkHttpInterface {

    //成功的回调
    void onSuccess(BaseBean bean);

    //失败的回调
    void onError(int errorCode, String msg);
}
