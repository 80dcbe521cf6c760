/*
 * Renders one question-and-answer card in an Epoxy list from a MasterSayQaItemBean and reports
 * taps on its action button to a caller-supplied callback. The model's bind fills the Holder's
 * cached views with the author, time, smiley-converted content and view count. It then chooses the
 * button background and label from ownership and status, and shows up to three thumbnail images
 * parsed from JSON. Tapping a thumbnail opens LookImageActivity through scanBigImage with the
 * tapped URL and the full list.
 */
package com.melrinex.app.epoxy.view.master

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.melrinex.app.R
import com.melrinex.app.easeui.utils.EaseSmileUtils
import com.melrinex.app.entity.MasterSayQaItemBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.ui.activity.LookImageActivity
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView
import de.hdodenhof.circleimageview.CircleImageView

@EpoxyModelClass(layout = R.layout.item_master_say_qa_item_view)
abstract class MasterSayQaItemView : EpoxyModelWithHolder<MasterSayQaItemView.Holder>() {
    /**
     * Checked with isInitialized in bind, so a model built without a bean binds nothing and leaves
     * the recycled views as they were.
     */
    @EpoxyAttribute lateinit var bean: MasterSayQaItemBean
    /**
     * Receives the bound bean when enterBtn is tapped; it is checked inside the click lambda, so
     * it may still be unset when bind runs.
     */
    @EpoxyAttribute lateinit var block: (MasterSayQaItemBean) -> Unit

    override fun bind(holder: Holder) {
        if (::bean.isInitialized) {
            // mViewTemp2 is hidden only for the item flagged as last.
            holder.mViewTemp2.visibility = if (bean.isLast) View.GONE else View.VISIBLE
            holder.mCivHead.loadNormal(bean.photoURL)
            holder.mTvName.text = bean.nickName
            holder.mTvTime.text = bean.createTime
            val spannable = EaseSmileUtils.getSmiledText(holder.mTvContent.context, bean.content)
            holder.mTvContent.setText(spannable, TextView.BufferType.SPANNABLE)
            holder.mTvScanNum.text = "${bean.viewNum}人已看"

            // Defaults serve the owner branch, where any status other than "1", including "0" and
            // "2", keeps qa_btn_bg2 and its label.
            var resId = R.drawable.qa_btn_bg2
            var name = "已回复，马上查看"
            // The owner gets a prompt to reply when the status is "1"; other viewers see a
            // state-specific label instead.
            if (bean.isOwn) {
                if (TextUtils.equals("1", bean.Status)) {
                    resId = R.drawable.qa_btn_bg
                    name = "现在回复该问题"
                }
                holder.enterBtn.setBackgroundResource(resId)
                holder.enterBtn.text = name
            } else {
                // status: "0" unpaid, "1" waiting for a reply, "2" replied
                resId = when (bean.Status) {
                    "0" -> R.drawable.qa_btn_bg3
                    "1" -> R.drawable.qa_btn_bg
                    "2" -> R.drawable.qa_btn_bg2
                    else -> R.drawable.qa_btn_bg
                }
                // An unrecognised status such as "5" falls to the else arms and gets the same
                // background and label as "1".
                name = when (bean.Status) {
                    "0" -> "待支付"
                    "1" -> "等待回复该问题"
                    "2" -> "已回复，马上查看"
                    else -> "等待回复该问题"
                }
                holder.enterBtn.setBackgroundResource(resId)
                holder.enterBtn.text = name
            }
            // An empty or null thumbnail hides the whole image area without parsing.
            if (TextUtils.isEmpty(bean.thumbnail)) {
                holder.mLlImgLayout.gone()
            } else {
                // Malformed JSON is caught below, hiding the image area instead of failing the
                // bind.
                try {
                    // thumbnail holds a JSON array of image URLs
                    val list: List<String> = GsonUtils.fromJson(bean.thumbnail, object : TypeToken<List<String>>() {}.type)
                    if (list.isEmpty()) {
                        holder.mLlImgLayout.gone()
                    } else {
                        holder.mLlImgLayout.visible()
                        holder.mIvImg1.loadNormal(list[0])
                        holder.mIvImg1.singleClickListener {
                            scanBigImage(holder.mIvImg1.context, list[0], list)
                        }
                        // The slots fill in order: for ["a","b"], image 1 shows "a", image 2 shows
                        // "b" and image 3 is hidden.
                        if (list.size > 1) {
                            holder.mIvImg2.visible()
                            holder.mIvImg2.loadNormal(list[1])
                            holder.mIvImg2.singleClickListener {
                                scanBigImage(holder.mIvImg2.context, list[1], list)
                            }
                            if (list.size > 2) {
                                holder.mIvImg3.visible()
                                holder.mIvImg3.loadNormal(list[2])
                                holder.mIvImg3.singleClickListener {
                                    scanBigImage(holder.mIvImg3.context, list[2], list)
                                }
                            } else {
                                holder.mIvImg3.gone()
                            }
                        } else {
                            holder.mIvImg2.gone()
                            holder.mIvImg3.gone()
                        }
                    }
                } catch (e: Exception) {
                    // Any parse failure hides the whole image area.
                    holder.mLlImgLayout.gone()
                }
            }
            // The listener is set on every bind, so the lambda sees this model's current bean.
            holder.enterBtn.singleClickListener {
                if (::block.isInitialized) {
                    block(bean)
                }
            }
        }
    }

    /**
     * Opens the full-size viewer; the whole list is passed even when it holds more than the three
     * URLs shown, so a five-URL list sends all five.
     */
    private fun scanBigImage(context: Context, img: String, list: List<String>) {
        val intent = Intent(context, LookImageActivity::class.java)
        val trans = TransBean().apply {
            aValue = img
            qValue = list.toMutableList()
        }
        // The receiving activity reads the TransBean under the "data" key, so both sides must use
        // the same key.
        intent.putExtra("data", trans)
        ActivityUtils.startActivity(intent)
    }

    inner class Holder : EpoxyHolder() {
        lateinit var itemViews: View
        lateinit var mCivHead: CircleImageView
        lateinit var mTvName: MyTextView
        lateinit var mTvTime: MyTextView
        lateinit var mTvContent: MyTextView
        lateinit var mTvScanNum: MyTextView
        lateinit var mViewTemp2: View
        lateinit var enterBtn: MyTextView
        lateinit var mLlImgLayout: MyFrameLayout
        lateinit var mIvImg1: MyImageView
        lateinit var mIvImg2: MyImageView
        lateinit var mIvImg3: MyImageView
        /**
         * Runs once per holder, so the view lookups are cached and bind only assigns content.
         */
        override fun bindView(itemView: View) {
            mCivHead = itemView.findViewById(R.id.mCivHead)
            mTvName = itemView.findViewById(R.id.mTvName)
            mTvTime = itemView.findViewById(R.id.mTvTime)
            mTvContent = itemView.findViewById(R.id.mTvContent)
            mTvScanNum = itemView.findViewById(R.id.mTvScanNum)
            mViewTemp2 = itemView.findViewById(R.id.mViewTemp2)
            enterBtn = itemView.findViewById(R.id.enterBtn)
            mLlImgLayout = itemView.findViewById(R.id.mLlImgLayout)
            mIvImg1 = itemView.findViewById(R.id.mIvImg1)
            mIvImg2 = itemView.findViewById(R.id.mIvImg2)
            mIvImg3 = itemView.findViewById(R.id.mIvImg3)
            itemViews = itemView
        }

    }
}
