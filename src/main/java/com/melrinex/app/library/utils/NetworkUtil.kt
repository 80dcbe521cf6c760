/*
 * Reads the platform connectivity service.
 */
package com.melrinex.app.library.utils

import android.content.Context
import android.net.ConnectivityManager

/** Network state checks. */
object NetworkUtil {

    /** A network connection is up. */
    @JvmStatic
    fun checkNetActive(context: Context): Boolean {
        // Gives false if the service is missing, and also when there is no active network, since
        // null == true is false.
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        @Suppress("DEPRECATION")
        return cm.activeNetworkInfo?.isConnected == true
    }
}
