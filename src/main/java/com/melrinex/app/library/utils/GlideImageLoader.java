/*
 * Static helpers that load an image URL into an ImageView with Glide: each builds RequestOptions
 * with placeholder and error drawables, then runs
 * Glide.with(context).load(url).apply(options).into(view). The rounded-corner variants first
 * prefix relative paths with IGlobal.PIC_URL and add GlideRoundTransform, while the circle variant
 * uses circleCrop. The three shaped loaders cache only the decoded resource on disk and prefer
 * RGB_565 decoding.
 */
package com.melrinex.app.library.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.melrinex.app.R;
import com.melrinex.app.library.IGlobal;
import com.melrinex.app.view.GlideRoundTransform;

public class GlideImageLoader {
    /**
     * Plain load that uses the default header image as both placeholder and error drawable; the
     * URL is passed as given, without the PIC_URL prefix.
     */
    public static void displayImage(Context context, String url, ImageView imageViews) {
        RequestOptions options = new RequestOptions().
                error(R.mipmap.img_default_header).
                placeholder(R.mipmap.img_default_header);
        Glide.with(context).
                load(url).
                apply(options).
                into(imageViews);
    }

    //圆角
    public static void loadRoundImg(Context context, String url, ImageView imageViews, int roundingRadius) {
        // A non-empty URL not starting with "http" counts as a relative path, so "a/b.png" becomes
        // IGlobal.PIC_URL + "a/b.png"; null, empty, http and https URLs pass through unchanged.
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            url = IGlobal.PIC_URL + url;
        }
        // RGB_565 takes 2 bytes per pixel instead of 4 for ARGB_8888, halving memory but dropping
        // transparency.
        RequestOptions options = new RequestOptions().
                error(R.mipmap.zw_tp).placeholder(R.mipmap.zw_tp).
                transform(new GlideRoundTransform(roundingRadius)).
                diskCacheStrategy(DiskCacheStrategy.RESOURCE).//图片磁盘缓存相关参数设置
                        format(DecodeFormat.PREFER_RGB_565);
        Glide.with(context).
                load(url).
                apply(options).
                into(imageViews);
    }

    //圆角
    public static void loadRoundImg(Context context, String url, ImageView imageViews, int roundingRadius, int errorRes) {
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            url = IGlobal.PIC_URL + url;
        }
        // An errorRes of 0 means none was given and falls back to img_default_header; this
        // overload shows img_default as its placeholder.
        RequestOptions options = new RequestOptions().
                error(errorRes == 0 ? R.mipmap.img_default_header : errorRes).placeholder(R.mipmap.img_default).
                transform(new GlideRoundTransform(roundingRadius)).
                diskCacheStrategy(DiskCacheStrategy.RESOURCE).//图片磁盘缓存相关参数设置
                        format(DecodeFormat.PREFER_RGB_565);
        Glide.with(context).
                load(url).
                apply(options).
                into(imageViews);
    }

    //圆形
    public static void loadCircleImg(Context context, String url, ImageView imageViews) {
        RequestOptions options = new RequestOptions().
                error(R.mipmap.img_default_header).circleCrop().
                placeholder(R.mipmap.img_default_header).
                diskCacheStrategy(DiskCacheStrategy.RESOURCE).//图片磁盘缓存相关参数设置
                        format(DecodeFormat.PREFER_RGB_565);
        Glide.with(context).
                load(url).
                apply(options).
                into(imageViews);
    }
}
