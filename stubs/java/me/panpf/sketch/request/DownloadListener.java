// Replacement for Sketch (me.panpf.sketch): a small working version of the members this app calls.
package me.panpf.sketch.request;

import android.support.annotation.NonNull;

/**
 * Hears how a download goes; every call comes on the main thread.
 */
public interface DownloadListener {

    void onStarted();

    void onCompleted(@NonNull DownloadResult result);

    void onError(@NonNull ErrorCause cause);

    void onCanceled(@NonNull CancelCause cause);
}
