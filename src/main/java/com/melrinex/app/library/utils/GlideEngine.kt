/*
 * Glide-backed image loading for the picture picker, served as one shared instance. Each method
 * starts its own request into the given ImageView. Thumbnails are requested at fixed pixel sizes
 * with a centre crop and a placeholder. Previews load at full size and report the start and end of
 * loading to the picker's callback.
 */
package com.melrinex.app.library.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView
import com.melrinex.app.R

/** PictureSelector's image loader (album grid, folders, preview), done with Glide. */
class GlideEngine private constructor() : ImageEngine {

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    /** Preview: a long image goes to the ImageView too; the callback brackets the load. */
    override fun loadImage(
        context: Context,
        url: String,
        imageView: ImageView,
        longImageView: SubsamplingScaleImageView?,
        callback: OnImageCompleteCallback?
    ) {
        // Loading is shown before the request starts, and both listener outcomes hide it, so a
        // failed load does not leave the indicator up.
        callback?.onShowLoading()
        Glide.with(context).load(url).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                callback?.onHideLoading()
                // Returning false lets Glide still apply the result or error drawable to the
                // target.
                return false
            }

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                callback?.onHideLoading()
                return false
            }
        }).into(imageView)
    }

    override fun loadFolderImage(context: Context, url: String, imageView: ImageView) {
        // Folder covers are decoded at 180 by 180 px and cropped to fill; the grid uses 200 by
        // 200.
        Glide.with(context).load(url).override(180, 180).centerCrop().placeholder(R.mipmap.img_default).into(imageView)
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).override(200, 200).centerCrop().placeholder(R.mipmap.img_default).into(imageView)
    }

    companion object {
        /**
         * Built on the first call through Kotlin's default synchronized lazy; the private
         * constructor leaves createGlideEngine as the only way to get it.
         */
        private val instance: GlideEngine by lazy { GlideEngine() }

        @JvmStatic
        fun createGlideEngine(): GlideEngine = instance
    }
}
