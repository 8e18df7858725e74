// Replacement for RxTool (com.vondear.rxtool): a small working version of the members this app calls.
package com.vondear.rxtool;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;

public class RxActivityTool {

    /**
     * Closes every activity of the app (the caller's task and, from API 21, all the app's tasks)
     * and ends the process.
     */
    public static void AppExit(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finishAffinity();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                for (ActivityManager.AppTask task : am.getAppTasks()) {
                    task.finishAndRemoveTask();
                }
            }
        }
        Process.killProcess(Process.myPid());
    }
}
