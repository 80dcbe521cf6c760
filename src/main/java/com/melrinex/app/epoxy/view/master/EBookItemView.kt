/*
 * Renders one BookItemsBean as an e-book row: a rounded cover image, the title, the summary, and
 * read and favourite counts built into fixed text. Epoxy fills Holder through bindView once per
 * view, and bind rewrites every field on each binding. A click opens NewEBooksDetailsActivity with
 * the bean's NID wrapped in a TransBean under the "data" extra.
 */
package com.melrinex.app.epoxy.view.master

import android.content.Intent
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
import com.melrinex.app.ext.loadRound
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ui.activity.NewEBooksDetailsActivity

@EpoxyModelClass(layout = R.layout.item_e_books_list)
abstract class EBookItemView : EpoxyModelWithHolder<EBookItemView.Holder>() {


    @EpoxyAttribute
    lateinit var bean: BookItemsBean

    override fun bind(holder: Holder) {
        // If bean was never set, the views keep the content from their previous binding.
        if (!::bean.isInitialized) return
        // The cover is loaded with no check for an empty URL, using a 5 dp corner radius.
        holder.mIvImg.loadRound(bean.imageURL, getDp(5))
        holder.mTvTitle.text = bean.Title
        holder.mTvJingle.text = bean.summary
        // The counts are joined as strings, so a readCount of "12" is placed between the fixed
        // prefix and suffix unchanged.
        holder.mTvRead.text = "共" + bean.readCount + "人阅读"
        holder.mTvSc.text = bean.favourNum + "次收藏"
        // The detail screen gets only the NID; it receives no other field of the bean.
        holder.itemViews.singleClickListener {
            val intent = Intent(holder.itemViews.context, NewEBooksDetailsActivity::class.java)
            val transBean = TransBean()
            transBean.aValue = bean.NID
            intent.putExtra("data", transBean)
            ActivityUtils.startActivity(intent)
        }
    }


    /**
     * bindView caches the child views; itemViews is the row root used for the click and the
     * Context.
     */
    inner class Holder : EpoxyHolder() {
        lateinit var itemViews: View
        lateinit var mIvImg: com.melrinex.app.view.MyImageView
        lateinit var mTvTitle: com.melrinex.app.view.MyTextView
        lateinit var mTvRead: com.melrinex.app.view.MyTextView
        lateinit var mTvSc: com.melrinex.app.view.MyTextView
        lateinit var mTvJingle: com.melrinex.app.view.MyTextView


        override fun bindView(itemView: View) {
            this.itemViews = itemView
            mIvImg = itemView.findViewById(R.id.mIvImg)
            mTvTitle = itemView.findViewById(R.id.mTvTitle)
            mTvRead = itemView.findViewById(R.id.mTvRead)
            mTvSc = itemView.findViewById(R.id.mTvSc)
            mTvJingle = itemView.findViewById(R.id.mTvJingle)
        }
    }
}
