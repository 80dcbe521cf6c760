/*
 * Handles a tap on a title item: selection moves to the tapped title, its content and list data
 * are shown, and the title adapter is refreshed.
 */
package com.melrinex.app.ui.activity

import android.text.TextUtils
import com.melrinex.app.R
import com.melrinex.app.adapter.MagicTitleItemAdapter
import com.melrinex.app.entity.MagicGongItemBean
import com.melrinex.app.view.MyTextView

class NewSexRenPlateMagicItemClickListener(private val list: MutableList<MagicGongItemBean>,
                                            private val activity: NewSexRenPlateActivity):
        MagicTitleItemAdapter.OnClickMagicItemListener {

    override fun setOnClickMagicItemListener(bean: MagicGongItemBean) {

        list.forEach {
            // TextUtils.equals accepts null titles, and every item sharing the tapped title
            // becomes selected.
            it.isSelect = TextUtils.equals(it.title, bean.title)
        }

        activity.findViewById<MyTextView>(R.id.mTvTitleContent).text = bean.content

        activity.showListData(bean)

        activity.titleAdapter.notifyDataSetChanged()
    }
}
