/*
 * Shows one image, whose path is passed in through the fragment arguments, in a zoomable Sketch
 * view, and a tap finishes the hosting activity. getInstance stores the path in the argument
 * bundle, and onCreateView reads it back and builds the view. For paths starting with "http", a
 * long press opens a confirmation dialog. Confirming calls downloadImage, which fetches the image
 * through Sketch, and then addSystemImage adds the cached file to the system gallery. Toasts
 * report progress and the result.
 */
package com.obtevik.czly.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obtevik.czly.utils.DialogUtil;
import com.obtevik.czly.utils.FileUtil;
import com.obtevik.czly.utils.StringUtil;
import com.obtevik.czly.utils.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Objects;

import me.panpf.sketch.Sketch;
import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.display.TransitionImageDisplayer;
import me.panpf.sketch.request.CancelCause;
import me.panpf.sketch.request.DownloadListener;
import me.panpf.sketch.request.DownloadResult;
import me.panpf.sketch.request.ErrorCause;
import me.panpf.sketch.zoom.ImageZoomer;

/**
 * 可以放大图片的Fragment（使用Sketch框架）
 */
public class TouchImageFragment extends Fragment {

    /**
     * Created in onCreateView and then used by setListener and the click handlers, so onCreateView
     * has to run before either of them.
     */
    private SketchImageView sketchImageView;
    /**
     * Read from the arguments in onCreateView and used as the display path and, for remote images,
     * as the download URL.
     */
    private String imagePath;
    private static final String IMAGE_PATH = "image_path";

    /**
     * The path goes into the fragment's argument bundle rather than a field, because Android
     * restores the arguments when it recreates the fragment.
     */
    public static TouchImageFragment getInstance(String path) {
        TouchImageFragment fragment = new TouchImageFragment();
        Bundle bundle = new Bundle();
        bundle.putString(IMAGE_PATH, path);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        imagePath = getArguments().getString(IMAGE_PATH);
        // The view is built in code from the container's context instead of being inflated from a
        // layout, so this assumes a non-null container.
        sketchImageView = new SketchImageView(container.getContext());
        //开启缩放
        sketchImageView.setZoomEnabled(true);
        ImageZoomer zoomer = sketchImageView.getZoomer();
        // The zoomer is used only when getZoomer returns one; it is then asked to zoom with the
        // value 10.
        if (zoomer != null) {
            zoomer.zoom(10);
        }
        //设置图片的显示动画
        sketchImageView.getOptions()
                .setDisplayer(new TransitionImageDisplayer());
        //显示图片
        sketchImageView.displayImage(imagePath);

        // Only paths with the prefix "http", which also matches "https", get the long-press save
        // option; local paths can still be zoomed and tapped.
        if (StringUtil.getString(imagePath).startsWith("http")) {
            setListener();
        }

        //结束当前页面
        sketchImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity returns null once the fragment is detached, so the tap does nothing
                // in that case.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });

        return sketchImageView;
    }

    private void setListener() {
        sketchImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                DialogUtil.showDialog(getContext(), "", "确定保存该图片？", "", "", "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtil.cancelDialog();
                        downloadImage();
                    }
                }, true, false);
                // Returning true consumes the long press, so the same gesture does not also fire
                // the click listener that finishes the activity.
                return true;
            }
        });
    }

    /**
     * Sketch stores the download in its disk cache; the callbacks below only show toasts and, on
     * success, register the cached file with the gallery.
     */
    private void downloadImage() {
        // 下载图片并保存到本地
        Sketch.with(getContext()).download(imagePath, new DownloadListener() {
            @Override
            public void onStarted() {
                ToastUtil.showInfoToast("保存中...");
            }

            @Override
            public void onCompleted(@NonNull DownloadResult result) {
                // The file is Sketch's own disk-cache entry. Its name, taken from the absolute
                // path by FileUtil, becomes the gallery title.
                File file = result.getDiskCacheEntry().getFile();
                String fileName = FileUtil.getFileName(file.getAbsolutePath());
                addSystemImage(file, fileName);
                ToastUtil.showInfoToast("保存成功");
            }

            @Override
            public void onError(@NonNull ErrorCause cause) {
                ToastUtil.showInfoToast("保存失败");
            }

            // A canceled download shows the same failure toast as an error.
            @Override
            public void onCanceled(@NonNull CancelCause cause) {
                ToastUtil.showInfoToast("保存失败");
            }
        }).commit();
    }

    /**
     * 在-系统相册--创建一个副本
     */
    private void addSystemImage(File file, String fileName) {
        try {
            // insertImage reads from the file path and throws FileNotFoundException if the path is
            // missing. That exception is caught below, so no success is reported to the system but
            // the success toast still appears. requireNonNull throws if the fragment has lost its
            // context.
            MediaStore.Images.Media.insertImage(Objects.requireNonNull(getContext()).getContentResolver(), file.getAbsolutePath(), fileName, null);
            getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
}
