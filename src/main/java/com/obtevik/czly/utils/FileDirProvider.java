/*
 * Builds a set of folder paths under a fixed directory on external storage and creates them once
 * storage access is available. createDirs checks read and write permission. When both are held, it
 * passes each path to RxFileTool.initDirectory right away. Otherwise it asks for them through
 * PermissionsUtil and does the same work in the callback's onFinish.
 */
package com.obtevik.czly.utils;

import android.Manifest;
import android.content.Context;
import android.os.Environment;

import com.vondear.rxtool.RxFileTool;
import com.obtevik.czly.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

public class FileDirProvider {
    /**
     * Paths are computed once, at class load, from the external storage directory. Each subfolder
     * path ends with a separator, so a file name can be appended directly.
     */
    private static String root = Environment.getExternalStorageDirectory() + File.separator + "XDBuyer";
    public static String IMAGECACHE_PATH = root + File.separator + "ImageCache" + File.separator; //图片缓存路径
    public static String PHOTOS_PATH = root + File.separator + "Photos" + File.separator; //图片保存路径
    /**
     * Private, but still created by createDirs together with the public paths.
     */
    private static String FAV_IMAGE_PATH = root + File.separator + "FavImage" + File.separator;
    public static String DOWNLOAD_PATH = root + File.separator + "Download" + File.separator; //下载路径
    public static String APK_PATH = root + File.separator + "Apk"+ File.separator; //apk路径

    public static void createDirs(Context context) {
        // The two items give each storage permission a label and icon for the request. They are
        // used only when a permission is missing.
        List<PermissionItem> permissionItems = new ArrayList<>();
        //读
        permissionItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, context.getString(R.string.per_read_sdcard), R.drawable.permission_ic_storage));
        //写
        permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, context.getString(R.string.per_write_sdcard), R.drawable.permission_ic_storage));
        //动态申请权限
        if (PermissionsUtil.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE) && PermissionsUtil.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // root is passed before the subfolders that sit inside it.
            RxFileTool.initDirectory(root);
            RxFileTool.initDirectory(DOWNLOAD_PATH);
            RxFileTool.initDirectory(IMAGECACHE_PATH);
            RxFileTool.initDirectory(APK_PATH);
            RxFileTool.initDirectory(PHOTOS_PATH);
            RxFileTool.initDirectory(FAV_IMAGE_PATH);
        } else {
            // Only onFinish creates the folders. onClose, onDeny and onGuarantee do nothing, so
            // the folders stay uncreated on those paths.
            PermissionsUtil.getPermissions(context, permissionItems, new PermissionCallback() {
                @Override
                public void onClose() {

                }

                @Override
                public void onFinish() {
                    //创建文件夹
                    RxFileTool.initDirectory(root);
                    RxFileTool.initDirectory(DOWNLOAD_PATH);
                    RxFileTool.initDirectory(IMAGECACHE_PATH);
                    RxFileTool.initDirectory(APK_PATH);
                    RxFileTool.initDirectory(PHOTOS_PATH);
                    RxFileTool.initDirectory(FAV_IMAGE_PATH);
                }

                @Override
                public void onDeny(String permission, int position) {

                }

                @Override
                public void onGuarantee(String permission, int position) {

                }
            });
        }
    }

}
