/*
 * Binds one analysis entry to an Epoxy row that holds a text block, a line chart built from the
 * entry's score array, a blur overlay and a tappable panel. The overlay and the panel are shown
 * only when isFree is "0", and tapping the panel passes the bean to block. Holder looks up the
 * four views once in bindView, and bind refills them each time the model is bound.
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
import com.melrinex.app.entity.HPAnalyseInfoBean
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import com.melrinex.app.view.PlateCharLnLayout
import com.melrinex.app.view.blurview.ShapeBlurView

@EpoxyModelClass(layout = R.layout.item_hp_analyse_item4_view)
abstract class HPAnalyseItem4View : EpoxyModelWithHolder<HPAnalyseItem4View.Holder>() {

    @EpoxyAttribute
    lateinit var bean: HPAnalyseInfoBean

    @EpoxyAttribute
    lateinit var block: (HPAnalyseInfoBean) -> Unit

    override fun bind(holder: Holder) {
        // Returns before touching any view if bean was never assigned, so the row keeps whatever
        // it showed when it was last bound.
        if (!this::bean.isInitialized) return
        holder.mTvContent.setTextColor(Color.BLACK)
        holder.mTvContent.run {
            // The literal "\\n" is a backslash followed by n, so content stored as a\\nb is shown
            // as two lines; a null content clears the text.
            text = bean.content?.replace("\\n","\n")
        }

        holder.mPlateLnChar.setTitle("流年图（可左右滑动）","年份")
        // A failure while plotting is caught so that the overlay and click setup below still run.
        try {
            // The chart is updated only for a non-null, non-empty array; otherwise it keeps the
            // data it held before.
            if (bean.lnscoreARR?.isNotEmpty() == true) {
                holder.mPlateLnChar.updateLineData(bean.lnscoreARR!!,1)
            }
        } catch (e: Exception) {

        }


        holder.mOverlay.run {
            // TextUtils.equals is null-safe: an isFree of "0" shows the overlay, while "1", any
            // other value or null hides it.
            visibility = if (TextUtils.equals("0", bean.isFree)) View.VISIBLE else View.GONE
            setOnClickListener(::onOverlayClick)
        }
        holder.mOverContent3.run {
            visibility = if (TextUtils.equals("0", bean.isFree)) View.VISIBLE else View.GONE
            singleClickListener {
                // The tap is ignored when no block was supplied, rather than throwing on an
                // uninitialized lateinit.
                if (this@HPAnalyseItem4View::block.isInitialized) block.invoke(bean)
            }
        }
    }

    private fun onOverlayClick(view: View) {
    }

    inner class Holder : EpoxyHolder() {

        lateinit var mTvContent: MyTextView
        lateinit var mPlateLnChar: PlateCharLnLayout
        lateinit var mOverlay: ShapeBlurView
        lateinit var mOverContent3: MyLinearLayout

        lateinit var itemViews: View

        override fun bindView(itemView: View) {
            mTvContent = itemView.findViewById(R.id.mTvContent)
            mPlateLnChar = itemView.findViewById(R.id.mPlateLnChar)
            mOverlay = itemView.findViewById(R.id.mOverlay)
            mOverContent3 = itemView.findViewById(R.id.mOverContent3)
            itemViews = itemView
        }
    }
}
