package com.obtevik.czly.views.tablayout.listener;

/**
 * One tab of CommonTabLayout: its title and its icons for the selected and unselected state.
 */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
