// Replacement for OkGo (com.lzy.okgo): a small working version of the members this app calls.
package com.lzy.okgo.model;

/**
 * Download progress: bytes written so far, total bytes (-1 if the server sent no length) and the
 * fraction done (0..1, or 0 while the total is unknown).
 */
public class Progress {

    public long currentSize;
    public long totalSize;
    public float fraction;

    public Progress(long currentSize, long totalSize) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
        this.fraction = totalSize > 0 ? (float) currentSize / totalSize : 0f;
    }
}
