/*
 * Epoxy model that fills a term header row from a TermInfoBean: name, collect and view counts,
 * spelling, a collect icon, an optional picture sized by its stored aspect ratio, and an optional
 * video strip. Holder looks up the views once, bind writes the bean into them on every bind, and
 * taps are forwarded to the two optional callbacks.
 */
package com.melrinex.app.epoxy.view.term

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.entity.TermInfoBean
import com.melrinex.app.ext.getScreenWidth
import com.melrinex.app.ext.dp
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView

//新的词条头部配置
@EpoxyModelClass(layout = R.layout.item_new_term_top)
abstract class NewTermTopView : EpoxyModelWithHolder<NewTermTopView.Holder>() {

    class Holder : EpoxyHolder() {
        lateinit var mTvName: MyTextView
        lateinit var mTvAttention: MyTextView
        lateinit var mTvScan: MyTextView
        lateinit var mTvContent: MyTextView
        lateinit var mIvCollect: MyImageView
        lateinit var mLlAttention: MyLinearLayout
        lateinit var mIvPic: MyImageView
        lateinit var mFlPic: ConstraintLayout
        lateinit var mLlPic: MyLinearLayout
        lateinit var mTvDownText: MyTextView
        lateinit var itemView: View

        override fun bindView(itemView: View) {
            mTvName = itemView.findViewById(R.id.mTvName)
            mTvAttention = itemView.findViewById(R.id.mTvAttention)
            mTvScan = itemView.findViewById(R.id.mTvScan)
            mTvContent = itemView.findViewById(R.id.mTvContent)
            mIvCollect = itemView.findViewById(R.id.mIvCollect)
            mLlAttention = itemView.findViewById(R.id.mLlAttention)
            mFlPic = itemView.findViewById(R.id.mFlPic)
            mIvPic = itemView.findViewById(R.id.mIvPic)
            mLlPic = itemView.findViewById(R.id.mLlPic)
            mTvDownText = itemView.findViewById(R.id.mTvDownText)
            this.itemView = itemView
        }
    }

    @EpoxyAttribute
    lateinit var bean: TermInfoBean

    @EpoxyAttribute
    lateinit var block: ((bean: TermInfoBean) -> Unit)

    @EpoxyAttribute
    lateinit var dBlock: ((bean: TermInfoBean) -> Unit)


    override fun bind(holder: Holder) {
        super.bind(holder)
        // Binding is skipped entirely until bean is set, so the views keep whatever they showed
        // last.
        if (this::bean.isInitialized) {
            holder.apply {
                mTvName.text = bean.name
                mTvAttention.text = bean.collectNum
                mTvScan.text = bean.viewNum
                mTvContent.text = bean.spell
                // An isCollect of "1" picks dt_sc2; any other value, null included, picks dt_sc1.
                mIvCollect.setImageResource(if (TextUtils.equals("1", bean.isCollect)) R.mipmap.dt_sc2 else R.mipmap.dt_sc1)
                mLlAttention.singleClickListener {
                    // The callbacks are optional, so an unset block turns the tap into a no-op.
                    if (this@NewTermTopView::block.isInitialized) block.invoke(bean)
                }
                mFlPic.isVisible = !TextUtils.isEmpty(bean.imageURL)
                // imgSize is "width|height"; falls back to a square ratio when missing or malformed
                var numX = 1f
                try {

                    val listSize =
                        bean.imgSize?.split("|")
                    // A value like "300" has no second part, so get(1) throws and the catch keeps
                    // numX at 1; "300|450" gives x=300, y=450 and numX 1.5.
                    val x = listSize?.get(0)?.toIntOrNull() ?: 1
                    val y = listSize?.get(1)?.toIntOrNull() ?: 1
                    // A zero width is skipped instead of being divided by, which leaves the square
                    // ratio.
                    if (x != 0) numX = y * 1f / x
                } catch (e: Exception) {

                }

                // The available width is the screen width less 12.dp on each side and a further
                // 34.dp.
                val pw = this@NewTermTopView.getScreenWidth() - (12.dp * 2) - 34.dp

                // Height follows the ratio, so with numX 1.5 a width of 300 pixels gives a height
                // of 450.
                val ph = pw * numX

                // This cast assumes mIvPic sits directly inside a ConstraintLayout.
                val layoutParams = mIvPic.layoutParams as ConstraintLayout.LayoutParams


                layoutParams.height = ph.toInt()
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT

                mIvPic.layoutParams = layoutParams
                mIvPic.loadNormal(bean.imageURL)
                mTvDownText.text = bean.buttonText


                // The strip over the picture shows only when a video URL exists, and a tap on it
                // goes to dBlock.
                this.mLlPic.isVisible = !TextUtils.isEmpty(bean.videoURL);

                // A download flag of "1" makes the strip fully transparent; otherwise it gets a
                // translucent black backdrop.
                this.mLlPic.setBackgroundColor(Color.parseColor(if (TextUtils.equals(
                        "1",
                        bean.isDownload
                    )
                ) "#00000000" else "#B3000000"));
                this.mLlPic.singleClickListener {
                    if (this@NewTermTopView::dBlock.isInitialized) dBlock.invoke(bean)
                }

            }
        }
    }


}
