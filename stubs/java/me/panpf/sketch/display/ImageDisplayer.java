// Replacement for Sketch (me.panpf.sketch): a small working version of the members this app calls.
package me.panpf.sketch.display;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Puts a freshly loaded drawable into the view, with or without an animation.
 */
public interface ImageDisplayer {

    void display(ImageView imageView, Drawable newDrawable);
}
