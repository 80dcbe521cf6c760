/*
 * Renders one BookItemsBean as a list row: an optional rounded image sized from the screen width
 * and the item's own aspect ratio, the summary, a chip for each tag, read and favour counts, and a
 * price state. Epoxy calls Holder.bindView once per inflated view to cache its children, then
 * calls bind each time this model is shown in that view. Because holders are reused, bind resets
 * everything it touches: image visibility, tag chips, labels and the click handler. A click opens
 * CaseDetailsActivity with the bean's NID wrapped in a TransBean under the "data" extra.
 */
package com.melrinex.app.epoxy.view.master

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.blankj.utilcode.util.ActivityUtils
import com.melrinex.app.R
import com.melrinex.app.entity.BookItemsBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.getScreenWidth
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.loadRound
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.ui.activity.CaseDetailsActivity
import com.melrinex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.item_case_right_list)
abstract class CaseItemView : EpoxyModelWithHolder<CaseItemView.Holder>() {

    /**
     * Set through Epoxy's generated model; bind does nothing until it has been assigned.
     */
    @EpoxyAttribute
    lateinit var bean: BookItemsBean

    override fun bind(holder: Holder) {
        // Returning here leaves a reused holder showing whatever the previous binding put in it.
        if (!::bean.isInitialized) return
        // TextUtils.isEmpty is true for both null and "", so either hides the image view.
        if (TextUtils.isEmpty(bean.imageURL)) {
            gone(holder.mIvImg)
        } else {
            visible(holder.mIvImg)
            val params = holder.mIvImg.layoutParams
            // For example, a 1080 px wide screen at density 3 gives 1080 - 345 = 735 px.
            params.width = getScreenWidth(holder) - getDp(115)
            val width = params.width
            // The scale is the height-to-width ratio of the source image; for sizes "800" and
            // "600" it is 0.75.
            var scale = 1f
            try {
                val imageWidth = bean.imageWidth?.toIntOrNull() ?: 1
                val imageHeight = bean.imageHeight?.toIntOrNull() ?: 1
                // A zero imageWidth would yield an infinite or NaN scale rather than an exception,
                // so it keeps the default scale; missing or non-numeric sizes fall back to 1, giving
                // a square image.
                if (imageWidth != 0) scale = 1f * imageHeight / imageWidth
            } catch (e: Exception) {
            }
            // The result is truncated, so 735 * 0.75 gives a height of 551 px.
            val height = (width * scale).toInt()
            params.height = height
            // Assigning layoutParams again makes the view request a new layout with the changed
            // size.
            holder.mIvImg.layoutParams = params
            holder.mIvImg.loadRound(bean.imageURL, getDp(5))
        }
        holder.mTvContent.text = bean.summary
        // Clearing the chips from an earlier binding keeps tags from piling up when the row is
        // reused.
        if (holder.mTagLayout.childCount > 0) {
            holder.mTagLayout.removeAllViews()
        }
        // A null Tags list adds no chips; each chip is added to the flex layout before it is
        // styled.
        bean.Tags?.forEach {
            val textView = MyTextView(holder.mTagLayout.context)
            textView.text = it
            holder.mTagLayout.addView(textView)

            textView.setBackgroundResource(R.mipmap.ds_pj_bq1)
            textView.gravity = Gravity.CENTER
            // The padding is uneven, with 10 dp on the start side and 7 dp on the end side.
            textView.setPadding(
                getDp(10),
                getDp(0.5),
                getDp(7),
                getDp(0.5)
            )
            textView.textSize = 10f
            textView.setTextColor(Color.parseColor("#5F5E66"))
        }
        holder.mTvViewNum.text = bean.readCount
        holder.mTvLikeNum.text = bean.favourNum
        // Only the exact string "0" selects the free label, colour and icon. Any other value, such
        // as "20", is shown followed by the credit unit text.
        if (TextUtils.equals("0", bean.needCredit)) {
            holder.mTvState.text = "免费"
            holder.mTvState.setTextColor(Color.parseColor("#5AC293"))
            holder.mIvState.setImageResource(R.mipmap.icon_mftk)
        } else {
            holder.mTvState.text = bean.needCredit + "易铢"
            holder.mTvState.setTextColor(Color.parseColor("#F9664C"))
            holder.mIvState.setImageResource(R.mipmap.icon_yzck)
        }
        // The click lambda reads bean when the click happens, so it uses the bean this model holds
        // at that time.
        holder.itemViews.singleClickListener {
            val intent = Intent(holder.itemViews.context, CaseDetailsActivity::class.java)
            val transBean = TransBean()
            transBean.aValue = bean.NID
            intent.putExtra("data", transBean)
            ActivityUtils.startActivity(intent)
        }
    }

    /**
     * The cached views are looked up once in bindView; itemViews keeps the row root, which
     * supplies the click target and the Context for the Intent.
     */
    inner class Holder : EpoxyHolder() {
        lateinit var itemViews: View
        lateinit var mIvImg: com.melrinex.app.view.MyImageView
        lateinit var mTvContent: com.melrinex.app.view.MyTextView
        lateinit var mTagLayout: com.google.android.flexbox.FlexboxLayout
        lateinit var mViewLine: View
        lateinit var mTvLikeNum: com.melrinex.app.view.MyTextView
        lateinit var mIvLike: com.melrinex.app.view.MyImageView
        lateinit var mLlLike: com.melrinex.app.view.MyLinearLayout
        lateinit var mTvViewNum: com.melrinex.app.view.MyTextView
        lateinit var mIvState: com.melrinex.app.view.MyImageView
        lateinit var mTvState: com.melrinex.app.view.MyTextView
        lateinit var itemView: View

        override fun bindView(itemView: View) {
            this.itemViews = itemView
            mIvImg = itemView.findViewById(R.id.mIvImg)
            mTvContent = itemView.findViewById(R.id.mTvContent)
            mTagLayout = itemView.findViewById(R.id.mTagLayout)
            mViewLine = itemView.findViewById(R.id.mViewLine)
            mTvLikeNum = itemView.findViewById(R.id.mTvLikeNum)
            mIvLike = itemView.findViewById(R.id.mIvLike)
            mLlLike = itemView.findViewById(R.id.mLlLike)
            mTvViewNum = itemView.findViewById(R.id.mTvViewNum)
            mIvState = itemView.findViewById(R.id.mIvState)
            mTvState = itemView.findViewById(R.id.mTvState)
        }
    }

}
