/*
 * Epoxy model that renders one comment on a question from a QuestionCommentItemBean: avatar,
 * nickname, like count and icon, text, and a nested list of replies inflated row by row. Epoxy
 * calls bindView on the Holder once to cache the child views, then bind for each item, so bind
 * must reset anything it appends. Tapping the review label hands the bound bean to the block
 * callback.
 */
package com.melrinex.app.epoxy.view.qa

import android.text.Html
import android.text.TextUtils
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.entity.QuestionCommentItemBean
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import de.hdodenhof.circleimageview.CircleImageView

@EpoxyModelClass(layout = R.layout.include_course_question_detail)
abstract class QuestionCommentView : EpoxyModelWithHolder<QuestionCommentView.Holder>() {

    /**
     * Callback for the review tap, which is optional because bind checks that it is initialized
     * before calling it.
     */
    @EpoxyAttribute
    lateinit var block: (data: QuestionCommentItemBean) -> Unit

    @EpoxyAttribute
    lateinit var bean: QuestionCommentItemBean

    override fun bind(holder: Holder) {
        super.bind(holder)
        // Without a bean nothing is written, so the reused views keep whatever the previous bind
        // left in them.
        if (!::bean.isInitialized) return
        holder.mIvHead.loadNormal(bean.photoURL)
        holder.mTvName.text = bean.nickName
        // Counts above 99 are capped in the label, so praiseNumber 150 shows 99+ and 42 shows 42;
        // a null count compares as 0 and is passed through unchanged.
        holder.mTvZan.text = if ((bean.praiseNumber?.toInt() ?: 0) > 99) "99+" else bean.praiseNumber

        // TextUtils.equals is null-safe, so a missing isChoosy falls to the dt_fx_dz1 icon, and
        // only the exact string 1 selects dt_fx_dz2.
        if (TextUtils.equals("1", bean.isChoosy)) {
            holder.mIvZanState.setImageResource(R.mipmap.dt_fx_dz2)
        } else {
            holder.mIvZanState.setImageResource(R.mipmap.dt_fx_dz1)
        }
        holder.mTvContent.text = bean.content

        // The holder is reused across items, so earlier reply rows must be removed before this
        // bean's are added, or they would pile up.
        if (holder.mLlReviewLayout.childCount > 0) {
            holder.mLlReviewLayout.removeAllViews()
        }
        if (!bean.data.isNullOrEmpty()) {

            bean.data?.forEach {
                val itemView = View.inflate(holder.mLlReviewLayout.context, R.layout.item_review_layout, null)
                val mTvContent = itemView.findViewById<MyTextView>(R.id.mTvContent)
                // Each reply row shows the nickname and a full-width colon in one color, then the
                // reply content in another, built as inline HTML.
                mTvContent.text = Html.fromHtml("<font color='#A8A7B4'>${it.nickName}：</font><font color='#333333'>${it.content}</font>")
                holder.mLlReviewLayout.addView(itemView)
            }
        }
        // The listener is set again on every bind so that it captures the current bean, not the
        // one from an earlier item.
        holder.mTvReview.singleClickListener {
            if (::block.isInitialized) block(bean)
        }
    }

    /**
     * Caches the view lookups once per inflated layout, so bind does not search the view tree each
     * time.
     */
    class Holder : EpoxyHolder() {
        lateinit var itemView: View
        lateinit var mIvHead: CircleImageView
        lateinit var mTvName: MyTextView
        lateinit var mLlZanState: MyLinearLayout
        lateinit var mLlReviewLayout: MyLinearLayout
        lateinit var mTvZan: MyTextView
        lateinit var mIvZanState: MyImageView
        lateinit var mTvContent: MyTextView
        lateinit var mTvLevel: MyTextView
        lateinit var mTvReview: MyTextView
        override fun bindView(itemView: View) {
            mIvHead = itemView.findViewById(R.id.mIvHead)
            mTvName = itemView.findViewById(R.id.mTvName)
            mLlZanState = itemView.findViewById(R.id.mLlZanState)
            mLlReviewLayout = itemView.findViewById(R.id.mLlReviewLayout)
            mTvZan = itemView.findViewById(R.id.mTvZan)
            mIvZanState = itemView.findViewById(R.id.mIvZanState)
            mTvContent = itemView.findViewById(R.id.mTvContent)
            mTvLevel = itemView.findViewById(R.id.mTvLevel)
            mTvReview = itemView.findViewById(R.id.mTvReview)
            this.itemView = itemView
        }
    }
}
