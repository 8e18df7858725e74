// Replacement for Sketch (me.panpf.sketch): a small working version of the members this app calls.
package me.panpf.sketch.shaper;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * The outline an image is clipped to.
 */
public interface ImageShaper {

    /** The outline for an image filling bounds. */
    Path getPath(RectF bounds);

    /** Tells shapers apart in the image cache. */
    String getKey();
}
