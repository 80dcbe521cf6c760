/*
 * Shows each zodiac option as text: white on the black_bg_round5 drawable when isCheck is 1, and
 * black on white_bg_round5 otherwise. It has no click handling, so choosing an option and
 * refreshing the list are left to the caller.
 */
package com.melrinex.app.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melrinex.app.R
import com.melrinex.app.entity.ZodiacBean
import com.melrinex.app.view.MyTextView

open class ZodiacItemAdapter : BaseQuickAdapter<ZodiacBean?, BaseViewHolder>(R.layout.item_zodiac_list) {

    override fun convert(holder: BaseViewHolder, zodiacBean: ZodiacBean?) {
        if (zodiacBean == null) return

        val item = holder.itemView
        val mTvItem = item.findViewById<MyTextView>(R.id.mTvItem)

        mTvItem.text = zodiacBean.content
        // Any isCheck value other than 1 gets the unchecked colors and background.
        mTvItem.setTextColor(Color.parseColor(if (zodiacBean.isCheck == 1) "#FFFFFF" else "#000000"))
        mTvItem.background = item.resources.getDrawable(if (zodiacBean.isCheck == 1) R.drawable.black_bg_round5 else R.drawable.white_bg_round5)
    }
}
