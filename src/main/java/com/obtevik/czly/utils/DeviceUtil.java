/*
 * Converts dp to whole pixels with the screen density, and reads this app's version name and code
 * from the package manager.
 */
package com.obtevik.czly.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Screen density conversion and the app's version info.
 */
public class DeviceUtil {

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 10 dp at density 1.5 gives 15.5, so 15; 3
        // dp gives 5.0, so 5.
        return (int) (dp * density + 0.5f);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : StringUtil.getString(info.versionName);
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // This app's own package not found gives null; callers turn that into "" or 0.
            return null;
        }
    }
}
