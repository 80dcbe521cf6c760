/*
 * Clears the first picture slot by emptying its local and uploaded paths and restoring the
 * placeholder image, then calls the fragment's showDeleteLayout once the paths are already
 * cleared.
 */
package com.melrinex.app.ui.fragment

import android.view.View
import com.melrinex.app.R
import com.melrinex.app.view.MyImageView

/**
 * 删除图片1事件
 */
class HomeFragmentDeletePic1Click(private val fragment: HomeFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        fragment.imagePath1 = ""
        fragment.netWorkImagePath1 = ""
        fragment.view!!.findViewById<MyImageView>(R.id.mIvAddPic1).setImageResource(R.mipmap.hd_ft_zp)
        fragment.showDeleteLayout()
    }
}
