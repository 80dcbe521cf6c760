/*
 * A tap handler for the first add-picture control.
 */
package com.melrinex.app.ui.fragment

import android.view.View

/**
 * 本地图片事件
 */
class HomeFragmentAddPic1Click(private val fragment: HomeFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        // The index passed here (0, 1 or 2) becomes the type of the result listener and picks
        // which image slot is filled.
        fragment.checkPicFromLocal(0)
    }
}
