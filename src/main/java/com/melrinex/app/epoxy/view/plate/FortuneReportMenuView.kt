/*
 * Epoxy model for a four-tab menu row. The holder gathers the four tab layouts into viewList. bind
 * adds a click listener to each tab that reports the tab's number (1–4) to block, but only when
 * that tab is not already selected. It then resets every tab to the unselected style, highlights
 * the tab that matches selectIndex and swaps the container background. Clicks never change
 * selectIndex here, so the caller has to rebuild the model with the new index for the highlight to
 * move.
 */
package com.melrinex.app.epoxy.view.plate

import android.graphics.Color
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.ext.inVisible
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.layout_for_fortune_report_menu)
abstract class FortuneReportMenuView : EpoxyModelWithHolder<FortuneReportMenuView.Holder>() {

    /**
     * Defaults to tab 1. If it is null or outside 1..4, no tab is highlighted and the background
     * is left as it was.
     */
    @EpoxyAttribute
    var selectIndex: Int? = 1
    
    /**
     * Receives the tapped tab's number. If it is null, taps do nothing.
     */
    @EpoxyAttribute
    var block: ((Int) -> Unit)? = null //点击事件实现

    inner class Holder : EpoxyHolder() {
        lateinit var mLlIndex1: MyLinearLayout
        lateinit var mLlIndex2: MyLinearLayout
        lateinit var mLlIndex3: MyLinearLayout
        lateinit var mLlIndex4: MyLinearLayout
        lateinit var mAllLayout: MyLinearLayout//整体
        lateinit var viewList: MutableList<MyLinearLayout>

        override fun bindView(itemView: View) {
            // A new list is built on each bindView so that it holds only this item view's four
            // tabs.
            viewList = mutableListOf()
            mLlIndex1 = itemView.findViewById(R.id.mLlIndex1)
            mLlIndex2 = itemView.findViewById(R.id.mLlIndex2)
            mLlIndex3 = itemView.findViewById(R.id.mLlIndex3)
            mLlIndex4 = itemView.findViewById(R.id.mLlIndex4)
            mAllLayout = itemView.findViewById(R.id.mAllLayout)
            viewList.add(mLlIndex1)
            viewList.add(mLlIndex2)
            viewList.add(mLlIndex3)
            viewList.add(mLlIndex4)
        }

        fun allUnSelect() {
            // Every tab layout needs a MyTextView at child 0 and a MyImageView at child 1,
            // otherwise these casts throw.
            viewList.forEach { view ->
                val tvIndex = view.getChildAt(0) as MyTextView
                val ivSelect = view.getChildAt(1) as MyImageView
                ivSelect.inVisible()
                tvIndex.textSize = 15F
                tvIndex.setTextColor(Color.parseColor("#666666"))
            }
        }

        fun selectView(v: MyLinearLayout) {
            val tvIndex = v.getChildAt(0) as MyTextView
            val ivSelect = v.getChildAt(1) as MyImageView
            ivSelect.visible()
            tvIndex.textSize = 17F
            tvIndex.setTextColor(Color.parseColor("#FAC095"))
        }
    }

    override fun bind(holder: Holder) {
        holder.viewList.forEach { view ->
            view.singleClickListener {
                // The tab is chosen by view id, not by its place in viewList.
                when (it.id) {
                    R.id.mLlIndex1 -> {
                        // Tapping the tab that is already selected does nothing. For example, with
                        // selectIndex 2, tapping tab 2 is ignored and tapping tab 3 calls
                        // block(3). With selectIndex null, every tab fires.
                        if (selectIndex == null||selectIndex != 1) {
                            block?.invoke(1)
                        }
                    }
                    R.id.mLlIndex2 -> {
                        if (selectIndex == null||selectIndex != 2) {
                            block?.invoke(2)
                        }
                    }
                    R.id.mLlIndex3 -> {
                        if (selectIndex == null||selectIndex != 3) {
                            block?.invoke(3)
                        }
                    }
                    R.id.mLlIndex4 -> {
                        if (selectIndex == null||selectIndex != 4) {
                            block?.invoke(4)
                        }
                    }
                }
            }
        }
        // Holders are recycled, so every tab is reset before one is highlighted. Say a holder was
        // last bound with 2 and is now bound with 3: without this reset, tabs 2 and 3 would both
        // look selected.
        holder.allUnSelect()
        // There is no else branch, so any other value leaves all tabs unselected and keeps the
        // background from the previous bind.
        when (selectIndex) {
            1 -> {
                holder.selectView(holder.mLlIndex1)
                holder.mAllLayout.setBackgroundResource(R.drawable.shape_for_rep_menu_1_bg)
            }
            2 -> {
                holder.selectView(holder.mLlIndex2)
                holder.mAllLayout.setBackgroundResource(R.drawable.shape_for_rep_menu_2_bg)
            }
            3 -> {
                holder.selectView(holder.mLlIndex3)
                holder.mAllLayout.setBackgroundResource(R.drawable.shape_for_rep_menu_3_bg)
            }
            4 -> {
                holder.selectView(holder.mLlIndex4)
                holder.mAllLayout.setBackgroundResource(R.drawable.shape_for_rep_menu_4_bg)
            }
        }
    }
}
