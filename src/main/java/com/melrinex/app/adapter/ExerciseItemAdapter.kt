/*
 * Shows one layout_item_exercise row for each Int item. The Int value is never read; it only sets
 * how many rows appear.
 */
package com.melrinex.app.adapter

import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melrinex.app.R
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ui.activity.EightCharPlateActivity

class ExerciseItemAdapter : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.layout_item_exercise) {
    override fun convert(holder: BaseViewHolder, item: Int) {
        if (item == null) return
        val itemView = holder.itemView
        // Every row opens the same EightCharPlateActivity and passes no extras.
        itemView.singleClickListener {
            ActivityUtils.startActivity(EightCharPlateActivity::class.java)
        }
    }
}
