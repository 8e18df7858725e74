/*
 * Routes navigation through login state. logoutSuccess opens the login screen in a new task with a
 * "flag" extra. startIntent launches the given intent only when PreferUtil reports a login, and
 * otherwise falls back to logoutSuccess. showBigImage opens the image viewer with a list of image
 * strings and a start index.
 */
package com.obtevik.czly.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obtevik.czly.activity.ShowImageActivity;
import com.obtevik.czly.activity.login.LoginActivity;

import java.util.ArrayList;

public class ActivityUtil {

    /**
     * 退出后，跳转到登录页
     *
     * @param activity
     */
    public static void logoutSuccess(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("flag", "logout_success_event");
        activity.startActivity(intent);
    }

    /**
     * 已登录则跳转，否则跳转到登录页
     *
     * @param activity
     * @param intent
     */
    public static void startIntent(Activity activity, Intent intent) {
        // When no login is reported, the passed intent is dropped rather than kept for after
        // login, and the login screen opens with the same extra as after a logout.
        if (PreferUtil.isLogin()) {
            activity.startActivity(intent);
        } else {
            ActivityUtil.logoutSuccess(activity);
        }
    }

    /**
     * 显示大图
     *
     * @param mContext
     * @param bigImgs  图片列表
     * @param curPos   下标
     */
    public static void showBigImage(Context mContext, ArrayList<String> bigImgs, int curPos) {
        Intent intent = new Intent(mContext, ShowImageActivity.class);
        // The viewer must read these under the same keys "list" and "curr"; curPos is passed
        // without any check against the list size.
        intent.putExtra("list", bigImgs);
        intent.putExtra("curr", curPos);
        mContext.startActivity(intent);
    }
}
