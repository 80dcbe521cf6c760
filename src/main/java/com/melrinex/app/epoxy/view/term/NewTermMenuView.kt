/*
 * Renders a row of three selectable tabs and reports taps to a callback. On each bind, the
 * holder's cached tab layouts get click handlers that call block with 1, 2 or 3. Every tab is then
 * reset to the unselected style, and the tab matching selectIndex is highlighted. The third
 * layout, mLlIndex4, stands for index 3.
 */
package com.melrinex.app.epoxy.view.term

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.ext.inVisible
import com.melrinex.app.ext.isAuditSwitch
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView

@SuppressLint("NonConstantResourceId")
@EpoxyModelClass(layout = R.layout.item_term_menu)
abstract class NewTermMenuView() : EpoxyModelWithHolder<NewTermMenuView.Holder>() {


    @EpoxyAttribute
    var selectIndex: Int? = 2

    @EpoxyAttribute
    var block: ((Int) -> Unit)? = null

    override fun bind(holder: Holder) {
        // When isAuditSwitch returns true, the first tab is removed with GONE, so only indices 2
        // and 3 can be tapped.
        holder.mLlIndex1.visibility = if (isAuditSwitch()) View.GONE else View.VISIBLE

        for (view in holder.viewList) {
            view.singleClickListener(block = {
                    // Only notify when a tab other than the selected one is tapped
                    when (it.id) {
                        R.id.mLlIndex1 -> {
                            if (selectIndex == null || selectIndex != 1) {
                                block?.invoke(1)
                            }
                        }
                        R.id.mLlIndex2 -> {
                            if (selectIndex == null || selectIndex != 2) {
                                block?.invoke(2)
                            }
                        }
                        R.id.mLlIndex4 -> {
                            // mLlIndex4 reports 3, matching its third place in viewList and the 3
                            // branch below.
                            if (selectIndex == null || selectIndex != 3) {
                                block?.invoke(3)
                            }
                        }
                    }
            })
        }

        // Resetting first clears a highlight left on this recycled view by an earlier bind, so
        // only one tab ends up selected.
        holder.allUnSelect()
        when (selectIndex) {
            1 -> {
                holder.selectView(holder.mLlIndex1)
            }
            2 -> {
                holder.selectView(holder.mLlIndex2)
            }
            3 -> {
                holder.selectView(holder.mLlIndex4)
            }
        }
    }

    inner class Holder : EpoxyHolder() {
        /**
         * Holds the tabs in layout order, so allUnSelect and the click loop treat all three alike.
         */
        lateinit var viewList: MutableList<MyLinearLayout>
        lateinit var mLlIndex1: MyLinearLayout
        lateinit var mLlIndex2: MyLinearLayout
        lateinit var mLlIndex4: MyLinearLayout

        override fun bindView(itemView: View) {
            viewList= mutableListOf()
            mLlIndex1 = itemView.findViewById(R.id.mLlIndex1)
            mLlIndex2 = itemView.findViewById(R.id.mLlIndex2)
            mLlIndex4 = itemView.findViewById(R.id.mLlIndex4)
            viewList.add(mLlIndex1)
            viewList.add(mLlIndex2)
            viewList.add(mLlIndex4)
        }

        fun allUnSelect() {
            for (view in viewList){
                with(view){
                    // Each tab layout must keep its text at child 0 and its indicator image at
                    // child 1, otherwise these casts throw ClassCastException.
                    val tv = getChildAt(0) as MyTextView
                    val iv = getChildAt(1) as MyImageView
                    iv.inVisible()
                    tv.textSize = 15f
                    tv.setTextColor(Color.parseColor("#666666"))
                }
            }

        }

        fun selectView(v: MyLinearLayout) {
            val tv = v.getChildAt(0) as MyTextView
            val iv = v.getChildAt(1) as MyImageView
            iv.visible()
            tv.textSize = 17f
            tv.setTextColor(Color.parseColor("#FAC095"))
        }

    }
}
