/*
 * Feeds the custom tab layout: the setters fill the title and the two icon ints, and the three
 * CustomTabEntity getters hand them back for the layout to draw.
 */
package com.obtevik.czly.beans;

import com.obtevik.czly.views.tablayout.listener.CustomTabEntity;

/**
 * One bottom tab of the main screen: title and the selected / unselected icons.
 */
public class TabBean implements CustomTabEntity {
    private String title;
    /**
     * The icons default to 0 and the title to null until their setters run, and the getters do not
     * replace either value.
     */
    private int selectedIcon;
    private int unSelectedIcon;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSelectedIcon(int selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    public void setUnSelectedIcon(int unSelectedIcon) {
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
