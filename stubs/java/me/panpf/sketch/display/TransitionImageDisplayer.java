// Replacement for Sketch (me.panpf.sketch): a small working version of the members this app calls.
package me.panpf.sketch.display;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

/**
 * Fades the new image in from transparent.
 */
public class TransitionImageDisplayer implements ImageDisplayer {

    private static final int DURATION = 300;

    @Override
    public void display(ImageView imageView, Drawable newDrawable) {
        TransitionDrawable drawable = new TransitionDrawable(
                new Drawable[]{new ColorDrawable(Color.TRANSPARENT), newDrawable});
        drawable.setCrossFadeEnabled(true);
        imageView.setImageDrawable(drawable);
        drawable.startTransition(DURATION);
    }
}
