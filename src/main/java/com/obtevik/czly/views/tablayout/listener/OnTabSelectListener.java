package com.obtevik.czly.views.tablayout.listener;

/**
 * Tab taps: onTabSelect for a tab that was not selected, onTabReselect for the selected one.
 */
public interface OnTabSelectListener {
    /**
     * SlidingTabLayout calls this after setCurrentItem, so the pager is already on the new page.
     */
    void onTabSelect(int position);

    /**
     * Only taps report; swiping the pager calls neither method.
     */
    void onTabReselect(int position);
}
