/*
 * Renders a row of five tabs and reports which one the user taps. The holder finds the five tab
 * layouts and keeps them in tab order in viewList. On each bind, every tab gets a click listener
 * that passes the tapped tab's number (1 to 5) to block, but only when it differs from
 * selectIndex. All tabs are then reset to the unselected look, hidden indicator and 15sp text. The
 * tab matching selectIndex is then given a visible indicator and 17sp text.
 */
package com.melrinex.app.epoxy.view.master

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

@EpoxyModelClass(layout = R.layout.item_master_menu_view)
abstract class MasterMenuView : EpoxyModelWithHolder<MasterMenuView.Holder>() {

    /**
     * One-based tab number. Null or a value outside 1..5 matches no branch in bind, so no tab is
     * highlighted and a tap on any tab is reported.
     */
    @EpoxyAttribute
    var selectIndex: Int? = 1

    /**
     * Excluded from Epoxy's equals/hashCode, so passing a new lambda alone does not make the diff
     * rebind this model.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var block: ((Int) -> Unit)? = null

    inner class Holder : EpoxyHolder() {


        lateinit var mLlIndex1: MyLinearLayout
        lateinit var mLlIndex2: MyLinearLayout
        lateinit var mLlIndex3: MyLinearLayout
        lateinit var mLlIndex4: MyLinearLayout
        lateinit var mLlIndex5: MyLinearLayout

        /**
         * Position i holds tab i+1. The list is rebuilt on every bindView, so it never collects
         * duplicates.
         */
        lateinit var viewList: MutableList<MyLinearLayout>

        override fun bindView(itemView: View) {
            viewList = mutableListOf()

            mLlIndex1 = itemView.findViewById(R.id.mLlIndex1)
            mLlIndex2 = itemView.findViewById(R.id.mLlIndex2)
            mLlIndex3 = itemView.findViewById(R.id.mLlIndex3)
            mLlIndex4 = itemView.findViewById(R.id.mLlIndex4)
            mLlIndex5 = itemView.findViewById(R.id.mLlIndex5)

            viewList.add(mLlIndex1)
            viewList.add(mLlIndex2)
            viewList.add(mLlIndex3)
            viewList.add(mLlIndex4)
            viewList.add(mLlIndex5)
        }


        // Each tab holds its label at child 0 and its indicator at child 1
        fun allUnSelect() {
            for (v in viewList) {
                val childAtText = v.getChildAt(0) as MyTextView
                val childAtView = v.getChildAt(1) as MyImageView

                childAtView.inVisible()
                childAtText.setTextSize(15f)
            }
        }

        fun selectView(v: MyLinearLayout) {
            val childAt = v.getChildAt(0) as MyTextView
            val childAtView = v.getChildAt(1) as MyImageView

            childAtView.visible()
            childAt.setTextSize(17f)
        }
    }

    override fun bind(holder: Holder) {
        for (selectView in holder.viewList) {
            // Only report a tap on a tab other than the current one
            selectView.singleClickListener { view ->
                when (view.id) {
                    R.id.mLlIndex1 -> if (selectIndex != 1) block?.invoke(1)
                    R.id.mLlIndex2 -> if (selectIndex != 2) block?.invoke(2)
                    R.id.mLlIndex3 -> if (selectIndex != 3) block?.invoke(3)
                    R.id.mLlIndex4 -> if (selectIndex != 4) block?.invoke(4)
                    R.id.mLlIndex5 -> if (selectIndex != 5) block?.invoke(5)
                }
            }

        }

        // A recycled holder still shows the last highlighted tab. Resetting every tab first means
        // only the current selection stays highlighted after selectView.
        holder.allUnSelect()

        when (selectIndex) {
            1 -> holder.selectView(holder.mLlIndex1)
            2 -> holder.selectView(holder.mLlIndex2)
            3 -> holder.selectView(holder.mLlIndex3)
            4 -> holder.selectView(holder.mLlIndex4)
            5 -> holder.selectView(holder.mLlIndex5)
        }

    }

}
