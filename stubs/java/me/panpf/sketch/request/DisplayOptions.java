// Replacement for Sketch (me.panpf.sketch): a small working version of the members this app calls.
package me.panpf.sketch.request;

import android.support.annotation.DrawableRes;

import me.panpf.sketch.display.ImageDisplayer;
import me.panpf.sketch.shaper.ImageShaper;

/**
 * How a SketchImageView shows its next image. The view keeps one instance; changes apply at the
 * next displayImage.
 */
public class DisplayOptions {

    private ImageDisplayer displayer;
    private ImageShaper shaper;
    private int shapeWidth;
    private int shapeHeight;
    private int errorImage;

    public DisplayOptions setDisplayer(ImageDisplayer displayer) {
        this.displayer = displayer;
        return this;
    }

    public DisplayOptions setShaper(ImageShaper shaper) {
        this.shaper = shaper;
        return this;
    }

    /** Crops and resizes the image to this size; 0 in either value means the view's own size. */
    public DisplayOptions setShapeSize(int width, int height) {
        this.shapeWidth = width;
        this.shapeHeight = height;
        return this;
    }

    public DisplayOptions setErrorImage(@DrawableRes int errorImage) {
        this.errorImage = errorImage;
        return this;
    }

    public ImageDisplayer getDisplayer() {
        return displayer;
    }

    public ImageShaper getShaper() {
        return shaper;
    }

    public int getShapeWidth() {
        return shapeWidth;
    }

    public int getShapeHeight() {
        return shapeHeight;
    }

    public int getErrorImage() {
        return errorImage;
    }
}
