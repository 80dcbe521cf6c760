/*
 * Epoxy model that fills one history row from a MasterSayHistoryItemBean: rounded avatar, title,
 * author, price, viewer count and a price colour and icon picked by isFree. Epoxy creates a
 * Holder, whose bindView looks up the child views once, and then calls bind each time the row is
 * shown to copy the current bean into them. A tap anywhere on the row passes the bean to block.
 */
package com.melrinex.app.epoxy.view.master

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.entity.MasterSayHistoryItemBean
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.loadRound
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.item_master_say_history_item_view)
abstract class MasterSayHistoryItemView : EpoxyModelWithHolder<MasterSayHistoryItemView.Holder>() {
    @EpoxyAttribute
    lateinit var bean: MasterSayHistoryItemBean

    @EpoxyAttribute
    lateinit var block: (bean: MasterSayHistoryItemBean) -> Unit

    override fun bind(holder: Holder) {
        // If bean was never set, nothing is written, so a recycled holder keeps the text, colours
        // and listener from the row it showed last.
        if (::bean.isInitialized) {
            holder.mIvHead.loadRound(bean.photoURL, getDp(6))
            holder.mTvTitle.text = bean.subject
            holder.mTvName.text = bean.byName
            //价格
            holder.mTvPrice.text = bean.showPrice
            // The count is shown with a fixed suffix, e.g. people 12 gives "12人围观".
            holder.mTvScanNum.text = "${bean.people}人围观"

            // TextUtils.equals tolerates null, so any isFree other than "1", null included, takes
            // the paid branch.
            if (TextUtils.equals("1", bean.isFree)) {//免费
                holder.mTvPrice.setTextColor(Color.parseColor("#5AC293"))
                holder.mIvRight.setImageResource(R.mipmap.icon_money_green)
            } else {//收费
                holder.mTvPrice.setTextColor(Color.parseColor("#F9664C"))
                holder.mIvRight.setImageResource(R.mipmap.icon_moeny_red)
            }

            // The listener is set again on every bind so it captures this bean and not one from an
            // earlier row; an unset block makes the tap do nothing.
            holder.itemAllView.singleClickListener {
                if (::block.isInitialized) {
                    block(bean)
                }
            }

        }
    }

    inner class Holder : EpoxyHolder() {
        lateinit var mIvHead: MyImageView      //头像
        lateinit var mTvTitle: MyTextView       //标题

        lateinit var mTvName: MyTextView          //作者

        lateinit var mTvScanNum: MyTextView //围观人数

        lateinit var mIvRight: MyImageView
        lateinit var mTvPrice: MyTextView
        lateinit var itemAllView: View
        /**
         * Runs once per holder; every id below must exist in item_master_say_history_item_view.
         */
        override fun bindView(itemView: View) {
            mIvHead = itemView.findViewById(R.id.mIvHead)
            mTvTitle = itemView.findViewById(R.id.mTvTitle)

            mTvName = itemView.findViewById(R.id.mTvName)
            mTvScanNum = itemView.findViewById(R.id.mTvScanNum)
            mIvRight = itemView.findViewById(R.id.mIvRight)
            mTvPrice = itemView.findViewById(R.id.mTvPrice)

            // The root view is the click target, so the whole row responds to taps.
            itemAllView = itemView

        }
    }


}
