/*
 * Shows each TermItemBean name as a bordered tag inside the BaseQuickAdapter row layout, using one
 * colour from colorList for both the border and the text. A tap on the row is passed, with its
 * item, to the OnTermItemClickListener set through setOnTermItemClickListener.
 */
package com.melrinex.app.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melrinex.app.R
import com.melrinex.app.entity.TermItemBean
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.util.OnTermItemClickListener
import com.melrinex.app.view.MyTextView

/**
 * 术语分类
 */

class NewQuestionTypeAdapter : BaseQuickAdapter<TermItemBean, BaseViewHolder>(R.layout.layout_new_item_question_type) {

    private var listener: OnTermItemClickListener?=null

    private val colorList = arrayOf("#4F90EA", "#FF6060", "#FCA000", "#7C7C7E",
        "#BA79FF", "#639A71")

    override fun convert(holder: BaseViewHolder, item: TermItemBean) {
        if(item == null) return

        val itemView = holder.itemView
        val mTvType = itemView.findViewById<MyTextView>(R.id.mTvType)
        mTvType.text = item.name

        val gd = GradientDrawable()
        gd.shape = GradientDrawable.RECTANGLE
        gd.setColor(Color.WHITE)
        // The range 0..5 covers all six entries of colorList. Because a new index is drawn on
        // every convert, a row can change colour each time it is rebound, for example after
        // scrolling.
        val colorStr = colorList[(0..5).random()]
        gd.setStroke(getDp(0.5), Color.parseColor(colorStr))
        gd.cornerRadius = getDp(2).toFloat()

        mTvType.background = gd
        mTvType.setTextColor(Color.parseColor(colorStr))

        itemView.singleClickListener { listener?.jumpTermDetails(item) }
    }


    fun setOnTermItemClickListener(listener: OnTermItemClickListener){
        this.listener = listener
    }
}
