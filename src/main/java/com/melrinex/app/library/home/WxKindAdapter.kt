/*
 * Shows each string as one row of the platform's simple_list_item_1 text; setKind stores the kind
 * and then calls notifyDataSetChanged, so every visible row is bound again.
 */
package com.melrinex.app.library.home

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** Lists the image choices of the plum-blossom setup; kind 1 is 体用取象, 2 is 外象取象. */
class WxKindAdapter : BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1) {
    private var wxKind = 1

    fun setKind(kind: Int) {
        wxKind = kind
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(android.R.id.text1, item)
    }
}
