/*
 * Binds each book into a card showing a rounded cover, the title, a summary, the read count and
 * the favourite count. Tapping the card opens NewEBooksDetailsActivity and passes only the book's
 * NID, wrapped in a TransBean under the key "data". The click listener is attached on every bind,
 * so it always refers to the item currently shown.
 */
package com.melrinex.app.adapter

import android.content.Intent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.blankj.utilcode.util.ActivityUtils
import com.melrinex.app.R
import com.melrinex.app.entity.BookItemsBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.loadRound
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ui.activity.NewEBooksDetailsActivity
import kotlinx.android.synthetic.main.item_e_books_list.view.*
import java.io.Serializable

open class EBookListAdapter :
    BaseQuickAdapter<BookItemsBean, BaseViewHolder>(R.layout.item_e_books_list) {
    override fun convert(holder: BaseViewHolder, bean: BookItemsBean) {
        if (bean == null) return

        val itemView = holder.itemView

        val mIvImg = itemView.mIvImg
        val mTvTitle = itemView.mTvTitle
        val mTvRead = itemView.mTvRead
        val mTvEnter = itemView.mTvEnter
        val mTvJingle = itemView.mTvJingle

        // Covers are drawn with 5dp rounded corners.
        mIvImg.loadRound(
            bean.imageURL,
            5.getDp()
        )
        mTvTitle.text = bean.Title
        mTvJingle.text = bean.summary
        // The counts are put into Chinese label text; a null count would show as the word "null".
        mTvRead.text = "共${bean.readCount}人阅读"//阅读数
        mTvEnter.text = "${bean.likeNum}次收藏"

        itemView.singleClickListener {
            val intent = Intent(itemView.context, NewEBooksDetailsActivity::class.java)
            val transBean = TransBean()
            // aValue carries the NID, which is all the details screen receives from this adapter.
            transBean.aValue = bean.NID
            intent.putExtra("data", transBean as Serializable)
            ActivityUtils.startActivity(intent)
        }
    }
}
