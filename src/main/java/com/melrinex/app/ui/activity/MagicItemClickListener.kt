/*
 * When a palace title item is tapped, marks as selected only the items whose title equals the
 * tapped one, shows that item's content and list data in LYaoPlateActivity, and then refreshes the
 * title adapter so the highlight redraws.
 */
package com.melrinex.app.ui.activity

import android.text.TextUtils
import com.melrinex.app.R
import com.melrinex.app.adapter.MagicTitleItemAdapter
import com.melrinex.app.entity.MagicGongItemBean
import com.melrinex.app.view.MyTextView

class MagicItemClickListener(
  private val `list`: List<MagicGongItemBean>,
  private val activity: LYaoPlateActivity
) : MagicTitleItemAdapter.OnClickMagicItemListener {
  override fun setOnClickMagicItemListener(bean: MagicGongItemBean) {
    list.forEach {
      it.isSelect = TextUtils.equals(it.title, bean.title)
    }
    activity.findViewById<MyTextView>(R.id.mTvTitleContent).text = bean.content
    activity.showListData(bean)
    activity.titleAdapter.notifyDataSetChanged()
  }
}
