// Replacement for ImmersionBar (com.gyf.barlibrary): a small working version of the members this app calls.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Transparent status bar with the content drawn under it. A title bar view is moved down by the
 * status-bar height (top padding, plus height when the height is fixed, e.g. a 0dp spacer), once
 * per view however often init() or setTitleBar runs.
 */
public class ImmersionBar {

    /** Views already moved down by the status-bar height. */
    private static final Set<View> PADDED = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    private Activity activity;
    private View titleBar;
    private boolean darkFont;
    private float statusBarAlpha;
    private float navigationBarAlpha = -1f;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar titleBar(View view) {
        titleBar = view;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        return statusBarDarkFont(isDarkFont, 0f);
    }

    /**
     * Dark status-bar icons. Where the system cannot draw them (below API 23) the bar is darkened
     * with black at the given alpha instead, so light icons stay readable.
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float alpha) {
        darkFont = isDarkFont;
        statusBarAlpha = isDarkFont ? alpha : 0f;
        return this;
    }

    /** Black navigation bar at this alpha (0..1). */
    public ImmersionBar navigationBarAlpha(float alpha) {
        navigationBarAlpha = alpha;
        return this;
    }

    public void init() {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            int color = Color.TRANSPARENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (darkFont) {
                    flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
            } else if (darkFont) {
                color = Color.argb(Math.round(clamp(statusBarAlpha) * 255), 0, 0, 0);
            }
            decor.setSystemUiVisibility(flags);
            window.setStatusBarColor(color);
            if (navigationBarAlpha >= 0) {
                window.setNavigationBarColor(Color.argb(Math.round(clamp(navigationBarAlpha) * 255), 0, 0, 0));
            }
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (titleBar != null) {
            setTitleBar(activity, titleBar);
        }
    }

    public void destroy() {
        activity = null;
        titleBar = null;
    }

    /** Moves view down by the status-bar height, only the first time it is given. */
    public static void setTitleBar(Activity activity, View view) {
        if (activity == null || view == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || PADDED.contains(view)) {
            return;
        }
        int height = getStatusBarHeight(activity);
        PADDED.add(view);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height >= 0) {
            lp.height += height;
            view.setLayoutParams(lp);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    private static float clamp(float alpha) {
        return Math.max(0f, Math.min(1f, alpha));
    }
}
