/*
 * Lays out a row of equal-width tabs, each an icon over a title, with a red count tip that can sit
 * near the icon. setTabData rebuilds every tab view from the entities; updateTabs then swaps icons
 * and title colours for the selected index. A tap on another tab selects it and calls onTabSelect;
 * a tap on the current tab calls onTabReselect. Tip text, visibility and offset live on each
 * TabView, so they must be set again after setTabData.
 */
package com.obtevik.czly.views.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtevik.czly.views.tablayout.listener.CustomTabEntity;
import com.obtevik.czly.views.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * A row of equal-width tabs, each an icon over a title, built from CustomTabEntity items. Taps
 * are reported through OnTabSelectListener; each tab can show an unread-count tip near its icon.
 */
public class CommonTabLayout extends LinearLayout {
    private static final int COLOR_SELECTED = Color.parseColor("#2967DE");
    private static final int COLOR_UNSELECTED = Color.parseColor("#888888");

    /**
     * Kept parallel to tabViews: index i in both is the same tab.
     */
    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private final ArrayList<TabView> tabViews = new ArrayList<>();
    private OnTabSelectListener listener;
    /**
     * Survives setTabData unless the new list is too short.
     */
    private int currentTab;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<CustomTabEntity> entities) {
        tabEntities.clear();
        tabEntities.addAll(entities);
        // The old tab views are dropped, taking their tips and tip offsets with them.
        tabViews.clear();
        removeAllViews();
        for (int i = 0; i < tabEntities.size(); i++) {
            // Copied into a final local so each click listener keeps its own index.
            final int position = i;
            TabView tab = new TabView(getContext(), tabEntities.get(i).getTabTitle());
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setCurrentTab runs before the listener, so the listener already sees the new
                    // tab highlighted.
                    if (currentTab != position) {
                        setCurrentTab(position);
                        if (listener != null) {
                            listener.onTabSelect(position);
                        }
                    } else if (listener != null) {
                        listener.onTabReselect(position);
                    }
                }
            });
            // Zero width with weight 1 splits the row evenly: four tabs each get a quarter.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabViews.add(tab);
        }
        // An index past the end falls back to the first tab; an empty list leaves 0.
        if (currentTab >= tabEntities.size()) {
            currentTab = 0;
        }
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Selects a tab without calling the listener.
     */
    public void setCurrentTab(int position) {
        // No range check; an index outside the list leaves every tab unselected.
        currentTab = position;
        updateTabs();
    }

    /**
     * Shows the count tip on a tab (over 99 shows "99+").
     */
    public void showMsg(int position, int num) {
        // Positions outside the built tabs are ignored, as in hideMsg and setMsgMargin.
        if (position < 0 || position >= tabViews.size()) {
            return;
        }
        TextView tip = tabViews.get(position).tipTv;
        // 5 shows "5", 120 shows "99+"; zero and negative counts are shown as they are.
        tip.setText(num > 99 ? "99+" : String.valueOf(num));
        tip.setVisibility(VISIBLE);
    }

    public void hideMsg(int position) {
        if (position < 0 || position >= tabViews.size()) {
            return;
        }
        tabViews.get(position).tipTv.setVisibility(GONE);
    }

    /**
     * Places a tab's tip: its left edge leftPadding dp right of the icon's right edge, its top
     * bottomPadding dp above the icon's top.
     */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        if (position < 0 || position >= tabViews.size()) {
            return;
        }
        TabView tab = tabViews.get(position);
        tab.tipLeft = dp(leftPadding);
        tab.tipBottom = dp(bottomPadding);
        // A new layout pass makes TabView.onLayout place the tip with the new offsets.
        tab.requestLayout();
    }

    private void updateTabs() {
        for (int i = 0; i < tabViews.size(); i++) {
            boolean selected = i == currentTab;
            CustomTabEntity entity = tabEntities.get(i);
            TabView tab = tabViews.get(i);
            tab.iconIv.setImageResource(selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
            tab.titleTv.setTextColor(selected ? COLOR_SELECTED : COLOR_UNSELECTED);
            tab.setSelected(selected);
        }
    }

    private int dp(float value) {
        // Rounded to whole pixels: 24 dp at density 1.5 gives 36.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    /**
     * Centres an icon-and-title column and overlays the tip, whose position onLayout sets by hand.
     */
    private class TabView extends FrameLayout {
        final LinearLayout content;
        final ImageView iconIv;
        final TextView titleTv;
        final TextView tipTv;
        int tipLeft;
        /**
         * Tip offsets in pixels; both start at 0, which puts the tip's top-left corner on the
         * icon's top-right corner.
         */
        int tipBottom;

        TabView(Context context, String title) {
            super(context);
            // Lets the tip draw outside this tab's bounds instead of being cut off.
            setClipChildren(false);
            content = new LinearLayout(context);
            content.setOrientation(VERTICAL);
            content.setGravity(Gravity.CENTER_HORIZONTAL);
            iconIv = new ImageView(context);
            iconIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            content.addView(iconIv, new LinearLayout.LayoutParams(dp(24), dp(24)));
            titleTv = new TextView(context);
            titleTv.setText(title);
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            titleTv.setSingleLine();
            LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            titleLp.topMargin = dp(2);
            content.addView(titleTv, titleLp);
            addView(content, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

            tipTv = new TextView(context);
            tipTv.setTextColor(Color.WHITE);
            tipTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            tipTv.setGravity(Gravity.CENTER);
            tipTv.setSingleLine();
            tipTv.setMinWidth(dp(16));
            tipTv.setPadding(dp(4), 0, dp(4), 0);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.parseColor("#F43530"));
            bg.setCornerRadius(dp(8));
            tipTv.setBackground(bg);
            tipTv.setVisibility(GONE);
            // Added last, so it draws over the icon; its fixed 16 dp height matches the 8 dp
            // corner radius.
            addView(tipTv, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dp(16)));
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            // The normal layout runs first so the content's and icon's final positions are known
            // below.
            super.onLayout(changed, left, top, right, bottom);
            if (tipTv.getVisibility() == GONE) {
                return;
            }
            // Icon position is relative to the content column, so the column's offset is added:
            // column left 40, icon right 24 and tipLeft 4 give x = 68.
            int x = content.getLeft() + iconIv.getRight() + tipLeft;
            int y = Math.max(0, content.getTop() + iconIv.getTop() - tipBottom);
            // Clamped to the tab's width so a wide tip, like "99+", stays inside the tab.
            x = Math.max(0, Math.min(x, getWidth() - tipTv.getMeasuredWidth()));
            tipTv.layout(x, y, x + tipTv.getMeasuredWidth(), y + tipTv.getMeasuredHeight());
        }
    }
}
