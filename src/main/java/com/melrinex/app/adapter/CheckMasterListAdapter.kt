/*
 * Binds each MasterItemBean into a selectable row: a rounded photo, name, rank and price, up to
 * three title tags, a star rating with its score, the resume, answer, fan and minute counts, and a
 * check mark taken from isCheck. A tap on the row hands the bean to the OnMasterItemCheckListener
 * through selectItem. The adapter itself never changes isCheck, so the check mark only moves when
 * the caller updates the data and rebinds.
 */
package com.melrinex.app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.willy.ratingbar.BaseRatingBar
import com.melrinex.app.R
import com.melrinex.app.entity.MasterItemBean
import com.melrinex.app.ext.dp
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.loadRound
import com.melrinex.app.ext.visible
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView

/**
 * 大师选择列表适配器
 */
class CheckMasterListAdapter : BaseQuickAdapter<MasterItemBean, BaseViewHolder>(R.layout.item_check_master_list) {

    /**
     * Set through setOnMasterItemCheckListener; while it is null, row taps are ignored.
     */
    private var listener: OnMasterItemCheckListener? = null

    override fun convert(holder: BaseViewHolder, itemBean: MasterItemBean) {
        if (itemBean == null) return

        val itemView = holder.itemView

        val ivCheck = itemView.findViewById<MyImageView>(R.id.mIvCheck)
        val ivHead = itemView.findViewById<MyImageView>(R.id.mIvHead)
        val tvName = itemView.findViewById<MyTextView>(R.id.mTvName)
        val tvRank = itemView.findViewById<MyTextView>(R.id.mTvRank)
        val tvPrice = itemView.findViewById<MyTextView>(R.id.mTvPrice)
        val layoutTitle = itemView.findViewById<MyLinearLayout>(R.id.mLayoutTitle)
        val ratingBar = itemView.findViewById<BaseRatingBar>(R.id.mRating)
        val tvScore = itemView.findViewById<MyTextView>(R.id.mTvScore)
        val tvResume = itemView.findViewById<MyTextView>(R.id.mTvResume)
        val tvAnswer = itemView.findViewById<MyTextView>(R.id.mTvAnswer)
        val tvFans = itemView.findViewById<MyTextView>(R.id.mTvFans)
        val tvMinutes = itemView.findViewById<MyTextView>(R.id.mTvMinutes)

        val tvTitle1 = itemView.findViewById<MyTextView>(R.id.mTvTitle1)
        val tvTitle2 = itemView.findViewById<MyTextView>(R.id.mTvTitle2)
        val tvTitle3 = itemView.findViewById<MyTextView>(R.id.mTvTitle3)

        ivHead.loadRound(itemBean.photoURL, 5.dp)

        tvName.text = itemBean.byName
        tvRank.text = itemBean.Rank
        tvPrice.text = "¥" + itemBean.price

        val title = itemBean.Title

        // A null or empty Title list hides the whole title row. Otherwise the first title always
        // shows and the later ones depend on the list size: two titles show tvTitle1 and tvTitle2
        // and hide tvTitle3, and any titles past the third are not shown.
        if (!title.isNullOrEmpty()) {
            layoutTitle.visible()
            tvTitle1.text = title[0]

            // tvTitle2 and tvTitle3 are shown or hidden here to match this item's titles, so a
            // recycled row does not keep a title view from an earlier item.
            if (title.size > 1) {
                tvTitle2.visible()
                tvTitle2.text = title[1]
            } else {
                tvTitle2.gone()
            }

            if (title.size > 2) {
                tvTitle3.visible()
                tvTitle3.text = title[2]
            } else {
                tvTitle3.gone()
            }

        } else {
            layoutTitle.gone()
        }

        // mScore is a string, so "4.5" sets 4.5 stars. A null score makes the !! throw and an
        // unparsable one throws in toFloat, and both fall back to 0 stars.
        try {
            ratingBar.rating = itemBean.mScore?.toFloat()!!
        } catch (e: Exception) {
            ratingBar.rating = 0f
        }

        tvScore.text = itemBean.mScore + "分"
        tvResume.text = itemBean.resume
        // torder, fansNum and featured are shown via toString, each with a fixed suffix for
        // answers, fans and minutes.
        tvAnswer.text = itemBean.torder.toString() + "解答"
        tvFans.text = itemBean.fansNum.toString() + "粉丝"
        tvMinutes.text = itemBean.featured.toString() + "分钟"

        ivCheck.isSelected = itemBean.isCheck

        itemView.setOnClickListener {
            listener?.selectItem(itemBean)
        }
    }

    fun setOnMasterItemCheckListener(listener: OnMasterItemCheckListener) {
        this.listener = listener
    }

    interface OnMasterItemCheckListener {
        fun selectItem(bean: MasterItemBean)
    }
}
