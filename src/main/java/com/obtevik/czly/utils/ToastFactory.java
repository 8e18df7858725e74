package com.obtevik.czly.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

/**
 * Makes the toast helper used by ToastUtil. One Toast is reused, so a new message replaces the
 * shown one instead of queueing behind it.
 */
public class ToastFactory {

    private static ToastFactory instance;
    @SuppressLint("StaticFieldLeak")
    private static Toast toast;

    /**
     * Synchronized so two threads cannot each create an instance.
     */
    public static synchronized ToastFactory createToastConfig() {
        if (instance == null) {
            instance = new ToastFactory();
        }
        return instance;
    }

    public void showShortToast(Context context, String msg) {
        if (toast == null) {
            // The application context is used because the cached static Toast outlives any
            // activity.
            toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    public void showShortToast(Context context, @StringRes int msgId) {
        showShortToast(context, context.getResources().getString(msgId));
    }
}
