/*
 * Binds one term's header card in an Epoxy list: name, counts, spell text, a collect icon, an
 * image sized to its stored aspect ratio, and a lower panel with button text. bind reads only bean
 * and fills views the Holder looked up once in bindView. Taps on the attention row, the image and
 * the lower panel go to block, an image viewer and dBlock respectively.
 */
package com.melrinex.app.epoxy.view.term

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.blankj.utilcode.util.ActivityUtils
import com.melrinex.app.R
import com.melrinex.app.entity.TermInfoBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.fullImageUrl
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.getScreenWidth
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ui.activity.LookImageActivity
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView

/**term的信息布局**/
@EpoxyModelClass(layout = R.layout.item_term_top_layout)
abstract class TermTopView : EpoxyModelWithHolder<TermTopView.Holder>() {

    /**
     * Source of every value shown; while it is uninitialized bind writes nothing, so recycled
     * views keep what an earlier bind set.
     */
    @EpoxyAttribute
    lateinit var bean: TermInfoBean

    /**
     * true hides mLlPic.
     */
    @EpoxyAttribute
    var bol: Boolean? = false

    /**
     * Called with bean when the attention row is tapped; the check runs at tap time, so an unset
     * block makes the tap do nothing.
     */
    @EpoxyAttribute
    lateinit var block: (TermInfoBean) -> Unit

    /**
     * Called with bean when mLlPic is tapped, with the same unset-means-no-op rule as block.
     */
    @EpoxyAttribute
    lateinit var dBlock: (TermInfoBean) -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        if (::bean.isInitialized) {
            holder.mTvName.text = bean.name
            holder.mTvAttention.text = bean.collectNum
            holder.mTvScan.text = bean.viewNum
            holder.mTvContent.text = bean.spell
            // Icon dt_sc2 only when isCollect is exactly "1"; TextUtils.equals also accepts a null
            // isCollect, which picks dt_sc1.
            holder.mIvCollect.setImageResource(
                    if (TextUtils.equals("1", bean.isCollect)) {
                        R.mipmap.dt_sc2
                    } else {
                        R.mipmap.dt_sc1
                    }
            )

            holder.mLlAttention.singleClickListener {
                if (::block.isInitialized) {
                    block(bean)
                }
            }

            holder.mFlPic.visibility = if (!TextUtils.isEmpty(bean.imageURL)) View.VISIBLE else View.GONE
            // rate is height over width, e.g. "750|1000" gives about 1.333. It stays 1 for a null
            // imgSize, for a non-numeric part (toIntOrNull gives null, replaced by 1), or for a
            // string with no "|", where get(1) throws and the empty catch leaves rate untouched.
            var rate = 1f
            try {
                // imgSize is "width|height"
                val imgSize = bean.imgSize
                val split = imgSize?.split("|")
                val w = split?.get(0)?.toIntOrNull()?: 1
                val h = split?.get(1)?.toIntOrNull()?: 1
                // A width of 0 would make rate Infinity or NaN, not an exception, so it keeps 1.
                if (w != 0) rate = h*1.0f/w
            } catch (e: Exception) {

            }

            // The image spans the screen width minus 20 dp per side, and its height comes from
            // imgSize rather than the loaded image; e.g. a 1080 px screen with getDp(20) = 60
            // gives width 960, and rate 1.333 gives about 1280 px.
            val padd = getDp(20)
            val mWidth = getScreenWidth(this)- padd*2
            val mHeight = mWidth * rate
            val params = holder.mIvPic.layoutParams as ConstraintLayout.LayoutParams
            params.width = ConstraintLayout.LayoutParams.MATCH_PARENT
            params.height = mHeight.toInt()
            holder.mIvPic.layoutParams = params
            holder.mIvPic.loadNormal(""+bean.imageURL?.let { fullImageUrl(it) })
            
            holder.mTvDownText.text = bean.buttonText
            holder.mLlPic.visibility = if (TextUtils.isEmpty(bean.videoURL)) View.GONE else View.VISIBLE
            // Fully transparent when isDownload is "1", otherwise black at alpha 0xB3, about 70%.
            holder.mLlPic.setBackgroundColor(Color.parseColor(
                    if (TextUtils.equals("1",bean.isDownload)){
                        "#00000000"
                    }else{
                        "#B3000000"
                    }
            ))

            // Opens LookImageActivity with a TransBean under the "data" extra, holding the full
            // image URL as aValue and as the single entry of qValue.
            holder.mIvPic.singleClickListener {
                val intent = Intent(holder.mIvPic.context, LookImageActivity::class.java)
                val photoUrls = ArrayList<String>()
                photoUrls.add(bean.imageURL?.let { fullImageUrl(it) }.toString())
                val transparentImageList = TransBean()
                transparentImageList.aValue = bean.imageURL?.let { fullImageUrl(it) }.toString()
                transparentImageList.qValue = photoUrls
                intent.putExtra("data", transparentImageList)
                ActivityUtils.startActivity(intent)
            }

            // Overrides the visibility set from videoURL above: mLlPic is hidden only when bol is
            // true, shown for false or null.
            holder.mLlPic.visibility = if (bol == true) View.GONE else View.VISIBLE
            holder.mLlPic.singleClickListener {
                if (::dBlock.isInitialized) {
                    dBlock(bean)
                }
            }
        }
    }

    /**
     * Looks up each view once per inflated layout so bind does no lookups.
     */
    class Holder : EpoxyHolder() {

        lateinit var itemView: View

        lateinit var mTvName: MyTextView
        lateinit var mTvAttention: MyTextView
        lateinit var mTvScan: MyTextView
        lateinit var mTvContent: MyTextView
        lateinit var mIvCollect: MyImageView
        lateinit var mLlAttention: MyLinearLayout
        lateinit var mFlPic: ConstraintLayout
        lateinit var mIvPic: MyImageView
        lateinit var mLlPic: MyLinearLayout
        lateinit var mTvDownText: MyTextView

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
}
