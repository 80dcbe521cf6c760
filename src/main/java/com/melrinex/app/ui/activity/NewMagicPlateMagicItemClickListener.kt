/*
 * Handles a tap on an item in the title strip. It marks that item selected in the shared list,
 * shows its content, passes it to the activity's showListData and redraws the title adapter. It
 * keeps no state beyond the list and activity it is given.
 */
package com.melrinex.app.ui.activity

import android.text.TextUtils
import com.melrinex.app.R
import com.melrinex.app.adapter.MagicTitleItemAdapter
import com.melrinex.app.entity.MagicGongItemBean
import com.melrinex.app.view.MyTextView

/**
 * The list passed in must be the same instances the title adapter shows, or the select flags won't
 * render.
 */
class NewMagicPlateMagicItemClickListener(
    private val list: List<MagicGongItemBean>,
    private val activity: NewMagicPlateActivity
) :
    MagicTitleItemAdapter.OnClickMagicItemListener {
    override fun setOnClickMagicItemListener(bean: MagicGongItemBean) {
        // Items are matched by title, so two items with equal titles are both marked selected.
        for (mm in list) {
            mm.select = TextUtils.equals(mm.title, bean.title)
        }
        // The title text shows the tapped bean's content before showListData runs for the same
        // bean.
        activity.findViewById<MyTextView>(R.id.mTvTitleContent).text = bean.content
        activity.showListData(bean)
        // The adapter is refreshed last, after every select flag has been updated.
        activity.titleAdapter.notifyDataSetChanged()
    }

}
