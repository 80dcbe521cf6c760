/*
 * Renders one topic row as an Epoxy model backed by a TopicItemBean. Epoxy calls Holder.bindView
 * first, which looks up the row's views by id. bind then copies bean fields into those views,
 * turns userLevel into a colored outlined tag, and picks one of two price states from lookPrice.
 * It also sets a row click that passes the bean to block, so bean must be set for anything to
 * show.
 */
package com.melrinex.app.epoxy.view.qa

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.entity.TopicItemBean
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView
import de.hdodenhof.circleimageview.CircleImageView

@EpoxyModelClass(layout = R.layout.item_dss_topic)
abstract class DssTopicItemView : EpoxyModelWithHolder<DssTopicItemView.Holder>() {

    @EpoxyAttribute
    lateinit var bean: TopicItemBean

    @EpoxyAttribute
    lateinit var block: (TopicItemBean) -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        // When bean was never set, nothing is written, so a recycled row keeps whatever its views
        // last showed.
        if (::bean.isInitialized) {
            holder.mIvHead.loadNormal(bean.photoURL)
            holder.mTvName.text = bean.nickName
            holder.mTvQaContent.text = bean.material
            holder.mTvScan.text = bean.lookCount
            holder.mTvSc.text = bean.collectCount
            holder.mTvIm.text = bean.byName
            try {
                // userLevel has the form "name|color"
                val split = bean.userLevel?.split("|")
                // For "A|#123456" this gives name "A" and color "#123456". A value without '|' has
                // no second part, so get(1) throws before the tip text is set.
                val name = split?.get(0)
                val color = split?.get(1)
                holder.mTvTip.text = name
                // A color string parseColor rejects throws here, after the name is already shown,
                // so the tip keeps its old color and background.
                holder.mTvTip.setTextColor(Color.parseColor(color))

                // A new outline is built on each bind: a rectangle with a half-dp stroke in the
                // level color, replacing the tip's background.
                val grid = GradientDrawable()
                grid.shape = GradientDrawable.RECTANGLE
                grid.setStroke(getDp(0.5), Color.parseColor(color))
                holder.mTvTip.background = grid
            } catch (e: Exception) {
                // a missing or malformed level leaves the tip untouched
            }

            // Only the exact string "0" counts as free. Values such as "0.0", "" or null take the
            // paid branch.
            if (TextUtils.equals("0", bean.lookPrice)) {
                holder.mTvState.text = "免费偷看"
                holder.mTvState.setTextColor(Color.parseColor("#5AC293"))
                holder.mIvState.setImageResource(R.mipmap.icon_mftk)
            } else {
                holder.mTvState.text = "${bean.lookPrice}易铢偷看"
                holder.mTvState.setTextColor(Color.parseColor("#F9664C"))
                holder.mIvState.setImageResource(R.mipmap.icon_yzck)
            }

            // The listener is replaced on every bind so that a recycled view reports the current
            // bean. Whether block is set is checked when the click happens, not at bind time.
            holder.itemView.singleClickListener {
                if (::block.isInitialized) {
                    block.invoke(bean)
                }
            }
        }
    }

    class Holder : EpoxyHolder() {
        /**
         * Kept so bind can put the click listener on the whole row.
         */
        lateinit var itemView: View
        lateinit var mIvHead: CircleImageView
        lateinit var mTvName: MyTextView
        lateinit var mTvQaContent: MyTextView
        lateinit var mTvTip: MyTextView
        lateinit var mTvState: MyTextView
        lateinit var mIvState: MyImageView
        lateinit var mTvScan: MyTextView
        lateinit var mTvSc: MyTextView
        lateinit var mTvIm: MyTextView


        /**
         * The ids must exist in item_dss_topic with view types matching these fields, or the
         * lookups or later lateinit reads fail.
         */
        override fun bindView(itemView: View) {
            mIvHead = itemView.findViewById(R.id.mIvHead)
            mTvName = itemView.findViewById(R.id.mTvName)
            mTvQaContent = itemView.findViewById(R.id.mTvQaContent)
            mTvTip = itemView.findViewById(R.id.mTvTip)
            mTvState = itemView.findViewById(R.id.mTvState)
            mIvState = itemView.findViewById(R.id.mIvState)
            mTvScan = itemView.findViewById(R.id.mTvScan)
            mTvSc = itemView.findViewById(R.id.mTvSc)
            mTvIm = itemView.findViewById(R.id.mTvIm)

            this.itemView = itemView
        }
    }
}
