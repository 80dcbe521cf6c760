/*
 * Drives a four-tab menu in which each tab is a linear layout whose first child is its label and
 * whose second child is an indicator image. bind hides tab 1 when isAuditSwitch(this) is true. It
 * then attaches click handlers that report the tapped tab's number through block, resets every tab
 * and highlights the tab matching selectIndex. The model never changes selectIndex itself, so the
 * highlight moves only when the model is bound again with a new value.
 */
package com.melrinex.app.epoxy.view.term

import android.graphics.Color
import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.ext.inVisible
import com.melrinex.app.ext.isAuditSwitch
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView

abstract class TermMenuView : EpoxyModelWithHolder<TermMenuView.Holder>() {
    /**
     * Tab numbers are 1 to 4. A null or out-of-range value leaves every tab unselected, and a
     * click on any tab then reports it.
     */
    var selectIndex: Int? = 1

    /**
     * While this is null, taps on a tab do nothing.
     */
    var block: ((Int) -> Unit)? = null

    override fun bind(holder: Holder) {
        if (isAuditSwitch(this)) {
            holder.mLlIndex1.visibility = View.GONE
        } else {
            holder.mLlIndex1.visibility = View.VISIBLE
        }
        // Each handler finds its tab by view id, so the order of viewList does not affect which
        // number is reported. With selectIndex 2, tapping tab 3 calls block(3), while tapping tab
        // 2 calls nothing.
        holder.viewList.forEach {
            it.singleClickListener {
                when (it.id) {
                    R.id.mLlIndex1 -> {
                        if (selectIndex != 1) {
                            block?.invoke(1)
                        }
                    }
                    R.id.mLlIndex2 -> {
                        if (selectIndex != 2) {
                            block?.invoke(2)
                        }
                    }
                    R.id.mLlIndex3 -> {
                        if (selectIndex != 3) {
                            block?.invoke(3)
                        }
                    }
                    R.id.mLlIndex4 -> {
                        if (selectIndex != 4) {
                            block?.invoke(4)
                        }
                    }
                }
            }
        }
        // The reset has to come first because a reused holder may still show an earlier
        // selection's larger text and visible indicator.
        holder.allUnSelect()
        when (selectIndex) {
            1 -> {
                holder.selectView(holder.mLlIndex1)
            }
            2 -> {
                holder.selectView(holder.mLlIndex2)
            }
            3 -> {
                holder.selectView(holder.mLlIndex3)
            }
            4 -> {
                holder.selectView(holder.mLlIndex4)
            }
        }
    }

    inner class Holder : EpoxyHolder() {

        lateinit var mLlIndex1: MyLinearLayout
        lateinit var mLlIndex2: MyLinearLayout
        lateinit var mLlIndex3: MyLinearLayout
        lateinit var mLlIndex4: MyLinearLayout
        lateinit var viewList: MutableList<MyLinearLayout>

        override fun bindView(itemView: View) {
            // A new list is made on every bindView, so viewList holds only this item view's four
            // tabs.
            viewList = mutableListOf()
            mLlIndex1 = itemView.findViewById(R.id.mLlIndex1)
            mLlIndex2 = itemView.findViewById(R.id.mLlIndex2)
            mLlIndex3 = itemView.findViewById(R.id.mLlIndex3)
            mLlIndex4 = itemView.findViewById(R.id.mLlIndex4)
            viewList.add(mLlIndex1)
            viewList.add(mLlIndex2)
            viewList.add(mLlIndex3)
            viewList.add(mLlIndex4)
        }

        fun allUnSelect() {
            viewList.forEach {
                // The casts assume the layout puts the label at index 0 and the image at index 1.
                // Any other order throws ClassCastException.
                val textView = it.getChildAt(0) as MyTextView
                val image = it.getChildAt(1) as MyImageView
                image.inVisible()
                textView.setTextSize(15f)
                textView.setTextColor(Color.parseColor("#666666"))
            }
        }

        /**
         * Selected style is 17sp text in the highlight color with the indicator shown, against
         * 15sp grey text with the indicator hidden for unselected tabs.
         */
        fun selectView(v: MyLinearLayout) {
            val textView = v.getChildAt(0) as MyTextView
            val image = v.getChildAt(1) as MyImageView
            image.visible()
            textView.setTextSize(17f)
            textView.setTextColor(Color.parseColor("#FAC095"))
        }
    }
}
