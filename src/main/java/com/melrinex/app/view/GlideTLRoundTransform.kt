/*
 * Glide bitmap transformation that rounds only the top two corners, leaving the bottom square.
 */
package com.melrinex.app.view

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/** Glide transformation: rounds the top corners (top-left, top-right) by [radius] px. */
class GlideTLRoundTransform(private val radius: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val r = radius.toFloat()
        // The arguments are top-left, top-right, bottom-right and bottom-left, so both bottom
        // corners stay square.
        return TransformationUtils.roundedCorners(pool, toTransform, r, r, 0f, 0f)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The key prefix differs from GlideRoundTransform's, so a top-only result is never served
        // from the cache for an all-corner request with the same radius.
        messageDigest.update("GlideTLRoundTransform$radius".toByteArray())
    }

    /**
     * Equality goes by radius alone, matching the cache key above.
     */
    override fun equals(other: Any?) = other is GlideTLRoundTransform && other.radius == radius

    override fun hashCode() = "GlideTLRoundTransform".hashCode() * 31 + radius
}
