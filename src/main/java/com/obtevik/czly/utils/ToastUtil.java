/*
 * Shows short toasts through ToastFactory using the application context held in a static field, so
 * callers need no Context; blank or "null" text and a resource id of 0 are ignored.
 */
package com.obtevik.czly.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.StringRes;

import com.obtevik.czly.MyApplication;
import com.obtevik.czly.R;

/**
 * Toast消息提示
 */
public class ToastUtil {
	@SuppressLint("StaticFieldLeak")
	private static Context context = MyApplication.getInstance();

	/**
	 * 显示一个Toast消息
	 * 
	 * @param msg
	 *            消息内容
	 */
	public static void showInfoToast(String msg) {
        if (!StringUtil.isEmpty(msg)) {
        	ToastFactory.createToastConfig().showShortToast(context, msg);
        }
	}
	
	public static void showInfoToast(@StringRes int msgId){
		if(msgId != 0){
			ToastFactory.createToastConfig().showShortToast(context, msgId);
		}
	}
	
	public static void showNetError(){
		// Resolves the network-unavailable string and sends it through the text overload.
		showInfoToast(context.getResources().getString(R.string.network_unavailable));
	}

}
