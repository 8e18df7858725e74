/*
 * Hides an Activity's soft keyboard by delegating to RxKeyboardTool.
 */
package com.obtevik.czly.utils;

import android.app.Activity;

import com.vondear.rxtool.RxKeyboardTool;

public class KeyboardUtil {

    public static void hideSoftInput(Activity activity) {
        RxKeyboardTool.hideSoftInput(activity);
    }

}
