// Replacement for Sketch (me.panpf.sketch): a small working version of the members this app calls.
package me.panpf.sketch;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import me.panpf.sketch.display.ImageDisplayer;
import me.panpf.sketch.request.DisplayOptions;
import me.panpf.sketch.shaper.ImageShaper;
import me.panpf.sketch.zoom.ImageZoomer;

/**
 * ImageView that loads an http URL or a local path through Glide, following its own
 * DisplayOptions (error image, shape size, shaper, displayer), and can be made zoomable.
 */
public class SketchImageView extends ImageView {

    private final DisplayOptions options = new DisplayOptions();
    private ImageZoomer zoomer;

    public SketchImageView(Context context) {
        super(context);
    }

    public SketchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DisplayOptions getOptions() {
        return options;
    }

    /** Loads the image; null or "" shows the error image. */
    public void displayImage(String uri) {
        Activity activity = findActivity(getContext());
        if (activity != null && activity.isDestroyed()) {
            return;
        }
        RequestOptions requestOptions = new RequestOptions();
        if (options.getErrorImage() != 0) {
            requestOptions = requestOptions.error(options.getErrorImage());
        }
        Transformation<Bitmap> fit = null;
        if (options.getShapeWidth() > 0 && options.getShapeHeight() > 0) {
            requestOptions = requestOptions.override(options.getShapeWidth(), options.getShapeHeight());
            fit = new CenterCrop();
        } else if (zoomer == null && options.getShaper() != null) {
            // The outline must follow the area the view shows, so the image is first fitted the
            // way the scale type would show it.
            fit = fitFor(getScaleType());
        }
        Transformation<Bitmap> shape = options.getShaper() == null ? null : new ShapeTransformation(options.getShaper());
        if (fit != null && shape != null) {
            requestOptions = requestOptions.transforms(fit, shape);
        } else if (fit != null) {
            requestOptions = requestOptions.transform(fit);
        } else if (shape != null) {
            requestOptions = requestOptions.transform(shape);
        }
        DisplayTarget target = new DisplayTarget(this, options.getDisplayer());
        // Images load through Glide and Glide's caches, not through Sketch's own pipeline. Unlike
        // Sketch's displayImage, which returns the request (or null), this method returns nothing,
        // so callers get no handle to cancel or inspect the load.
        Glide.with(this)
                .load(TextUtils.isEmpty(uri) ? null : uri)
                .apply(requestOptions)
                .listener(target)
                .into(target);
    }

    public void setZoomEnabled(boolean enabled) {
        if (enabled && zoomer == null) {
            zoomer = new ImageZoomer(this);
            zoomer.reset();
        } else if (!enabled && zoomer != null) {
            zoomer = null;
            setScaleType(ScaleType.FIT_CENTER);
        }
    }

    /** The zoomer, or null while zoom is off. */
    @Nullable
    public ImageZoomer getZoomer() {
        return zoomer;
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        if (zoomer != null) {
            zoomer.reset();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (zoomer != null) {
            zoomer.reset();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomer != null) {
            return zoomer.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    private static Transformation<Bitmap> fitFor(ScaleType scaleType) {
        switch (scaleType) {
            case CENTER_CROP:
                return new CenterCrop();
            case CENTER_INSIDE:
                return new CenterInside();
            case FIT_CENTER:
            case FIT_START:
            case FIT_END:
                return new FitCenter();
            default:
                return null;
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Hands the loaded image to the displayer, except for instant memory-cache hits. */
    private static class DisplayTarget extends ImageViewTarget<Drawable> implements RequestListener<Drawable> {
        private final ImageDisplayer displayer;
        private boolean fromMemory;

        DisplayTarget(ImageView view, ImageDisplayer displayer) {
            super(view);
            this.displayer = displayer;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            fromMemory = dataSource == DataSource.MEMORY_CACHE;
            return false;
        }

        @Override
        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            // This stub always skips the displayer on memory-cache hits and just sets the
            // drawable; there is no per-displayer setting that makes it run on those hits too.
            if (displayer != null && !fromMemory) {
                displayer.display(view, resource);
            } else {
                view.setImageDrawable(resource);
            }
            if (resource instanceof Animatable) {
                ((Animatable) resource).start();
            }
        }

        @Override
        protected void setResource(@Nullable Drawable resource) {
            view.setImageDrawable(resource);
        }
    }

    /** Clips the bitmap to the shaper's outline, leaving the rest transparent. */
    private static class ShapeTransformation extends BitmapTransformation {
        private final ImageShaper shaper;

        ShapeTransformation(ImageShaper shaper) {
            this.shaper = shaper;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            int width = toTransform.getWidth();
            int height = toTransform.getHeight();
            Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            result.setHasAlpha(true);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            Canvas canvas = new Canvas(result);
            canvas.drawPath(shaper.getPath(new RectF(0, 0, width, height)), paint);
            canvas.setBitmap(null);
            return result;
        }

        private String key() {
            return "me.panpf.sketch.shape." + shaper.getKey();
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update(key().getBytes(Charset.forName("UTF-8")));
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof ShapeTransformation && key().equals(((ShapeTransformation) o).key());
        }

        @Override
        public int hashCode() {
            return key().hashCode();
        }
    }
}
