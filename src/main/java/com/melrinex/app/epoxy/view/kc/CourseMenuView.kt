/*
 * Renders a row of seven tappable tabs, highlights the one that matches selectIndex and reports
 * taps on the other tabs through block. Holder.bindView collects the seven containers into
 * viewList in order 1 to 7. bind then attaches a click listener to each tab, resets every tab with
 * allUnSelect and restyles the selected tab with selectView. Each tab container must hold a
 * MyTextView at child 0 and a MyImageView at child 1. When isAuditSwitch() returns true, tabs 3
 * and 4 are hidden.
 */
package com.melrinex.app.epoxy.view.kc

import android.graphics.Color
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.inVisible
import com.melrinex.app.ext.isAuditSwitch
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView

/**
 * 课程列表头部
 */
@EpoxyModelClass(layout = R.layout.item_course_menu_view)
abstract class CourseMenuView : EpoxyModelWithHolder<CourseMenuView.Holder>() {

    /**
     * Receives the 1-based number of the tapped tab. It is not called when the tapped tab is
     * already selected, and when block is null, taps do nothing.
     */
    @EpoxyAttribute
    var block: ((position : Int) -> Unit)? = null

    /**
     * The 1-based number of the highlighted tab, which defaults to 1. With null or a value outside
     * 1..7, no tab is highlighted and a tap on any tab reaches block.
     */
    @EpoxyAttribute
    var selectIndex : Int ?= 1

    override fun bind(holder: Holder) {
        // The listeners are set again on every bind, so they read the selectIndex of the model
        // that is bound now. For example, with selectIndex 2, tapping mLlIndex2 does nothing and
        // tapping mLlIndex5 calls block(5).
        holder.viewList.forEach {
            it.singleClickListener {v->
                when(v.id){
                    R.id.mLlIndex1->{
                        if (selectIndex == null || selectIndex!! != 1){
                            block?.invoke(1)
                        }
                    }
                    R.id.mLlIndex2->{
                        if (selectIndex == null || selectIndex!! != 2){
                            block?.invoke(2)
                        }
                    }
                    R.id.mLlIndex3->{
                        if (selectIndex == null || selectIndex!! != 3){
                            block?.invoke(3)
                        }
                    }
                    R.id.mLlIndex4->{
                        if (selectIndex == null || selectIndex!! != 4){
                            block?.invoke(4)
                        }
                    }
                    R.id.mLlIndex5->{
                        if (selectIndex == null || selectIndex!! != 5){
                            block?.invoke(5)
                        }
                    }
                    R.id.mLlIndex6->{
                        if (selectIndex == null || selectIndex!! != 6){
                            block?.invoke(6)
                        }
                    }
                    R.id.mLlIndex7->{
                        if (selectIndex == null || selectIndex!! != 7){
                            block?.invoke(7)
                        }
                    }
                }
            }
        }
        // The reset must come first. The holder may still show the selection of another model, so
        // every tab goes back to the unselected style before one is highlighted.
        holder.allUnSelect()
        if (selectIndex != null && selectIndex!! == 1){
            holder.selectView(holder.mLlIndex1)
        }else if (selectIndex != null && selectIndex!! == 2){
            holder.selectView(holder.mLlIndex2)
        }else if (selectIndex != null && selectIndex!! == 3){
            holder.selectView(holder.mLlIndex3)
        }else if (selectIndex != null && selectIndex!! == 4){
            holder.selectView(holder.mLlIndex4)
        }else if (selectIndex != null && selectIndex!! == 5){
            holder.selectView(holder.mLlIndex5)
        }else if (selectIndex != null && selectIndex!! == 6){
            holder.selectView(holder.mLlIndex6)
        }else if (selectIndex != null && selectIndex!! == 7){
            holder.selectView(holder.mLlIndex7)
        }

        // Hiding runs after the styling, so when selectIndex is 3 or 4 the highlighted tab is
        // itself hidden.
        if (isAuditSwitch()) {
            holder.mLlIndex3.gone()
            holder.mLlIndex4.gone()
        }
    }

    inner class Holder : EpoxyHolder() {

        lateinit var mLlIndex1: MyLinearLayout
        lateinit var mLlIndex2: MyLinearLayout
        lateinit var mLlIndex3: MyLinearLayout
        lateinit var mLlIndex4: MyLinearLayout
        lateinit var mLlIndex5: MyLinearLayout
        lateinit var mLlIndex6: MyLinearLayout
        lateinit var mLlIndex7: MyLinearLayout

        /**
         * Gives every tab the unselected look. The indicator image becomes invisible but still
         * takes its space, and the text is set to 15sp in the plain color.
         */
        fun allUnSelect(){
            viewList.forEach {
                // These casts throw ClassCastException unless the first two children are a
                // MyTextView and then a MyImageView.
                val textView = it.getChildAt(0) as MyTextView
                val imageView = it.getChildAt(1) as MyImageView
                imageView.inVisible()
                textView.textSize = 15f
                textView.setTextColor(Color.parseColor("#666666"))
            }

        }

        /**
         * Gives one tab the selected look, with a visible indicator and 17sp text in the highlight
         * color. It does not clear other tabs, so allUnSelect must run first.
         */
        fun selectView(v: MyLinearLayout){
            val textView = v.getChildAt(0) as MyTextView
            val imageView = v.getChildAt(1) as MyImageView
            imageView.visible()
            textView.textSize = 17f
            textView.setTextColor(Color.parseColor("#FAC095"))
        }

        /**
         * The seven tab containers, in the same order as the tab numbers. It is filled by bindView
         * and read by bind and allUnSelect.
         */
        lateinit var viewList: MutableList<MyLinearLayout>

        override fun bindView(itemView: View) {
            viewList = mutableListOf()
            mLlIndex1 = itemView.findViewById(R.id.mLlIndex1)
            mLlIndex2 = itemView.findViewById(R.id.mLlIndex2)
            mLlIndex3 = itemView.findViewById(R.id.mLlIndex3)
            mLlIndex4 = itemView.findViewById(R.id.mLlIndex4)
            mLlIndex5 = itemView.findViewById(R.id.mLlIndex5)
            mLlIndex6 = itemView.findViewById(R.id.mLlIndex6)
            mLlIndex7 = itemView.findViewById(R.id.mLlIndex7)
            viewList.add(mLlIndex1)
            viewList.add(mLlIndex2)
            viewList.add(mLlIndex3)
            viewList.add(mLlIndex4)
            viewList.add(mLlIndex5)
            viewList.add(mLlIndex6)
            viewList.add(mLlIndex7)
        }
    }


}
