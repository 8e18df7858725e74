/*
 * Wraps HiPermission to check one permission, or to request one or several permissions with a
 * shared title, message, style and filter color. hasPermissions only checks and never asks. The
 * two request methods pass the outcome to the caller's PermissionCallback.
 */
package com.obtevik.czly.utils;

import android.content.Context;

import com.obtevik.czly.R;

import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

public class PermissionsUtil {

    public static boolean hasPermissions(Context context, String permission) {
        return HiPermission.checkPermission(context, permission);
    }

    /*
     * 有权限 则直接初始化，无 则提示权限后初始化
     * @param context 上下文
     * @param callback 回调
     */
    public static void getPermissions(Context context, List<PermissionItem> permissionItems, PermissionCallback callback) {
        // The list form, used by FileDirProvider.createDirs when storage access is missing; each
        // PermissionItem brings its own label and icon.
        HiPermission.create(context)
                .permissions(permissionItems)
                .title(context.getString(R.string.per_title))
                .msg(context.getString(R.string.per_msg))
                .style(R.style.PermissionStyle)
                .filterColor(R.color.ce3d3a)
                .checkMutiPermission(callback);
    }

    /*
     * 单个权限
     * @param context 上下文
     * @param callback 回调
     */
    public static void getPermission(Context context, String permission, PermissionCallback callback) {
        // Same styling, but for a single permission string, without PermissionItem labels.
        HiPermission.create(context)
                .title(context.getString(R.string.per_title))
                .msg(context.getString(R.string.per_msg))
                .style(R.style.PermissionStyle)
                .filterColor(R.color.ce3d3a)
                .checkSinglePermission(permission, callback);
    }

}
