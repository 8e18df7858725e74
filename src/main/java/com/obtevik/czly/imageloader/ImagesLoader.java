/*
 * Static helpers that load images into ImageViews with Glide, each with its own disk-cache policy,
 * target pixel size and fallback drawable. Each method checks its input first. For an empty URL or
 * an unusable file, it sets the fallback resource directly and starts no Glide request.
 */
package com.obtevik.czly.imageloader;

import android.annotation.SuppressLint;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.obtevik.czly.R;
import com.obtevik.czly.utils.StringUtil;

import java.io.File;

public class ImagesLoader {


    //加载列表图片
    public static void loadListImage(String url, ImageView imageView) {
        // A rounding radius of 40 pixels is applied to the result. override asks Glide for a 400
        // by 400 pixel image whatever the view's size.
        if (!StringUtil.isEmpty(url)) {
            //设置图片圆角角度
            RoundedCorners roundedCorners = new RoundedCorners(40);
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.empty_small_img)
                    .placeholder(R.drawable.empty_small_img)
                    .transform(roundedCorners)
                    .override(400, 400);
            Glide.with(imageView.getContext())
                    .load(url)
                    .apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView);
        } else {
            imageView.setImageResource(R.drawable.empty_small_img);
        }
    }

    //加载列表图片
    public static void loadListImage(String url, int emptyId, ImageView imageView) {
        if (!StringUtil.isEmpty(url)) {
            //设置图片圆角角度
            RoundedCorners roundedCorners = new RoundedCorners(40);
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(emptyId)
                    .placeholder(emptyId)
                    .transform(roundedCorners)
                    .override(400, 400);
            Glide.with(imageView.getContext())
                    .load(url)
                    .apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView);
        } else {
            // emptyId is used as a resource id here, so passing 0 leaves the view with no image.
            imageView.setImageResource(emptyId);
        }
    }

    //加载本地图片
    public static void loadLocalImageToFile(File file, ImageView imageView) {
        // A null file, a path that does not exist or a directory all fall through to the
        // placeholder.
        if (null != file && file.exists() && file.isFile()) {
            // DiskCacheStrategy.NONE writes nothing to Glide's disk cache for these local files.
            // Unlike the list loaders, no rounded corners are applied.
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                    .error(R.drawable.empty_small_img)
                    .placeholder(R.drawable.empty_small_img)
                    .override(400, 400);
            Glide.with(imageView.getContext())
                    .load(file)
                    .apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView);
        } else {
            imageView.setImageResource(R.drawable.empty_small_img);
        }
    }

    //加载头像图片
    @SuppressLint("CheckResult")
    public static void loadIconImage(String url, int emptyIcon, ImageView imageView) {
        if (!StringUtil.isEmpty(url)) {
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(emptyIcon)
                    .error(emptyIcon)
                    .override(200, 200);
            if (emptyIcon != 0) {
                options.error(emptyIcon);
            }
            Glide.with(imageView.getContext())
                    .load(url)
                    .apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView);
        } else {
            // With emptyIcon equal to 0, setImageResource(0) clears the view instead of showing an
            // icon.
            imageView.setImageResource(emptyIcon);
        }
    }

    //加载图片
    public static void loadTopImageToUrl(String url, ImageView imageView) {
        // 请求图片
        if (!StringUtil.isEmpty(url)) {
            // Requests 800 by 400 pixels, a 2:1 size, with the large empty drawable as placeholder
            // and error image.
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.empty_big_img)
                    .placeholder(R.drawable.empty_big_img)
                    .override(800, 400);
            Glide.with(imageView.getContext())
                    .load(url)
                    .apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView);
        } else {
            imageView.setImageResource(R.drawable.empty_big_img);
        }
    }
}
