/*
 * Renders TermClassItemBean rows for a two-level list. Rows with level 1 show their name in
 * mTvType1 at 50 dp high, and rows with any other level show it in mTvType at 40 dp, with the
 * selected state and text colour taken from isCheck. A tap on any row passes its bean to the
 * TermClassClickListener held in listener.
 */
package com.melrinex.app.adapter

import android.graphics.Color
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melrinex.app.R
import com.melrinex.app.entity.TermClassItemBean
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.view.MyTextView

/**
 * 二级列表
 */

open class NewTermClassListAdapter : BaseQuickAdapter<TermClassItemBean, BaseViewHolder>(R.layout.item_term_class_list) {

    var listener: TermClassClickListener?=null

    override fun convert(holder: BaseViewHolder, bean: TermClassItemBean) {
        if(bean == null) return

        val itemView = holder.itemView
        val mConLayout = itemView.findViewById<ConstraintLayout>(R.id.mConLayout)

        val mTvType1 = itemView.findViewById<MyTextView>(R.id.mTvType1)
        val mTvType = itemView.findViewById<MyTextView>(R.id.mTvType)

        // Both text views receive the name, and the level decides which of the two is visible.
        mTvType1.text = bean.name
        mTvType.text = bean.name

        val layoutParams = mConLayout.layoutParams
        if(bean.level == 1){   //一级
            mTvType1.visible()
            mTvType.gone()
            layoutParams.height = getDp(50)
        } else {
            mTvType1.gone()
            mTvType.visible()

            // Selection state and text colour are set only in this branch, so isCheck has no
            // effect on level-1 rows.
            mConLayout.isSelected = bean.isCheck
            mTvType.setTextColor(Color.parseColor(if(bean.isCheck) "#25C2B3" else "#333333"))
            layoutParams.height = getDp(40)
        }
        // Reassigning layoutParams makes the view request a new layout, which is what applies the
        // changed height.
        mConLayout.layoutParams = layoutParams


        // listener is read at tap time, so a listener set after binding is still called.
        mConLayout.singleClickListener { listener?.clickClassItem(bean) }
    }


    open fun setTermClassClickListener(listener: TermClassClickListener){
        this.listener = listener
    }

    /**
     * 点击事件
     */
    interface TermClassClickListener{
        fun clickClassItem(bean: TermClassItemBean)
    }
}
