/*
 * Renders the header block at the top of a question bank list as an Epoxy model. The holder looks
 * up its child views once, and bind fills them from the bean, sets up the banner and routes taps
 * on the entry tiles back to the host. It does this through two lambdas, both optional. An audit
 * switch and the bean's series value decide which labels and tiles are shown.
 */
package com.melrinex.app.epoxy.view.qa

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.adapter.BannerAdapter
import com.melrinex.app.entity.BannerItemBean
import com.melrinex.app.entity.QuesTopBean
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.screenWidth
import com.melrinex.app.ext.isAuditSwitch
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.visible
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import com.melrinex.app.view.banner.Banner

/**
 * Epoxy generates the concrete subclass; the host sets bean, block and blockItem on it before the
 * model is bound.
 */
@EpoxyModelClass(layout = R.layout.item_qa_bank_top_view) abstract class QaBankTopView : EpoxyModelWithHolder<QaBankTopView.Holder>() {

    class Holder : EpoxyHolder() {
        lateinit var mBanner: Banner

        lateinit var mTvText1: MyTextView
        lateinit var mTvText2: MyTextView
        lateinit var mTvText3: MyTextView

        lateinit var mLlRank: MyLinearLayout
        lateinit var mLlError: MyLinearLayout
        lateinit var mLlMaster: MyLinearLayout
        lateinit var mLlEveryTest: MyFrameLayout

        lateinit var mTvMasterType: MyTextView
        lateinit var mTvPlateStyle: MyTextView
        lateinit var mTvTitle: MyTextView
        lateinit var mLlTip: MyLinearLayout
        lateinit var mTvLastTip: MyTextView

        override fun bindView(itemView: View) {
            mBanner = itemView.findViewById(R.id.mBanner)
            mTvText1 = itemView.findViewById(R.id.mTvText1)
            mTvText2 = itemView.findViewById(R.id.mTvText2)
            mTvText3 = itemView.findViewById(R.id.mTvText3)

            mLlRank = itemView.findViewById(R.id.mLlRank)
            mLlError = itemView.findViewById(R.id.mLlError)
            mLlMaster = itemView.findViewById(R.id.mLlMaster)
            mLlEveryTest = itemView.findViewById(R.id.mLlEveryTest)

            mTvText3 = itemView.findViewById(R.id.mTvText3)
            mTvText3 = itemView.findViewById(R.id.mTvText3)
            mTvText3 = itemView.findViewById(R.id.mTvText3)

            mTvMasterType = itemView.findViewById(R.id.mTvMasterType)
            mTvPlateStyle = itemView.findViewById(R.id.mTvPlateStyle)
            mTvTitle = itemView.findViewById(R.id.mTvTitle)
            mLlTip = itemView.findViewById(R.id.mLlTip)
            mTvLastTip = itemView.findViewById(R.id.mTvLastTip)
        }
    }

    /**
     * If this is never set, bind leaves every holder view exactly as it was.
     */
    @EpoxyAttribute lateinit var bean: QuesTopBean

    /**
     * Receives the banner item that was tapped; taps are ignored while it is unset.
     */
    @EpoxyAttribute lateinit var block: (BannerItemBean) -> Unit


    /**
     * Receives a tile code: 1 rank, 2 error, 3 master, and 4 or 5 for the every-test tile
     * depending on series.
     */
    @EpoxyAttribute lateinit var blockItem: (Int) -> Unit


    override fun bind(holder: Holder) {
        super.bind(holder)
        if (this::bean.isInitialized) {
            // Inside run, qcount, series, alert and banner resolve against the bean, so no prefix
            // is needed.
            bean.run {
                holder.mTvText1.text = "测试题 ${qcount}"
                holder.mTvText2.text = "知识点 ${zcount}"
                holder.mTvText3.text = "参与者 ${pcount}"

                // The height is set before the adapter, so the banner gets its final size even
                // when banner is null.
                resetBannerImageWh(holder.mBanner)
                // A null banner list skips the adapter setup, so no banner content is bound.
                banner?.run {
                    val adapter = BannerAdapter(holder.mBanner.context)
                    adapter.setData(this)
                    holder.mBanner.setAdapter(adapter)
                    adapter.notifyDataSetChanged()

                    // The lambda's own bean parameter shadows the model's bean; null items are
                    // dropped.
                    adapter.setOnBannerItemClickListener { _, bean ->
                        if (this@QaBankTopView::block.isInitialized && bean != null) {
                            block.invoke(bean)
                        }
                    }
                }

                // Each tile checks blockItem at tap time, so a tap before the host sets it does
                // nothing instead of throwing.
                holder.mLlRank.singleClickListener {
                    if (this@QaBankTopView::blockItem.isInitialized) blockItem.invoke(1)
                }
                holder.mLlError.singleClickListener {
                    if (this@QaBankTopView::blockItem.isInitialized) blockItem.invoke(2)
                }
                holder.mLlMaster.singleClickListener {
                    if (this@QaBankTopView::blockItem.isInitialized) blockItem.invoke(3)
                }
                holder.mLlEveryTest.singleClickListener {
                    if (this@QaBankTopView::blockItem.isInitialized) {
                        // This reads the model's bean when the tile is tapped, not the bean value
                        // captured when bind ran.
                        if (TextUtils.equals("0", this@QaBankTopView.bean.series)) {
                            blockItem.invoke(4)
                        } else {
                            blockItem.invoke(5)
                        }
                    }
                }
                // An audit switch always gives the fixed label; otherwise a series of "0" selects
                // the first label.
                holder.mTvPlateStyle.text = if (this@QaBankTopView.isAuditSwitch()) {
                    "排盘工具"
                } else {
                    if (TextUtils.equals("0", series)) "出题赚钱" else "系列套题"
                }
                if (this@QaBankTopView.isAuditSwitch()) {
                    holder.mLlEveryTest.gone()
                    holder.mTvLastTip.gone()
                } else {
                    holder.mLlEveryTest.visible()
                    holder.mTvLastTip.visible()
                    holder.mTvLastTip.text = if (TextUtils.equals("0", series)) "热" else "新"
                }
                // TextUtils.isEmpty is true for both null and "", so either one hides the tip row.
                if (!TextUtils.isEmpty(alert)) {
                    holder.mLlTip.visible()
                    holder.mTvTitle.text = alert
                } else {
                    holder.mLlTip.gone()
                }
            }
        }
    }

    /**
     * Keeps the banner at full width and derives its height from the screen width minus 15dp of
     * margin on each side. For example, if getDp(15) is 45 and screenWidth is 1080, the height is
     * (1080 - 90) / 3.224 ≈ 307.
     */
    private fun resetBannerImageWh(myBanner: Banner) {

        val margin = getDp(15)
        val w = (screenWidth - margin * 2) / 3.224
        // The cast needs the banner's parent to be a LinearLayout; any other parent throws
        // ClassCastException.
        val linearParams = myBanner.layoutParams as LinearLayout.LayoutParams
        linearParams.apply {
            width = LinearLayout.LayoutParams.MATCH_PARENT
            height = w.toInt()
        }
        myBanner.layoutParams = linearParams
    }
}
