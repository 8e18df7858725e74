// Replacement for SmartRefreshLayout (com.scwang.smartrefresh.layout), written for this app: a
// small working version of the members the app calls.
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Refresh events plus the header position while it moves. (This stand-in has no pull-up loading,
 * so onLoadMore is never called; the app turns load-more off everywhere.)
 */
public interface OnMultiPurposeListener extends OnRefreshListener {

    /**
     * @param percent      offset / headerHeight (1 = far enough to refresh on release)
     * @param offset       current header offset in px
     * @param extendHeight how far past headerHeight the header can be pulled, in px
     */
    void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight);

    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
