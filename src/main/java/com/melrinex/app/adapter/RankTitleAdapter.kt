/*
 * Renders rank tab titles whose isCheck flag drives the styling. A checked title shows the
 * indicator icon and 15sp text in "#FAB989", while an unchecked one hides the icon and uses 14sp
 * in "#ABAAAA". Clicks are forwarded to the RankTitleItemClickListener.
 */
package com.melrinex.app.adapter

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melrinex.app.R
import com.melrinex.app.entity.RankTitleBean
import com.melrinex.app.ext.otherwise
import com.melrinex.app.ext.yes
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView

open class RankTitleAdapter : BaseQuickAdapter<RankTitleBean, BaseViewHolder>(R.layout.layout_item_rank_title) {

    var listener: RankTitleItemClickListener? = null

    override fun convert(holder: BaseViewHolder, rankTitleBean: RankTitleBean) {
        if (rankTitleBean == null) return
        val mIvTitle = holder.itemView.findViewById<MyImageView>(R.id.mIvTitle)
        val mTvTitle = holder.itemView.findViewById<MyTextView>(R.id.mTvTitle)
        // INVISIBLE rather than GONE keeps the icon's space, so switching selection does not shift
        // the title text.
        mIvTitle.visibility = rankTitleBean.isCheck.yes { View.VISIBLE }.otherwise { View.INVISIBLE }
        mTvTitle.text = rankTitleBean.content
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, rankTitleBean.isCheck.yes { 15f }.otherwise { 14f })
        mTvTitle.setTextColor(Color.parseColor(rankTitleBean.isCheck.yes { "#FAB989" }.otherwise { "#ABAAAA" }))
        holder.itemView.setOnClickListener {
            // Tapping the already checked title is ignored, so the listener is told only about
            // switches to a different title; this adapter never changes isCheck itself.
            if (rankTitleBean.isCheck) return@setOnClickListener
            listener?.clickRankTitle(rankTitleBean)
        }

    }

    open fun setRankTitleItemClickListener(listener: RankTitleItemClickListener){
        this.listener = listener
    }

    interface RankTitleItemClickListener{
        fun clickRankTitle(item: RankTitleBean)
    }

}
