/*
 * Fills item_master_list rows from a list of strings, but convert binds nothing, so each row stays
 * as inflated.
 */
package com.melrinex.app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melrinex.app.R

class MasterListAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_master_list) {
    override fun convert(holder: BaseViewHolder, liveItem: String) {
        if (liveItem == null) return
    }
}
