/*
 * Builds the intents and uris the chat screens hand to other apps. Both openImage overloads send
 * the same GET_CONTENT image intent and differ only in which component receives the result.
 * getUriForFile picks a content uri or a file uri by platform level and returns null for a null
 * file.
 */
package com.melrinex.app.easeui.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import java.io.File

/**
 * Differences between Android versions the chat screens meet: picking a picture and handing a file to the camera.
 */
object EaseCompat {

    private fun imageIntent(): Intent {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        // CATEGORY_OPENABLE limits the choices to items that can be opened as a stream.
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "image/*"
        return intent
    }

    /** Opens the system picture picker; the result comes to the activity's onActivityResult. */
    @JvmStatic
    fun openImage(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(imageIntent(), requestCode)
    }

    /** Opens the system picture picker; the result comes to the fragment's onActivityResult. */
    @JvmStatic
    fun openImage(fragment: Fragment, requestCode: Int) {
        fragment.startActivityForResult(imageIntent(), requestCode)
    }

    /** A uri another app may write to: through the app's FileProvider from Android 7 on, a file uri before. */
    @JvmStatic
    fun getUriForFile(context: Context, file: File?): Uri? {
        if (file == null) return null
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                // The authority is the package name plus ".easeui.fileprovider". A file outside
                // the provider's configured paths throws IllegalArgumentException, and that case
                // falls back to a file uri.
                FileProvider.getUriForFile(context, context.packageName + ".easeui.fileprovider", file)
            } catch (e: IllegalArgumentException) {
                Uri.fromFile(file)
            }
        } else {
            Uri.fromFile(file)
        }
    }
}
