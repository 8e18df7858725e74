/*
 * Listens for Rong push notification callbacks without acting on them: the push-state callback
 * only forwards to the superclass, and both the arrival and the click handlers return false, so
 * neither event is marked as handled and the library's processing of it is not stopped here.
 */
package com.obtevik.czly.activity.rongim.receiver;

import android.content.Context;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

//融云通知栏中点击事件的监听

/**
 * 融云-通知栏监听
 */
public class MyNotificationReceiver extends PushMessageReceiver {


    @Override
    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
        super.onThirdPartyPushState(pushType, action, resultCode);
    }

    /**
     * 推送消息到达事件回调。
     *
     * @param message 触发事件的消息实体。
     * @return 消息回调是否已被处理。作为一般的约定，当返回值为 true 时，事件被终止。
     */
    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message) {
        return false;
    }

    /**
     * 推送消息被点击事件回调。
     *
     * @param message 触发事件的消息实体。
     * @return 消息回调是否已被处理。作为一般的约定，当返回值为 true 时，事件被终止。
     */
    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message) {
        return false;
    }


}
