/*
 * Inflates an item_error_list row for each ErrorProjectBean but binds none of its fields, so each
 * row shows the layout as inflated.
 */
package com.melrinex.app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melrinex.app.R
import com.melrinex.app.entity.ErrorProjectBean

class ErrorProjectAdapter :
    BaseQuickAdapter<ErrorProjectBean, BaseViewHolder>(R.layout.item_error_list) {
    override fun convert(holder: BaseViewHolder, item: ErrorProjectBean) {
        if (item == null) return
        val itemView = holder.itemView

    }
}
