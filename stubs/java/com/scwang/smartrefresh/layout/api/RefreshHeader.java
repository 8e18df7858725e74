// Replacement for SmartRefreshLayout (com.scwang.smartrefresh.layout), written for this app: a
// small working version of the members the app calls.
package com.scwang.smartrefresh.layout.api;

/**
 * The header shown above the content while pulling or refreshing.
 */
public interface RefreshHeader {
}
