/*
 * Binds area-code rows showing each item's name and its code prefixed with a plus sign;
 * LoadMoreModule adds the library's load-more support for paging the list.
 */
package com.melrinex.app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melrinex.app.R
import com.melrinex.app.entity.AreaListBean

/**
 * 选择区号适配器
 */
class SelectAreaCodeAdapter : BaseQuickAdapter<AreaListBean,BaseViewHolder>(R.layout.item_select_area_code),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: AreaListBean) {
        // A null name or code is rendered as the text null through toString and string
        // concatenation.
        holder.setText(R.id.item_select_area_name, item?.name.toString())
        holder.setText(R.id.item_select_area_code, "+" + item?.code)
    }
}
