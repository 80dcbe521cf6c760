/*
 * Adapts handleDaYunClick to a View.OnClickListener. The constructor fixes the activity, the item
 * position i and the item's title, layout and content views, and every click passes them on,
 * followed by the clicked view.
 */
package com.melrinex.app.ui.activity

import android.view.View
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView

/**
 * Click listener that captures one item's views and position i, then forwards each click to
 * handleDaYunClick.
 */
class ZWPlateDaYunClickListener(
    val self: ZWPlateActivity,
    val i: Int,
    val content: View?,
    val mTvTitle: MyTextView,
    val mItemLayout: MyLinearLayout,
    val mTvContent: MyTextView,
) : View.OnClickListener {

    override fun onClick(view: View) {
        handleDaYunClick(self, i, content, mTvTitle, mItemLayout, mTvContent, view)
    }


}
