// Replacement for SmartRefreshLayout (com.scwang.smartrefresh.layout), written for this app: a
// small working version of the members the app calls.
package com.scwang.smartrefresh.layout.api;

/**
 * The refresh layout as handed to the listeners.
 */
public interface RefreshLayout {
    /** Ends the refresh and slides the header away; does nothing when not refreshing. */
    RefreshLayout finishRefresh();
}
