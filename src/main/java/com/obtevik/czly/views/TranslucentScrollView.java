package com.obtevik.czly.views;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * A scroll view that reports how far the title bar over its top should have faded in: an alpha
 * from 0 (at the top) to 255 (scrolled by FADE_DISTANCE_DP or more), each time the value changes.
 */
public class TranslucentScrollView extends NestedScrollView {

    public interface TranslucentChangedListener {
        void onTranslucentChanged(int alpha);
    }

    private static final int FADE_DISTANCE_DP = 200;

    private TranslucentChangedListener translucentChangedListener;
    /**
     * -1 is never a valid alpha, so the first scroll always reports.
     */
    private int lastAlpha = -1;

    public TranslucentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTranslucentChangedListener(TranslucentChangedListener listener) {
        this.translucentChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int distance = Math.round(FADE_DISTANCE_DP * getResources().getDisplayMetrics().density);
        // Example: at density 2, distance is 400px. t = 100 gives 100 * 255 / 400 = 63, and t of
        // 400 or more gives 255. Negative t (overscroll) gives 0, and max(1, …) rules out division
        // by zero.
        int alpha = Math.min(255, Math.max(0, t) * 255 / Math.max(1, distance));
        if (alpha != lastAlpha) {
            lastAlpha = alpha;
            if (translucentChangedListener != null) {
                translucentChangedListener.onTranslucentChanged(alpha);
            }
        }
    }
}
