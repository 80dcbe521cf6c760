/*
 * Fills the header of a book's details page: cover, title, author line, price badge, read,
 * favourite and review counts, and a collect icon. bind skips everything when bean is unset,
 * writes the bean's values into the views the Holder looked up, and passes taps on the collect
 * area to block.
 */
package com.melrinex.app.epoxy.view.ebook

import android.text.TextUtils
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.entity.BookInfoBean
import com.melrinex.app.ext.dp
import com.melrinex.app.ext.getNoMoreThanTwoDigits
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.loadRound
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.item_book_details_top)
abstract class EBookDetailsTopView : EpoxyModelWithHolder<EBookDetailsTopView.Holder>() {
    @EpoxyAttribute
    lateinit var bean: BookInfoBean
    @EpoxyAttribute
    lateinit var block: (BookInfoBean) -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        if (!this::bean.isInitialized) {
            return
        }

        holder.mIvBook.loadRound(bean.imageURL, 5.dp)
        holder.mTvBook.text = bean.Title
        holder.mTvAuthor.text = "${bean.jsonResult?.dynasty} ${bean.jsonResult?.author}"

        // The price icon and text are shown only when isFree equals "0". Any other value,
        // including null, hides both. TextUtils.equals accepts null without throwing.
        if (TextUtils.equals("0", bean.isFree)) {
            holder.mIvBi.visible()
            holder.mTvBookBi.visible()
            holder.mTvBookBi.text = "${bean.needCredit}易铢"
        } else {
            holder.mIvBi.gone()
            holder.mTvBookBi.gone()
        }

        holder.mTvReadNum.text = bean.readCount
        holder.mTvScNum.text = bean.favourNum
        // Only reviewNum goes through getNoMoreThanTwoDigits. The read and favourite counts are
        // shown as they arrive.
        holder.mTvTxtNum.text = bean.reviewNum.getNoMoreThanTwoDigits().toString()
        // An isCollect of "1" picks dt_sc2 and any other value picks dt_sc1, so each bind redraws
        // the icon from the current bean.
        holder.mIvCollect.setImageResource(if (TextUtils.equals("1", bean.isCollect)) R.mipmap.dt_sc2 else R.mipmap.dt_sc1)
        // The click passes the bean held at bind time. block decides what collecting does, and the
        // tap does nothing when block was never set.
        holder.mLlCollect.singleClickListener {
            if (::block.isInitialized) {
                block(bean)
            }
        }
    }

    /**
     * Looks up all ten views once per inflated layout so that each bind can reuse them.
     */
    class Holder : EpoxyHolder() {

        lateinit var mIvBook: MyImageView
        lateinit var mTvBook: MyTextView
        lateinit var mTvAuthor: MyTextView
        lateinit var mIvBi: MyImageView
        lateinit var mTvBookBi: MyTextView
        lateinit var mTvReadNum: MyTextView
        lateinit var mTvTxtNum: MyTextView
        lateinit var mTvScNum: MyTextView
        lateinit var mLlCollect: MyLinearLayout
        lateinit var mIvCollect: MyImageView

        override fun bindView(itemView: View) {
            mIvBook = itemView.findViewById(R.id.mIvBook)
            mTvBook = itemView.findViewById(R.id.mTvBook)
            mTvAuthor = itemView.findViewById(R.id.mTvAuthor)
            mIvBi = itemView.findViewById(R.id.mIvBi)
            mTvBookBi = itemView.findViewById(R.id.mTvBookBi)
            mTvReadNum = itemView.findViewById(R.id.mTvReadNum)
            mTvTxtNum = itemView.findViewById(R.id.mTvTxtNum)
            mTvScNum = itemView.findViewById(R.id.mTvScNum)
            mLlCollect = itemView.findViewById(R.id.mLlCollect)
            mIvCollect = itemView.findViewById(R.id.mIvCollect)
        }


    }

}
