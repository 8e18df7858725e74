// Replacement for Sketch (me.panpf.sketch): a small working version of the members this app calls.
package me.panpf.sketch.request;

/**
 * Why a download failed.
 */
public enum ErrorCause {
    URI_INVALID,
    DOWNLOAD_FAILED
}
