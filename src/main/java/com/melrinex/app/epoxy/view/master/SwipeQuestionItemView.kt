/*
 * Binds one swipeable question row to a ReviewItemBean. It shows the question text, term name,
 * participant count, star level and index. Tapping the row body passes the bean to block, and
 * tapping the delete icon closes the swipe menu before passing the bean to deleteBlock. Epoxy
 * creates MyHolder to look up the views once, then calls bind for each model shown in that row.
 */
package com.melrinex.app.epoxy.view.master

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.willy.ratingbar.BaseRatingBar
import com.melrinex.app.R
import com.melrinex.app.entity.ReviewItemBean
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView
import com.melrinex.app.view.swipeview.SwipeMenuLayout

@EpoxyModelClass(layout = R.layout.item_swipe_question_view)
abstract class SwipeQuestionItemView : EpoxyModelWithHolder<SwipeQuestionItemView.MyHolder>() {
    @EpoxyAttribute
    lateinit var block: (ReviewItemBean) -> Unit
    @EpoxyAttribute
    lateinit var deleteBlock: (ReviewItemBean) -> Unit
    @EpoxyAttribute
    lateinit var bean: ReviewItemBean

    override fun bind(holder: MyHolder) {
        super.bind(holder)
        // With no bean set, the holder's views keep whatever the previous model bound, and no
        // click handlers are replaced.
        if (!this::bean.isInitialized) return
        holder.apply {
            mTvQue.text = bean.content
            mTvType.text = bean.termName
            mTvNum.text = "${bean.answerTotal}人参与"
            // Level is a string, so "3.5" becomes 3.5f, while a null or non-numeric value such as
            // "x" becomes 0f, showing no stars.
            rating.rating = bean.Level?.toFloatOrNull() ?: 0f



            // Each optional callback is checked for initialization inside the click, so a model
            // built without one simply ignores taps.
            mMyQuestion.singleClickListener {
                if (this@SwipeQuestionItemView::block.isInitialized) block.invoke(bean)
            }
            mTvQIndex.text = "${bean.qIndex}"
            mIvDelete.singleClickListener {
                // The menu is closed before the callback runs, so the row is not left swiped open
                // whatever the callback does with the list.
                mSwipeLayout.smoothClose()
                if (this@SwipeQuestionItemView::deleteBlock.isInitialized) deleteBlock.invoke(bean)
            }
        }
    }

    class MyHolder : EpoxyHolder() {
        lateinit var mTvQue: MyTextView
        lateinit var mTvType: MyTextView
        lateinit var rating: BaseRatingBar
        lateinit var mTvNum: MyTextView
        lateinit var mIvDelete: MyImageView
        lateinit var itemView: View
        lateinit var mSwipeLayout: SwipeMenuLayout
        lateinit var mMyQuestion: ConstraintLayout
        lateinit var mTvQIndex: MyTextView

        /**
         * Looks up every child view once per inflated row, so bind only assigns values and never
         * searches the view tree.
         */
        override fun bindView(itemView: View) {
            mTvQue = itemView.findViewById(R.id.mTvQue)
            mTvType = itemView.findViewById(R.id.mTvType)
            mTvNum = itemView.findViewById(R.id.mTvNum)
            rating = itemView.findViewById(R.id.rating)
            mIvDelete = itemView.findViewById(R.id.mIvDelete)
            mSwipeLayout = itemView.findViewById(R.id.mSwipeLayout)
            mMyQuestion = itemView.findViewById(R.id.mMyQuestion)
            mTvQIndex = itemView.findViewById(R.id.mTvQIndex)
            this.itemView = itemView
        }
    }

}
