// Replacement for youth Banner (com.youth.banner): a small working version of the members this app calls.
package com.youth.banner.listener;

/**
 * Told which page of a {@link com.youth.banner.Banner} was tapped.
 */
public interface OnBannerListener {

    /** position is the 0-based index in the list given to setImages. */
    void OnBannerClick(int position);
}
