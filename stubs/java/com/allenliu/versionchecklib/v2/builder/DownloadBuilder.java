// Replacement for AllenVersionChecker (com.allenliu.versionchecklib, v2 API): a small working version of the members this app calls.
package com.allenliu.versionchecklib.v2.builder;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.allenliu.versionchecklib.callback.APKDownloadListener;
import com.allenliu.versionchecklib.core.http.HttpRequestMethod;
import com.allenliu.versionchecklib.v2.callback.CustomDownloadFailedListener;
import com.allenliu.versionchecklib.v2.callback.CustomDownloadingDialogListener;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One update check, run (again) by excuteMission: version request → RequestVersionListener → the
 * version dialog → APK download with progress (dialog, notification, APKDownloadListener) → the
 * installer, or the failed dialog. Dialog buttons are found by the library's id names in the
 * app's dialog layouts (versionchecklib_version_dialog_commit/cancel,
 * versionchecklib_loading_dialog_cancel, versionchecklib_failed_dialog_retry/cancel).
 */
public class DownloadBuilder {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final String CHANNEL_ID = "versionchecklib";
    private static final int NOTIFICATION_ID = 0x7e5c;

    private final RequestVersionBuilder requestBuilder;
    private final RequestVersionListener requestListener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean forceRedownload;
    private boolean showNotification = true;
    private boolean showDownloadingDialog = true;
    private boolean showDownloadFailDialog = true;
    private String downloadAPKPath;
    private CustomVersionDialogListener versionDialogListener;
    private CustomDownloadingDialogListener downloadingDialogListener;
    private CustomDownloadFailedListener downloadFailedListener;
    private APKDownloadListener apkDownloadListener;
    private UIData versionBundle;
    private Context context;
    private boolean downloading;
    private Dialog downloadingDialog;

    DownloadBuilder(RequestVersionBuilder requestBuilder, RequestVersionListener requestListener) {
        this.requestBuilder = requestBuilder;
        this.requestListener = requestListener;
    }

    /** When false, an APK already in the download folder that is newer than the app is reused. */
    public DownloadBuilder setForceRedownload(boolean forceRedownload) {
        this.forceRedownload = forceRedownload;
        return this;
    }

    /** The folder the APK is saved in. */
    public DownloadBuilder setDownloadAPKPath(String downloadAPKPath) {
        this.downloadAPKPath = downloadAPKPath;
        return this;
    }

    public DownloadBuilder setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public DownloadBuilder setShowDownloadingDialog(boolean showDownloadingDialog) {
        this.showDownloadingDialog = showDownloadingDialog;
        return this;
    }

    public DownloadBuilder setShowDownloadFailDialog(boolean showDownloadFailDialog) {
        this.showDownloadFailDialog = showDownloadFailDialog;
        return this;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener listener) {
        versionDialogListener = listener;
        return this;
    }

    public DownloadBuilder setCustomDownloadingDialogListener(CustomDownloadingDialogListener listener) {
        downloadingDialogListener = listener;
        return this;
    }

    public DownloadBuilder setCustomDownloadFailedListener(CustomDownloadFailedListener listener) {
        downloadFailedListener = listener;
        return this;
    }

    public DownloadBuilder setApkDownloadListener(APKDownloadListener listener) {
        apkDownloadListener = listener;
        return this;
    }

    /** The UIData returned by the last successful version request. */
    public UIData getVersionBundle() {
        return versionBundle;
    }

    /** Sends the version request off the main thread; the rest follows on the main thread. */
    public void excuteMission(Context context) {
        // The request, its callbacks and the dialogs all run on the caller's context and the main
        // thread, with no service. The library instead runs a mission in a service of its own and
        // shows its dialogs from its own activity.
        this.context = context;
        Request request = buildRequest();
        if (request == null) {
            main.post(() -> requestFailed("版本检查地址无效"));
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> requestFailed(e.getMessage() == null ? "网络请求失败" : e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    ResponseBody body = r.body();
                    if (!r.isSuccessful() || body == null) {
                        main.post(() -> requestFailed("网络请求失败(" + r.code() + ")"));
                        return;
                    }
                    final String result = body.string();
                    main.post(() -> requestSucceeded(result));
                } catch (IOException e) {
                    main.post(() -> requestFailed(e.getMessage() == null ? "网络请求失败" : e.getMessage()));
                }
            }
        });
    }

    private Request buildRequest() {
        HttpUrl url = requestBuilder.url == null ? null : HttpUrl.parse(requestBuilder.url);
        if (url == null) {
            return null;
        }
        if (requestBuilder.method == HttpRequestMethod.POST) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> e : requestBuilder.params.entrySet()) {
                form.add(e.getKey(), String.valueOf(e.getValue()));
            }
            return new Request.Builder().url(url).post(form.build()).build();
        }
        HttpUrl.Builder query = url.newBuilder();
        for (Map.Entry<String, Object> e : requestBuilder.params.entrySet()) {
            query.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
        }
        return new Request.Builder().url(query.build()).get().build();
    }

    /** Whether the mission's context can still host dialogs and callbacks. */
    private boolean alive() {
        if (!(context instanceof Activity)) {
            return context != null;
        }
        Activity activity = (Activity) context;
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    private void requestFailed(String message) {
        if (alive() && requestListener != null) {
            requestListener.onRequestVersionFailure(message);
        }
    }

    private void requestSucceeded(String result) {
        if (!alive() || requestListener == null) {
            return;
        }
        UIData data = requestListener.onRequestVersionSuccess(result);
        if (data == null) {
            return;
        }
        versionBundle = data;
        Dialog dialog = versionDialogListener == null ? null : versionDialogListener.getCustomVersionDialog(context, data);
        // Unlike the library, a context that is not an Activity ends the check here, after the
        // success callback, with no dialog.
        if (dialog == null || !(context instanceof Activity)) {
            return;
        }
        bindButton(dialog, "versionchecklib_version_dialog_commit", this::startDownload);
        bindButton(dialog, "versionchecklib_version_dialog_cancel", null);
        dialog.show();
    }

    /** Wires the view with that library id name, if the dialog has it: dismiss, then the action. */
    private void bindButton(final Dialog dialog, String idName, final Runnable action) {
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        View view = id == 0 ? null : dialog.findViewById(id);
        if (view != null) {
            view.setOnClickListener(v -> {
                dismiss(dialog);
                if (action != null) {
                    action.run();
                }
            });
        }
    }

    private static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // its window is already gone with the activity
            }
        }
    }

    private File apkFile() {
        File dir = downloadAPKPath == null ? null : new File(downloadAPKPath);
        if (dir == null || !(dir.isDirectory() || dir.mkdirs()) || !dir.canWrite()) {
            // the app's folder is not writable (e.g. shared storage without permission): app-private storage
            dir = context.getExternalFilesDir("apk");
            if (dir == null || !(dir.isDirectory() || dir.mkdirs())) {
                dir = context.getFilesDir();
            }
        }
        return new File(dir, context.getPackageName() + ".apk");
    }

    @SuppressWarnings("deprecation")
    private boolean isNewerApk(File apk) {
        if (!apk.isFile()) {
            return false;
        }
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), 0);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), 0);
            return archive != null && context.getPackageName().equals(archive.packageName)
                    && archive.versionCode > installed.versionCode;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return false;
        }
    }

    private void startDownload() {
        if (downloading || versionBundle == null || !alive()) {
            return;
        }
        final File apk = apkFile();
        if (!forceRedownload && isNewerApk(apk)) {
            downloadSucceeded(apk);
            return;
        }
        HttpUrl url = versionBundle.getDownloadUrl() == null ? null : HttpUrl.parse(versionBundle.getDownloadUrl());
        if (url == null) {
            downloadFailed();
            return;
        }
        downloading = true;
        if (showDownloadingDialog && downloadingDialogListener != null && context instanceof Activity) {
            downloadingDialog = downloadingDialogListener.getCustomDownloadingDialog(context, 0, versionBundle);
            if (downloadingDialog != null) {
                bindButton(downloadingDialog, "versionchecklib_loading_dialog_cancel", null);
                downloadingDialog.show();
            }
        }
        notifyProgress(0);
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> downloadFailed());
            }

            @Override
            public void onResponse(Call call, Response response) {
                File part = new File(apk.getPath() + ".part");
                boolean ok;
                try (Response r = response) {
                    ResponseBody body = r.body();
                    if (!r.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + r.code());
                    }
                    long total = body.contentLength();
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int last = 0;
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            if (percent != last) {
                                last = percent;
                                main.post(() -> onProgress(percent));
                            }
                        }
                    }
                    ok = (!apk.exists() || apk.delete()) && part.renameTo(apk);
                } catch (IOException e) {
                    ok = false;
                }
                if (!ok) {
                    part.delete();
                }
                final boolean success = ok;
                main.post(() -> {
                    if (success) {
                        downloadSucceeded(apk);
                    } else {
                        downloadFailed();
                    }
                });
            }
        });
    }

    private void onProgress(int progress) {
        if (!downloading) {
            return;
        }
        if (downloadingDialog != null && downloadingDialogListener != null) {
            downloadingDialogListener.updateUI(downloadingDialog, progress, versionBundle);
        }
        if (apkDownloadListener != null) {
            apkDownloadListener.onDownloading(progress);
        }
        notifyProgress(progress);
    }

    private void downloadEnded() {
        downloading = false;
        dismiss(downloadingDialog);
        downloadingDialog = null;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (showNotification && nm != null) {
            nm.cancel(NOTIFICATION_ID);
        }
    }

    private void downloadSucceeded(File apk) {
        downloadEnded();
        if (apkDownloadListener != null && alive()) {
            apkDownloadListener.onDownloadSuccess(apk);
        }
        install(apk);
    }

    private void downloadFailed() {
        downloadEnded();
        if (!alive()) {
            return;
        }
        if (apkDownloadListener != null) {
            apkDownloadListener.onDownloadFail();
        }
        if (showDownloadFailDialog && downloadFailedListener != null && context instanceof Activity) {
            Dialog dialog = downloadFailedListener.getCustomDownloadFailed(context, versionBundle);
            if (dialog != null) {
                bindButton(dialog, "versionchecklib_failed_dialog_retry", this::startDownload);
                bindButton(dialog, "versionchecklib_failed_dialog_cancel", null);
                dialog.show();
            }
        }
    }

    private void notifyProgress(int progress) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (!showNotification || nm == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "版本更新", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        String title = versionBundle == null ? null : versionBundle.getTitle();
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title == null ? context.getApplicationInfo().loadLabel(context.getPackageManager()) : title)
                .setContentText("正在下载新版本 " + progress + "%")
                .setProgress(100, progress, false)
                .setOngoing(true)
                .setOnlyAlertOnce(true);
        try {
            nm.notify(NOTIFICATION_ID, builder.build());
        } catch (RuntimeException ignored) {
            // no usable icon or notifications not allowed: the download goes on without it
        }
    }

    /**
     * Hands the APK to the system installer, through the app's FileProvider
     * (authority "<package>.fileprovider") where there is one, else as a file URI.
     */
    private void install(File apk) {
        Context target = alive() ? context : context.getApplicationContext();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (RuntimeException e) {
                uri = null;
            }
        }
        intent.setDataAndType(uri != null ? uri : Uri.fromFile(apk), "application/vnd.android.package-archive");
        if (!(target instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            target.startActivity(intent);
        } catch (RuntimeException ignored) {
            // no installer, or a file URI refused on API 24+ without a FileProvider: the app's
            // own onDownloadSuccess dialog still offers the install
        }
    }
}
