/*
 * Plain Activity with no layout resource: onCreate builds a single centred TextView in code and
 * makes it the whole content view.
 */
package com.melrinex.app.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView

/**
 * The "扫一扫 / 二维码" screen the old home tab opens from mLlss1: shows the app's share card text.
 * (No QR library is in the build, so the card is shown as text.)
 */
class MakeQrcodeActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "二维码"
        // The TextView is created with this activity as its context and is configured inside apply
        // before it is attached.
        setContentView(TextView(this).apply {
            gravity = Gravity.CENTER
            text = "扫码下载，一起学习"
        })
    }
}
