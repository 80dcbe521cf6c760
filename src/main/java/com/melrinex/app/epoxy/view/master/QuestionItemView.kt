/*
 * Epoxy model for one question row. bind writes a ReviewItemBean's content, term name, participant
 * count and star level into the views the holder cached. It then attaches a click listener that
 * hands the bean to block. Both attributes are lateinit and checked before use, so an unset bean
 * leaves the row as it was and an unset block makes taps do nothing.
 */
package com.melrinex.app.epoxy.view.master

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.willy.ratingbar.BaseRatingBar
import com.melrinex.app.R
import com.melrinex.app.entity.ReviewItemBean
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.item_master_question)
abstract class QuestionItemView : EpoxyModelWithHolder<QuestionItemView.MyHolder>() {

    @EpoxyAttribute
    lateinit var bean: ReviewItemBean
    @EpoxyAttribute
    lateinit var block: (ReviewItemBean) -> Unit

    override fun bind(holder: MyHolder) {
        super.bind(holder)

        // 数据未设置时直接返回
        if (!this::bean.isInitialized) {
            return
        }

        holder.mTvQue.text = bean!!.content
        holder.mTvType.text = bean!!.termName
        holder.mTvNum.text =  "${bean!!.answerTotal}人参与"
        // A null or non-numeric Level falls back to zero stars; "3" gives 3 stars, "abc" gives 0.
        holder.rating.rating = bean!!.Level?.toFloatOrNull() ?: 0f  // 星级

        // The listener is set again on each bind, so a recycled row forwards the bean of the model
        // bound last.
        holder.itemView.singleClickListener {
            if (this@QuestionItemView::block.isInitialized) {
                block.invoke(bean!!)
            }
        }

    }

    /**
     * Looks up the row's views once per inflated layout; itemView is kept so bind can attach the
     * click.
     */
    class MyHolder : EpoxyHolder() {
        lateinit var mTvQue: MyTextView
        lateinit var mTvType: MyTextView
        lateinit var mTvNum: MyTextView
        lateinit var itemView: View
        lateinit var rating: BaseRatingBar

        override fun bindView(itemView: View) {
            mTvQue = itemView.findViewById(R.id.mTvQue)
            mTvType = itemView.findViewById(R.id.mTvType)
            mTvNum = itemView.findViewById(R.id.mTvNum)
            rating = itemView.findViewById(R.id.rating)
            this.itemView = itemView
        }
    }

}
