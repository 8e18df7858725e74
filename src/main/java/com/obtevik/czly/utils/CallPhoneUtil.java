/*
 * Places a phone call after making sure the CALL_PHONE permission is held. If it is already
 * granted, the call starts at once. Otherwise a HiPermission request runs: its finish callback
 * places the call, and its deny callback shows a prompt whose button opens a settings screen and
 * closes the prompt. The private helpers read strings, wrap DialogUtil and pick which settings
 * screen to open.
 */
package com.obtevik.czly.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.vondear.rxtool.RxDeviceTool;
import com.obtevik.czly.R;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;

public class CallPhoneUtil {

    public static void callPhone(final Context context, final String phone) {
        // The catch covers only the calls made synchronously here; the permission callbacks run
        // later, outside this try.
        try {
            if (HiPermission.checkPermission(context, Manifest.permission.CALL_PHONE)) {
                RxDeviceTool.callPhone(context, phone);
            } else {
                HiPermission.create(context)
                        .style(R.style.PermissionStyle)
                        .title(getStr(context, R.string.per_title))
                        .msg(getStr(context, R.string.per_msg))
                        .checkSinglePermission(Manifest.permission.CALL_PHONE, new PermissionCallback() {
                            @Override
                            public void onClose() {

                            }

                            @Override
                            public void onFinish() {
                                RxDeviceTool.callPhone(context, phone);
                            }

                            @Override
                            public void onDeny(String permission, int position) {
                                // The prompt reuses the permission message string as its text.
                                showPromptDialog(context, getStr(context, R.string.per_msg), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        getAppDetailSettingIntent(context);
                                        // The settings screen is started before the prompt is
                                        // closed through DialogUtil's shared cancel.
                                        cancelCustomDialog();
                                    }
                                });
                            }

                            @Override
                            public void onGuarantee(String permission, int position) {

                            }
                        });
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    private static String getStr(Context context, int id) {
        return context.getResources().getString(id);
    }

    //提示框配置
    private static void showPromptDialog(Context context, String msg,
                                         View.OnClickListener listener) {
        // The title comes from R.string.dialog_fault_title and the text from msg; the listener is
        // handed unchanged to DialogUtil.
        DialogUtil.showDialog(
                context,
                context.getString(R.string.dialog_fault_title),
                msg,
                "",
                "",
                "",
                listener,
                false,
                true
        );
    }

    // 关闭对话框
    private static void cancelCustomDialog() {
        DialogUtil.cancelDialog();
    }

    /**
     * 跳转到权限设置界面
     */
    private static void getAppDetailSettingIntent(Context context) {
        // Two other packages are tried first by their launch intents. getLaunchIntentForPackage
        // returns null when a package has no launchable activity, so the code falls through to the
        // next option.
        Intent intent0 = context.getPackageManager().getLaunchIntentForPackage("com.iqoo.secure");
        if (intent0 != null) {
            // These two launches add no NEW_TASK flag, unlike the fallback below.
            context.startActivity(intent0);
            return;
        }
        Intent intent1 = context.getPackageManager().getLaunchIntentForPackage("com.oppo.safe");
        if (intent1 != null) {
            context.startActivity(intent1);
            return;
        }

        Intent localIntent = new Intent();
        // NEW_TASK is needed when the context is not an Activity, since starting an activity from
        // another kind of context requires it.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // A "package" URI with this app's own package name makes the settings screen open this
        // app's details page.
        localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(localIntent);
    }
}
