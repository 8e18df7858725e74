package com.obtevik.czly.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Shows an inflated layout as a bottom sheet: a Dialog in the given theme, at the bottom of the
 * screen and as wide as the screen, with an optional window animation style.
 */
public class BottomView {
    private final Context context;
    private final int theme;
    private final View convertView;
    private int animationStyle;
    private Dialog dialog;

    public BottomView(Context context, int theme, int layoutId) {
        this.context = context;
        this.theme = theme;
        // Inflated without a parent, so the root's layout_width and layout_height are ignored; the
        // window settings below decide the size.
        this.convertView = LayoutInflater.from(context).inflate(layoutId, null);
    }

    /**
     * Window animation style (enter/exit animations) used when the sheet is shown.
     */
    public void setAnimation(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    /**
     * Shows the sheet. When canceledOnTouchOutside is true a tap outside the sheet closes it.
     */
    public void showBottomView(boolean canceledOnTouchOutside) {
        // The dialog is created on the first show and reused, so theme and content view are fixed
        // from then on.
        if (dialog == null) {
            dialog = new Dialog(context, theme);
            dialog.setContentView(convertView);
        }
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            // Clearing the decor padding lets the content reach the screen edges; with
            // MATCH_PARENT width it spans the full width.
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setGravity(Gravity.BOTTOM);
            // 0 means no style was set, and the theme's own window animation stays. The style is
            // applied on every show, so a later setAnimation still takes effect.
            if (animationStyle != 0) {
                window.setWindowAnimations(animationStyle);
            }
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        dialog.show();
    }

    public View getView() {
        return convertView;
    }

    public void dismissBottomView() {
        // Does nothing before the first show or when already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
