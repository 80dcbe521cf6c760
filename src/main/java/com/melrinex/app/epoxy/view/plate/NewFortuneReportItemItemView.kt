/*
 * Epoxy model for one entry in a fortune report list. bind writes bean.content into the text view
 * and picks a matching pair of backgrounds for the text and the bottom strip from selectIndex. It
 * shows the bottom strip only on the entry that bean marks as last. Clicks reach block only for
 * entries whose isFree is the string "0".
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
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView
import com.melrinex.app.view.blurview.ShapeBlurView

@EpoxyModelClass(layout = R.layout.item_for_new_fortune_report_item)
abstract class NewFortuneReportItemItemView : EpoxyModelWithHolder<NewFortuneReportItemItemView.Holder>() {

    @EpoxyAttribute
    lateinit var block: (FortuneReportItemBean) -> Unit

    /**
     * Chooses one of four background styles. Any other value, including null, skips the when block
     * and leaves whatever backgrounds the layout or an earlier bind set.
     */
    @EpoxyAttribute
    var selectIndex: Int? = 1

    @EpoxyAttribute
    lateinit var bean: FortuneReportItemBean


    override fun bind(holder: Holder) = with(holder) {
        if (this@NewFortuneReportItemItemView::bean.isInitialized) {
            mTvContent.text = bean.content
            itemViews.singleClickListener {
                // TextUtils.equals is null-safe, so an entry with a null isFree simply fails the
                // match and the click does nothing.
                if (TextUtils.equals("0", bean.isFree) && this@NewFortuneReportItemItemView::block.isInitialized) {
                    block(bean)
                }
            }
            when (selectIndex) {
                1 -> {
                    mTvContent.setBackgroundResource(R.drawable.shape_for_rep_item_1_bg)
                    mBotLayout.setBackgroundResource(R.drawable.shape_for_rep_item_bottom_1_bg)
                }
                2 -> {
                    mTvContent.setBackgroundResource(R.drawable.shape_for_rep_item_2_bg)
                    mBotLayout.setBackgroundResource(R.drawable.shape_for_rep_item_bottom_2_bg)
                }
                3 -> {
                    mTvContent.setBackgroundResource(R.drawable.shape_for_rep_item_3_bg)
                    mBotLayout.setBackgroundResource(R.drawable.shape_for_rep_item_bottom_3_bg)
                }
                4 -> {
                    mTvContent.setBackgroundResource(R.drawable.shape_for_rep_item_4_bg)
                    mBotLayout.setBackgroundResource(R.drawable.shape_for_rep_item_bottom_4_bg)
                }
            }
            // Visibility is set in both branches because holders are recycled, so a state left by
            // a previous entry would otherwise carry over.
            if (bean.isLast()) {
                mBotLayout.visibility = View.VISIBLE
            } else {
                mBotLayout.visibility = View.GONE
            }
        }

    }

    inner class Holder : EpoxyHolder() {
        lateinit var mTvContent: MyTextView
        lateinit var mOverlay: ShapeBlurView
        lateinit var mIvOverIcon: MyImageView
        lateinit var mBotLayout: View
        lateinit var itemViews: View

        override fun bindView(itemView: View) {
            mTvContent = itemView.findViewById(R.id.mTvContent)
            mOverlay = itemView.findViewById(R.id.mOverlay)
            mIvOverIcon = itemView.findViewById(R.id.mIvOverIcon)
            mBotLayout = itemView.findViewById(R.id.mBotLayout)
            itemViews = itemView
        }
    }
}
