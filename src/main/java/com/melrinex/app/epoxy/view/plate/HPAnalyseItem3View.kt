/*
 * Epoxy model for a row that shows report text from HPTypeContentBean under a fixed title. Literal
 * backslash-n pairs in the content are turned into line breaks. When isFree equals "0", both the
 * blur overlay and an icon are shown, and tapping the icon passes bean to block. If bean was never
 * set, bind changes nothing.
 */
package com.melrinex.app.epoxy.view.plate

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.entity.HPTypeContentBean
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView
import com.melrinex.app.view.blurview.ShapeBlurView

@EpoxyModelClass(layout = R.layout.layout_for_hp_analyse_item3)
abstract class HPAnalyseItem3View : EpoxyModelWithHolder<HPAnalyseItem3View.Holder>() {

    @EpoxyAttribute
    lateinit var bean: HPTypeContentBean

    @EpoxyAttribute
    lateinit var block: (HPTypeContentBean) -> Unit

    inner class Holder : EpoxyHolder() {
        lateinit var mTvTitle: MyTextView
        lateinit var mTvContent: MyTextView
        lateinit var mOverlay: ShapeBlurView
        lateinit var mIvOverIcon: MyImageView
        lateinit var itemViews: View
        override fun bindView(itemView: View) {
            mTvTitle = itemView.findViewById(R.id.mTvTitle)
            mTvContent = itemView.findViewById(R.id.mTvContent)
            mOverlay = itemView.findViewById(R.id.mOverlay)
            mIvOverIcon = itemView.findViewById(R.id.mIvOverIcon)
            itemViews = itemView
        }
    }

    override fun bind(holder: Holder) {
        if (this::bean.isInitialized) {
            //分析报告
            holder.mTvTitle.text = "分析报告"
            holder.mTvContent.setTextColor(Color.BLACK)
            // The pattern "\\n" is the two characters backslash and n, not a newline. So content
            // "a\nb" as stored text becomes two lines, "a" and "b".
            val content1 = bean.content.replace("\\n", "\n")
            holder.mTvContent.text = content1
            holder.mOverlay.visibility = if (TextUtils.equals("0", bean.isFree)) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // This uses the same check as the overlay, so the icon and the overlay are always both
            // shown or both hidden.
            holder.mIvOverIcon.visibility = if (TextUtils.equals("0", bean.isFree)) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // The listener is added on every bind, but when isFree is not "0" the icon is GONE and
            // cannot be tapped. The isInitialized check stops an
            // UninitializedPropertyAccessException when no block was given.
            holder.mIvOverIcon.singleClickListener {
                if (this::block.isInitialized) {
                    block.invoke(bean)
                }
            }
        }
    }
}
