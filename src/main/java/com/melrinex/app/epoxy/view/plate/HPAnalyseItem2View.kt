/*
 * Epoxy model for a row that shows a score from HPTypeContentBean. It sets a fixed title and shows
 * content with a suffix in a fixed color. A blur overlay covers the row only when isFree equals
 * "0". If bean was never set, bind changes nothing.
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
import com.melrinex.app.view.MyTextView
import com.melrinex.app.view.blurview.ShapeBlurView

@EpoxyModelClass(layout = R.layout.layout_for_hp_analyse_item2)
abstract class HPAnalyseItem2View : EpoxyModelWithHolder<HPAnalyseItem2View.Holder>() {

    @EpoxyAttribute
    lateinit var bean: HPTypeContentBean

    inner class Holder : EpoxyHolder() {
        lateinit var mTvTitle: MyTextView
        lateinit var mTvContent: MyTextView
        lateinit var mOverlay: ShapeBlurView
        lateinit var itemViews: View
        override fun bindView(itemView: View) {
            mTvTitle = itemView.findViewById(R.id.mTvTitle)
            mTvContent = itemView.findViewById(R.id.mTvContent)
            mOverlay = itemView.findViewById(R.id.mOverlay)
            itemViews = itemView
        }
    }

    override fun bind(holder: Holder) {
        // When bean is uninitialized, bind returns without touching the views, so a recycled
        // holder keeps the text and overlay state from its previous bind.
        if (this::bean.isInitialized) {
            //合盘参数
            holder.mTvTitle.text = "合盘得分"
            holder.mTvContent.setTextColor(Color.parseColor("#008000"))
            holder.mTvContent.text = "${bean.content}分"
            // TextUtils.equals accepts null, so a null isFree, like any value other than "0",
            // hides the overlay.
            holder.mOverlay.visibility = if (TextUtils.equals("0", bean.isFree)){
                View.VISIBLE
            }else{
                View.GONE
            }
        }
    }
}
