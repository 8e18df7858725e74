package com.obtevik.czly.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

/**
 * Launcher icon badge (unread count). Uses the launchers' own interfaces: Huawei's badge provider,
 * and the BADGE_COUNT_UPDATE broadcast understood by Samsung, LG and other launchers. 0 clears it.
 * Launchers without such an interface ignore it.
 */
public class BadgeUtil {

    public static void setBadgeCount(Context context, int count) {
        // Negative counts are sent as 0, which clears the badge.
        count = Math.max(count, 0);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        // Without a launch activity there is no component to badge, so nothing is sent.
        if (component == null) {
            return;
        }
        String packageName = context.getPackageName();
        String className = component.getClassName();
        try {
            // Honor devices get the same provider call as Huawei; all others get the broadcast.
            if ("huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER)) {
                Bundle extra = new Bundle();
                extra.putString("package", packageName);
                extra.putString("class", className);
                extra.putInt("badgenumber", count);
                // Throws when this provider is missing; the catch below swallows it.
                context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                        "change_badge", null, extra);
            } else {
                Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
                intent.putExtra("badge_count", count);
                intent.putExtra("badge_count_package_name", packageName);
                intent.putExtra("badge_count_class_name", className);
                context.sendBroadcast(intent);
            }
        } catch (Exception e) {
            // The launcher has no badge support; nothing to show.
        }
    }
}
