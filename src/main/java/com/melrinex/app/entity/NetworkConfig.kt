/*
 * Per-request options: an optional Context and whether to show loading.
 */
package com.melrinex.app.entity

import android.content.Context

data class NetworkConfig(val context: Context? = null,
                         val showLoading: Boolean = true)
