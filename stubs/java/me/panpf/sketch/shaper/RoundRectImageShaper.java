// Replacement for Sketch (me.panpf.sketch): a small working version of the members this app calls.
package me.panpf.sketch.shaper;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * Rounds the corners of the image; the radii are in pixels of the shaped image.
 */
public class RoundRectImageShaper implements ImageShaper {

    /** Pairs of x/y radii: left-top, right-top, right-bottom, left-bottom. */
    private final float[] radii;

    public RoundRectImageShaper(float radius) {
        this(radius, radius, radius, radius);
    }

    public RoundRectImageShaper(float leftTop, float rightTop, float rightBottom, float leftBottom) {
        radii = new float[]{leftTop, leftTop, rightTop, rightTop,
                rightBottom, rightBottom, leftBottom, leftBottom};
    }

    @Override
    public Path getPath(RectF bounds) {
        Path path = new Path();
        path.addRoundRect(bounds, radii, Path.Direction.CW);
        return path;
    }

    @Override
    public String getKey() {
        return "RoundRect(" + radii[0] + "," + radii[2] + "," + radii[4] + "," + radii[6] + ")";
    }
}
