/*
 * A tap handler that asks HomeFragment to pick a local image for slot 1.
 */
package com.melrinex.app.ui.fragment

import android.view.View

/**
 * 本地图片事件
 */
class HomeFragmentAddPic2Click(private val fragment: HomeFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        fragment.checkPicFromLocal(1)
    }
}
