// Replacement for Sketch (me.panpf.sketch): a small working version of the members this app calls.
package me.panpf.sketch;

import android.content.Context;
import android.support.annotation.NonNull;

import me.panpf.sketch.request.DownloadHelper;
import me.panpf.sketch.request.DownloadListener;

/**
 * Entry point for downloads that are not tied to a view.
 */
public class Sketch {

    private final Context context;

    private Sketch(Context context) {
        this.context = context;
    }

    /**
     * A new instance on each call; Sketch returns one shared instance.
     */
    public static Sketch with(@NonNull Context context) {
        // The application context keeps a download going after the screen that asked for it closes.
        return new Sketch(context.getApplicationContext());
    }

    public DownloadHelper download(String uri, DownloadListener listener) {
        return new DownloadHelper(context, uri, listener);
    }
}
