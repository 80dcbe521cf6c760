/*
 * Reads the default display's metrics through the WindowManager system service and returns the
 * width or height in pixels, or the width converted to dp. Each call fills a fresh DisplayMetrics,
 * so nothing is cached between calls.
 */
package com.melrinex.app.library.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 获取屏幕的宽和高
 */
public class ScreenUtils {

    public static int getScreenWidth_PX(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;

    }
    public static int getScreenWidth_dp(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // The pixel width goes through DensityUtil.pxToDp, and the int cast drops any fractional
        // part of its result instead of rounding it.
        return (int) DensityUtil.INSTANCE.pxToDp(context, outMetrics.widthPixels);

    }
    public static int getScreenHeight_PX(Context context){
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }
}
