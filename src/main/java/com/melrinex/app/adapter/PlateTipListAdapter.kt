/*
 * Shows one tip row with the bean's name as a header above its spell text. The header is hidden
 * when index is 0, so only rows with other index values display a name.
 */
package com.melrinex.app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melrinex.app.R
import com.melrinex.app.entity.PlateTipItemBean
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.visible
import com.melrinex.app.view.MyTextView

open class PlateTipListAdapter : BaseQuickAdapter<PlateTipItemBean?, BaseViewHolder>(R.layout.item_plate_tip_list) {
    override fun convert(holder: BaseViewHolder, itemBean: PlateTipItemBean?) {
        // On a null bean the recycled views keep whatever text and visibility they last had.
        if (itemBean == null) return
        val mTvTitle = holder.itemView.findViewById<MyTextView>(R.id.mTvTitle)
        val mTvFirstItem = holder.itemView.findViewById<MyTextView>(R.id.mTvFirstItem)
        mTvTitle.text = itemBean.name
        mTvFirstItem.text = itemBean.spell
        if (itemBean.index == 0) {
            mTvTitle.gone()
        } else {
            mTvTitle.visible()
        }
    }
}
