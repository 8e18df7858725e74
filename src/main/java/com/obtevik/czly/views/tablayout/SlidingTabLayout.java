/*
 * Shows a row of page titles above a ViewPager and draws an underline that slides between titles
 * as the pager scrolls. setViewPager must be called first: it stores the pager, gives it a
 * fragment adapter, registers a page listener and builds one TextView per title. Scroll callbacks
 * record the current position and fraction in currentTab and currentOffset, which both
 * scrollToCurrentTab and onDraw read. Selection callbacks recolour the titles. Taps on a title
 * move the pager and report to the optional OnTabSelectListener.
 */
package com.obtevik.czly.views.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtevik.czly.views.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrollable row of titles tied to a ViewPager, with an underline under the current title that
 * follows the pager's scrolling. Tapping a title shows its page.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private static final int COLOR_SELECTED = Color.parseColor("#2967DE");
    private static final int COLOR_UNSELECTED = Color.parseColor("#888888");

    /**
     * Single child of the scroll view that holds one TextView per title, in page order, so a child
     * index is also a page index.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private ViewPager viewPager;
    private OnTabSelectListener listener;
    /**
     * Left page of the current scroll; currentOffset is the fraction (0 to below 1) of the way to
     * the next page.
     */
    private int currentTab;
    private float currentOffset;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill-viewport stretches the container to this view's width when the titles are narrower,
        // so the weight-1 tabs share the leftover space.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A ViewGroup skips onDraw by default; without this the underline would never be painted.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(COLOR_SELECTED);
        indicatorHeight = dp(2);
    }

    /**
     * Shows fragments in the pager, one per title, through an adapter on the activity's fragment
     * manager, and builds a tab for each title.
     */
    public void setViewPager(ViewPager vp, List<String> titles, FragmentActivity fa, List<Fragment> fragments) {
        viewPager = vp;
        // The copy keeps the adapter's page count fixed if the caller later changes its own list.
        final List<Fragment> pages = new ArrayList<>(fragments);
        // Every page keeps its view: the callers load each page once, when it is first shown.
        vp.setOffscreenPageLimit(pages.size());
        vp.setAdapter(new FragmentPagerAdapter(fa.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Each scroll frame moves the scroll position and redraws the underline, so both
                // follow the finger rather than jumping on release.
                currentTab = position;
                currentOffset = positionOffset;
                scrollToCurrentTab();
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                // Colours change only when a page is selected, not during the drag.
                updateTabStyles(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Tabs are built after viewPager is assigned, because their click handlers read it.
        buildTabs(titles);
        // Starts from the pager's current page with no offset, so the underline sits fully under
        // that title before any scroll happens.
        currentTab = vp.getCurrentItem();
        currentOffset = 0;
        updateTabStyles(currentTab);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    private void buildTabs(List<String> titles) {
        tabsContainer.removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(dp(12), 0, dp(12), 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selecting a new page goes through setCurrentItem, whose onPageSelected
                    // callback restyles the tabs. Tapping the page already shown only reports a
                    // reselect.
                    if (viewPager.getCurrentItem() != position) {
                        viewPager.setCurrentItem(position);
                        if (listener != null) {
                            listener.onTabSelect(position);
                        }
                    } else if (listener != null) {
                        listener.onTabReselect(position);
                    }
                }
            });
            // Width is the title plus 12 dp padding on each side; weight 1 splits any spare width
            // evenly.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
    }

    private void updateTabStyles(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextColor(i == position ? COLOR_SELECTED : COLOR_UNSELECTED);
            tab.setSelected(i == position);
        }
    }

    private void scrollToCurrentTab() {
        View tab = tabsContainer.getChildAt(currentTab);
        // Skips the scroll when there is no tab at that index, or when all the tabs already fit,
        // since there is nothing to scroll.
        if (tab == null || tabsContainer.getWidth() <= getWidth()) {
            return;
        }
        // Centre of the underline in container coordinates. For example, a tab at left 300 with
        // width 100 and an offset of 0.4 gives 300 + 40 + 50 = 390. In a 360-wide view this
        // scrolls to 210, which puts that point in the middle.
        int center = tab.getLeft() + (int) (currentOffset * tab.getWidth()) + tab.getWidth() / 2;
        scrollTo(center - getWidth() / 2, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        // The underline's edges move linearly toward the next tab's edges. For a tab spanning
        // 0–100, a next tab spanning 100–220 and an offset of 0.5, the edges become 50 and 160.
        View next = tabsContainer.getChildAt(currentTab + 1);
        if (next != null && currentOffset > 0) {
            left += currentOffset * (next.getLeft() - left);
            right += currentOffset * (next.getRight() - right);
        }
        // Converts from the container's coordinates to this view's; the canvas is already shifted
        // by the scroll amount.
        left += tabsContainer.getLeft();
        right += tabsContainer.getLeft();
        // The underline is half the tab width, centred under the title.
        float inset = (right - left) / 4;
        // The 2 dp bar rests on the bottom padding edge. Continuing the example, an inset of 110 /
        // 4 = 27.5 draws from 77.5 to 132.5.
        int bottom = getHeight() - getPaddingBottom();
        canvas.drawRect(left + inset, bottom - indicatorHeight, right - inset, bottom, indicatorPaint);
    }

    /**
     * Converts density-independent pixels to whole pixels, rounding to the nearest.
     */
    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }
}
