/*
 * Sets up a WebView for remote pages: scripts and DOM storage are on, pages are scaled to the
 * view's width, and pinch zoom works without on-screen buttons.
 */
package com.melrinex.app.util

import android.annotation.SuppressLint
import android.webkit.WebSettings
import android.webkit.WebView

/** Settings of a page shown in a WebView: scripts, storage, local files, fitted to the width. */
@SuppressLint("SetJavaScriptEnabled")
fun WebView.initWeb() {
    settings.apply {
        javaScriptEnabled = true
        domStorageEnabled = true
        allowFileAccess = true
        @Suppress("DEPRECATION")
        allowFileAccessFromFileURLs = true
        @Suppress("DEPRECATION")
        allowUniversalAccessFromFileURLs = true
        // With both of these, a page without its own viewport is laid out wide and then zoomed out
        // to fit the view's width.
        useWideViewPort = true
        loadWithOverviewMode = true
        setSupportZoom(true)
        builtInZoomControls = true
        // Built-in zoom keeps pinch gestures, and hiding the controls removes the on-screen +/-
        // buttons.
        displayZoomControls = false
        // Uses the normal HTTP cache rules, so cached pages are reused until they expire.
        cacheMode = WebSettings.LOAD_DEFAULT
        defaultTextEncodingName = "utf-8"
    }
}
