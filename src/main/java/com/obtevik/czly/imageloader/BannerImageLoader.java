/*
 * Loads each banner image with Glide as a bitmap. It caches both the source and the transformed
 * data on disk, cross-fades over 500 ms, and shows the large empty drawable on failure. The path
 * is an untyped Object passed straight to Glide's load.
 */
package com.obtevik.czly.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.loader.ImageLoader;
import com.obtevik.czly.R;

public class BannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.empty_big_img);
        Glide.with(context)
                .asBitmap()
                .load(path)
                .apply(options)
                .transition(new BitmapTransitionOptions().crossFade(500))
                .into(imageView);
    }
}
