/*
 * Binds one analysis row to an Epoxy item made of a title, two content lines and an analysis text.
 * The title string chooses how the two content lines are rendered: fixed titles go to the
 * endTextAllColor or textAndColor extensions, and every other title is shown as plain black text.
 * Holder caches the four text views in bindView, and bind refills them each time the model is
 * bound, doing nothing if bean is unset.
 */
package com.melrinex.app.epoxy.view.plate

import android.graphics.Color
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.entity.HPAnalyseItemBean
import com.melrinex.app.ext.endTextAllColor
import com.melrinex.app.ext.textAndColor
import com.melrinex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.item_hp_analyse_item_view)
abstract class HPAnalyseItemView : EpoxyModelWithHolder<HPAnalyseItemView.Holder>() {

    @EpoxyAttribute
    lateinit var bean: HPAnalyseItemBean

    override fun bind(holder: Holder) {
        if (!this::bean.isInitialized) return
        holder.mTvTitle.run { text = bean.title }
        // Matching uses exact string equality, so a title with extra spaces or different
        // characters falls through to the else branch.
        when (bean.title) {
            "年柱纳音" -> {
                holder.mTvContent1.endTextAllColor(bean.content1)
                holder.mTvContent2.endTextAllColor(bean.content2)
            }
            "日元","夫妻宫" -> {
                holder.mTvContent1.run { textAndColor(bean.content1) }
                holder.mTvContent2.run { textAndColor(bean.content2) }
            }
            else -> {
                // The color is reset to black because a recycled holder may still carry a color
                // from an earlier row bound through the other branches.
                holder.mTvContent1.run { setTextColor(Color.BLACK)}
                holder.mTvContent2.run { setTextColor(Color.BLACK)}
                holder.mTvContent1.run { text = bean.content1 }
                holder.mTvContent2.run { text = bean.content2 }
            }
        }

        // The analysis text is set the same way whatever the title.
        holder.mTvContent3.run { text = bean.analyse}
    }

    inner class Holder : EpoxyHolder() {
        lateinit var mTvTitle: MyTextView
        lateinit var mTvContent3: MyTextView
        lateinit var mTvContent1: MyTextView
        lateinit var mTvContent2: MyTextView
        lateinit var itemViews: View

        override fun bindView(itemView: View) {
            mTvTitle = itemView.findViewById(R.id.mTvTitle)
            mTvContent1 = itemView.findViewById(R.id.mTvContent1)
            mTvContent2 = itemView.findViewById(R.id.mTvContent2)
            mTvContent3 = itemView.findViewById(R.id.mTvContent3)
            itemViews = itemView
        }
    }
}
