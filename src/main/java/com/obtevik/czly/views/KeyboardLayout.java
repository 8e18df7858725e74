package com.obtevik.czly.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * A root layout that tells its listener when the soft keyboard shows or hides, and how tall it
 * is. It compares the window's visible area with the root view's height after each layout pass.
 */
public class KeyboardLayout extends FrameLayout {

    public interface KeyboardLayoutListener {
        void onKeyboardStateChanged(boolean isActive, int keyboardHeight);
    }

    private KeyboardLayoutListener listener;
    private boolean keyboardActive;
    private int keyboardHeight;
    /** Height hidden below the visible area while no keyboard shows (navigation bar). */
    private int baseHidden;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            checkKeyboard();
        }
    };

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyboardListener(KeyboardLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Added on attach and removed on detach, so the observer never keeps this listener for a
        // view outside a window.
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.onDetachedFromWindow();
    }

    private void checkKeyboard() {
        int rootHeight = getRootView().getHeight();
        // Skips checks until the root view has been laid out.
        if (rootHeight == 0) {
            return;
        }
        Rect visible = new Rect();
        getWindowVisibleDisplayFrame(visible);
        // Example: root 1920px, visible bottom 1000 gives hidden 920, which is over 480, so the
        // keyboard counts as shown. With a 120px bar remembered as baseHidden, the reported height
        // is 800.
        int hidden = Math.max(0, rootHeight - visible.bottom);
        // More than a quarter of the screen covered means a keyboard, not just a navigation bar.
        boolean active = hidden > rootHeight / 4;
        if (!active) {
            // The base is only updated while no keyboard shows. If the keyboard is already up on
            // the first check, baseHidden is still 0 and the height includes the bar.
            baseHidden = hidden;
        }
        int height = active ? hidden - baseHidden : 0;
        // The listener is called only when the state or height changes, not on every layout pass.
        if (active != keyboardActive || height != keyboardHeight) {
            keyboardActive = active;
            keyboardHeight = height;
            if (listener != null) {
                listener.onKeyboardStateChanged(active, height);
            }
        }
    }
}
