/*
 * Epoxy model for one fortune report entry. Holder.bindView caches the row's views, and bind then
 * copies the bean's title and content into them. When isFree equals "0", bind shows a blur overlay
 * and icon and forwards taps to block.
 */
package com.melrinex.app.epoxy.view.plate

import android.text.TextUtils
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.entity.FortuneReportItemBean
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView
import com.melrinex.app.view.blurview.ShapeBlurView

@EpoxyModelClass(layout = R.layout.fortune_report_item_item_layout)
abstract class FortuneReportItemItemView : EpoxyModelWithHolder<FortuneReportItemItemView.Holder>() {

    @EpoxyAttribute
    lateinit var bean: FortuneReportItemBean

    @EpoxyAttribute
    lateinit var block: (FortuneReportItemBean) -> Unit

    override fun bind(holder: Holder) {
        // Reading bean before it is set would throw, so bind updates nothing until a bean has been
        // assigned.
        if(this::bean.isInitialized){
            holder.mTvTitle.text=bean.title
            holder.mTvContent.text=bean.content
            // TextUtils.equals treats null as unequal to "0", so an isFree of null or "1" takes
            // the else branch and hides the overlay.
            if(TextUtils.equals("0",bean.isFree)){
                holder.mOverlay.visible()
                holder.mIvOverIcon.visible()
            }else{
                holder.mOverlay.gone()
                holder.mIvOverIcon.gone()
            }
            // Only items that are not free ("0") hand the click on to the callback
            holder.itemViews.singleClickListener {
                // block is a lateinit property too and is checked when the tap happens. If no
                // callback was set, tapping a non-free item does nothing.
                if(TextUtils.equals("0",bean.isFree) && this::block.isInitialized){
                    block(bean)
                }
            }
        }
    }

    inner class Holder: EpoxyHolder() {
        lateinit var mTvTitle:MyTextView
        lateinit var mTvContent:MyTextView
        lateinit var mOverlay: ShapeBlurView
        lateinit var mIvOverIcon: MyImageView
        lateinit var itemViews: View

        override fun bindView(itemView: View) {
            mTvTitle=itemView.findViewById(R.id.mTvTitle)
            mTvContent=itemView.findViewById(R.id.mTvContent)
            mOverlay=itemView.findViewById(R.id.mOverlay)
            mIvOverIcon=itemView.findViewById(R.id.mIvOverIcon)
            // Keeping the root view lets bind attach the click listener to the whole row rather
            // than a single child.
            itemViews=itemView
        }

    }

}
