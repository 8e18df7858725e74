// Replacement for Sketch (me.panpf.sketch): a small working version of the members this app calls.
package me.panpf.sketch.request;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

/**
 * A download waiting for commit(). The image is fetched through Glide into its disk cache and the
 * cached file is handed to the listener.
 */
public class DownloadHelper {

    private final Context context;
    private final String uri;
    private final DownloadListener listener;

    public DownloadHelper(Context context, String uri, DownloadListener listener) {
        this.context = context;
        this.uri = uri;
        this.listener = listener;
    }

    /** Starts the download; call on the main thread. */
    public void commit() {
        listener.onStarted();
        if (TextUtils.isEmpty(uri)) {
            listener.onError(ErrorCause.URI_INVALID);
            return;
        }
        // The file is kept in Glide's disk cache, not Sketch's, and is evicted by Glide's rules.
        Glide.with(context).downloadOnly().load(uri).into(new SimpleTarget<File>() {
            private boolean finished;

            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                finished = true;
                listener.onCompleted(new DownloadResult(resource));
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                finished = true;
                listener.onError(ErrorCause.DOWNLOAD_FAILED);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                if (!finished) {
                    finished = true;
                    listener.onCanceled(CancelCause.BE_CLEARED);
                }
            }
        });
    }
}
