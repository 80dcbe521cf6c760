/*
 * Epoxy model for a three-tab menu that highlights the selected tab and reports clicks on the
 * other tabs through a callback. The holder gathers the three tab layouts into viewList in order.
 * Bind first wires a click listener on each tab, then resets every tab to the unselected style and
 * restyles only the tab that matches selectIndex. Each tab layout must hold a MyTextView at child
 * 0 and a MyImageView at child 1, or the casts fail.
 */
package com.melrinex.app.epoxy.view.qa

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

@EpoxyModelClass(layout = R.layout.item_topic_menu_view)
abstract class TopicMenuView : EpoxyModelWithHolder<TopicMenuView.Holder>() {
    @EpoxyAttribute
    var selectIndex: Int? = 1
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var block:((Int)->Unit)?=null
    override fun bind(holder: Holder) {
        // Clicking a tab other than the selected one reports its 1-based index
        holder.viewList.forEach { v -> v.singleClickListener {
            when(it.id){
                R.id.mLlIndex1->{
                    if (selectIndex!=1) block?.invoke(1)
                }
                R.id.mLlIndex2->{
                    if (selectIndex!=2) block?.invoke(2)
                }
                R.id.mLlIndex3->{
                    if (selectIndex!=3) block?.invoke(3)
                }
            }
        } }
        // The reset must come before the selection, because a recycled holder may still show
        // another tab highlighted.
        holder.allUnSelect()
        when(selectIndex){
            1->{holder.selectView(holder.mLlIndex1)}
            2->{holder.selectView(holder.mLlIndex2)}
            3->{holder.selectView(holder.mLlIndex3)}
        }
    }

    inner class Holder : EpoxyHolder() {
        lateinit var mLlIndex1: MyLinearLayout
        lateinit var mLlIndex2: MyLinearLayout
        lateinit var mLlIndex3: MyLinearLayout
        lateinit var viewList: MutableList<MyLinearLayout>
        fun allUnSelect(){
            viewList.forEach { linearLayout ->
                val textTitle =  linearLayout.getChildAt(0) as MyTextView
                val img = linearLayout.getChildAt(1) as MyImageView
                img.inVisible()
                textTitle.textSize = 15f
                textTitle.setTextColor(Color.parseColor("#666666"))
            }
        }

        fun selectView(v:MyLinearLayout){
            val textTitle = v.getChildAt(0) as MyTextView
            val img = v.getChildAt(1) as MyImageView
            img.visible()
            textTitle.textSize = 17f
            textTitle.setTextColor(Color.parseColor("#FAC095"))
        }

        override fun bindView(itemView: View) {
            // A new list is made on each bindView, so the three layouts are never appended twice
            // if the holder binds again.
            viewList = mutableListOf()
            mLlIndex1 = itemView.findViewById(R.id.mLlIndex1)
            mLlIndex2 = itemView.findViewById(R.id.mLlIndex2)
            mLlIndex3 = itemView.findViewById(R.id.mLlIndex3)
            viewList.add(mLlIndex1)
            viewList.add(mLlIndex2)
            viewList.add(mLlIndex3)
        }
    }
}
