/*
 * Handles a tap in the magic title list. It marks as selected only the items whose title equals
 * the tapped one, shows the tapped item's content and entries on PlumPlateActivity, then redraws
 * titleAdapter so the highlights update.
 */
package com.melrinex.app.ui.activity

import android.text.TextUtils

import com.melrinex.app.R
import com.melrinex.app.adapter.MagicTitleItemAdapter
import com.melrinex.app.entity.MagicGongItemBean
import com.melrinex.app.view.MyTextView

class PlumPlateMagicItemListener(
    private val list: List<MagicGongItemBean>,
    private val activity: PlumPlateActivity
) :
    MagicTitleItemAdapter.OnClickMagicItemListener {

    override fun setOnClickMagicItemListener(bean: MagicGongItemBean) {
        for (item in list) {
            // TextUtils.equals treats two null titles as equal, so items with a null title are
            // selected when the tapped title is null.
            item.select = TextUtils.equals(item.title, bean.title)
        }
        activity.findViewById<MyTextView>(R.id.mTvTitleContent).text = bean.content
        activity.showListData(bean)
        activity.titleAdapter.notifyDataSetChanged()
    }

}
