// Replacement for Sketch (me.panpf.sketch): a small working version of the members this app calls.
package me.panpf.sketch.request;

/**
 * Why a download was stopped before it ended.
 */
public enum CancelCause {
    BE_CLEARED
}
