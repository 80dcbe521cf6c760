/*
 * Turns picked uris into filesystem paths and keeps the grants on them. getFilePath never throws
 * and never returns null; every case it cannot resolve yields "". saveUriPermission acts only when
 * the picker's intent carried a read or write grant flag.
 */
package com.melrinex.app.easeui.utils

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore

/**
 * Paths and permissions of picked files.
 */
object EaseFileUtils {

    /** The local path of a file or media uri, or "" when it has none. */
    @JvmStatic
    fun getFilePath(context: Context, uri: Uri?): String {
        if (uri == null) return ""
        // A uri without a scheme is treated as a plain path, so "/sdcard/a.jpg" returns itself.
        if (ContentResolver.SCHEME_FILE == uri.scheme || uri.scheme == null) {
            return uri.path ?: ""
        }
        if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
            try {
                context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { c ->
                    if (c.moveToFirst()) {
                        val index = c.getColumnIndex(MediaStore.MediaColumns.DATA)
                        // The DATA column may be missing or null; either case gives "".
                        if (index >= 0) return c.getString(index) ?: ""
                    }
                }
            } catch (e: Exception) {
                return ""
            }
        }
        return ""
    }

    /** Keeps the read permission the picker granted for the uri, so it can still be read when the message is sent. */
    @JvmStatic
    fun saveUriPermission(context: Context, uri: Uri?, intent: Intent?) {
        if (uri == null || intent == null) return
        // Only the grant bits are kept, because takePersistableUriPermission accepts no other
        // flags.
        val flags = intent.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        if (flags == 0) return
        try {
            context.contentResolver.takePersistableUriPermission(uri, flags)
        } catch (e: SecurityException) {
            // the provider does not offer persistable permissions: the uri stays readable for this session only
        }
    }
}
