// Replacement for HiPermission (me.weyye.hipermission): a small working version of the members this app calls.
package me.weyye.hipermission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Checks permissions and asks for the missing ones: PermissionActivity (transparent) shows the
 * explanation dialog (title, message, the items' icons and names) and then the system request.
 */
public class HiPermission {

    final Context context;
    String title;
    String msg;
    int styleRes;
    int filterColorRes;
    List<PermissionItem> items = Collections.emptyList();
    /** Filled when the request starts: the permissions being asked and the receiver of the result. */
    List<PermissionItem> asked;
    PermissionCallback callback;

    private HiPermission(Context context) {
        this.context = context;
    }

    public static HiPermission create(Context context) {
        return new HiPermission(context);
    }

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public HiPermission title(String title) {
        this.title = title;
        return this;
    }

    public HiPermission msg(String msg) {
        this.msg = msg;
        return this;
    }

    /** A style with the HiPermissionStyle attributes (colours and backgrounds of the dialog). */
    public HiPermission style(int styleRes) {
        this.styleRes = styleRes;
        return this;
    }

    /** Colour resource used to tint the permission icons. */
    public HiPermission filterColor(int colorRes) {
        this.filterColorRes = colorRes;
        return this;
    }

    public HiPermission permissions(List<PermissionItem> items) {
        this.items = items == null ? Collections.<PermissionItem>emptyList() : items;
        return this;
    }

    public void checkSinglePermission(String permission, PermissionCallback callback) {
        request(Collections.singletonList(new PermissionItem(permission, null, 0)), callback);
    }

    public void checkMutiPermission(PermissionCallback callback) {
        request(items, callback);
    }

    private void request(List<PermissionItem> wanted, PermissionCallback callback) {
        List<PermissionItem> missing = new ArrayList<>();
        for (PermissionItem item : wanted) {
            if (!checkPermission(context, item.permission)) {
                missing.add(item);
            }
        }
        if (missing.isEmpty()) {
            callback.onFinish();
            return;
        }
        this.asked = missing;
        this.callback = callback;
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra(PermissionActivity.EXTRA_ID, PermissionActivity.register(this));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
