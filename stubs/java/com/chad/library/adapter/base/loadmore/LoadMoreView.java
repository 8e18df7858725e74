// Replacement for BRVAH (com.chad.library.adapter.base), written for this app: a small working
// version of the members the app calls.
package com.chad.library.adapter.base.loadmore;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.View;

/**
 * The look of the load-more footer: a layout holding a loading, a fail and an end child. The
 * adapter inflates the layout and calls {@link #showStatus} to show the child for the state.
 */
public abstract class LoadMoreView {

    /** Nothing shown; binding the footer in this state starts the next load. */
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    public abstract @LayoutRes int getLayoutId();

    protected abstract @IdRes int getLoadingViewId();

    protected abstract @IdRes int getLoadFailViewId();

    protected abstract @IdRes int getLoadEndViewId();

    /**
     * Shows the child of the footer (inflated from getLayoutId) that matches the status and hides
     * the other two. A child missing from the layout is skipped.
     */
    public void showStatus(View footer, int status) {
        show(footer, getLoadingViewId(), status == STATUS_LOADING);
        show(footer, getLoadFailViewId(), status == STATUS_FAIL);
        show(footer, getLoadEndViewId(), status == STATUS_END);
    }

    private static void show(View footer, int id, boolean visible) {
        View child = footer.findViewById(id);
        if (child != null) {
            child.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
