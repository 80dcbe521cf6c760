/*
 * Handles a click on a title item. It marks the matching entries in mList as selected, shows the
 * clicked item's content, refreshes the activity's list data and redraws the title adapter.
 */
package com.melrinex.app.ui.activity

import android.text.TextUtils
import com.melrinex.app.R
import com.melrinex.app.adapter.MagicTitleItemAdapter
import com.melrinex.app.entity.MagicGongItemBean
import com.melrinex.app.view.MyTextView

class NewJKJPlateMagicItemListener(
    private val mList: List<MagicGongItemBean>,
    private val activity: NewJKJPlateActivity
) : MagicTitleItemAdapter.OnClickMagicItemListener {
    override fun setOnClickMagicItemListener(bean: MagicGongItemBean) {
        for (item in mList) {
            // Every item is rewritten, so only titles equal to the clicked one stay selected;
            // TextUtils.equals treats two null titles as equal.
            item.isSelect = TextUtils.equals(item.title, bean.title)
        }
        activity.findViewById<MyTextView>(R.id.mTvTitleContent).text =
            bean.content

        activity.showListData(bean)
        // Called after the flags change so the adapter redraws the new selection.
        activity.titleAdapter.notifyDataSetChanged()
    }
}
