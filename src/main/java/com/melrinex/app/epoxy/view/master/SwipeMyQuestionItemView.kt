/*
 * Epoxy model that shows one of the user's own questions as a swipeable list row, with delete and
 * edit actions in the swipe menu. Epoxy calls the holder's bindView to look up the row's child
 * views once, then calls bind to fill them from the bean. The bean's Status sets the status label,
 * its color and whether the row can be swiped open. Taps on the question body, delete or edit hand
 * the same bean to the matching callback attribute.
 */
package com.melrinex.app.epoxy.view.master

import android.graphics.Color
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

@EpoxyModelClass(layout = R.layout.item_swipe_my_question_view)
abstract class SwipeMyQuestionItemView : EpoxyModelWithHolder<SwipeMyQuestionItemView.MyHolder>() {

    @EpoxyAttribute
    lateinit var bean: ReviewItemBean

    @EpoxyAttribute
    lateinit var block: ((bean: ReviewItemBean) -> Unit)

    @EpoxyAttribute
    lateinit var deleteBlock: ((bean: ReviewItemBean) -> Unit)

    @EpoxyAttribute
    lateinit var editBlock: ((bean: ReviewItemBean) -> Unit)

    override fun bind(holder: MyHolder) {
        super.bind(holder)
        // Without a bean, bind stops here, so a recycled holder keeps the previous row's texts and
        // listeners.
        if (!::bean.isInitialized) {
            return
        }
        // "0" and "-1" show a red label and allow swiping, while "1" shows the participant count
        // in grey and locks the swipe menu. Any other Status skips every branch, so the label,
        // color and swipe state stay as the recycled holder last had them.
        when (bean.Status) {
            "0" -> {//待审核
                holder.mTvNum.text = "待审核"
                holder.mTvNum.setTextColor(Color.parseColor("#FF2405"))
                holder.mSwipeLayout.isSwipeEnable = true
            }
            "1" -> {//审核通过 有多少人参与
                holder.mTvNum.text = "${bean.answerTotal}人参与"
                holder.mTvNum.setTextColor(Color.parseColor("#707070"))
                holder.mSwipeLayout.isSwipeEnable = false
            }
            "-1" -> {//拒绝通过
                holder.mTvNum.text = "拒绝通过"
                holder.mTvNum.setTextColor(Color.parseColor("#FF2405"))
                holder.mSwipeLayout.isSwipeEnable = true
            }
        }
        holder.mTvQIndex.text = "【${bean.QID}】"
        holder.mTvQue.text = bean.content
        holder.mTvType.text = bean.termName
        // Level is a nullable string: "3" gives 3.0 stars, and null or a non-numeric value gives
        // 0.
        holder.rating.rating = (bean.Level)?.toFloatOrNull() ?: 0.0f
        // The callbacks are lateinit, so each tap checks for initialization first; an unset
        // callback makes the tap do nothing.
        holder.mQuestionLayout.singleClickListener {
            if (::block.isInitialized) {
                block.invoke(bean)
            }
        }
        holder.mIvDelete.singleClickListener {
            // The menu is closed before the callback runs, so the row is not left open after the
            // action.
            holder.mSwipeLayout.smoothClose()
            if (::deleteBlock.isInitialized) {
                deleteBlock.invoke(bean)
            }
        }
        holder.mIvEdit.singleClickListener {
            holder.mSwipeLayout.smoothClose()
            if (::editBlock.isInitialized) {
                editBlock.invoke(bean)
            }
        }
    }

    /**
     * Caches the row's child views so bind does not search the layout on every bind.
     */
    class MyHolder : EpoxyHolder() {
        lateinit var itemView: View

        lateinit var mTvQue: MyTextView
        lateinit var mTvType: MyTextView
        lateinit var mTvNum: MyTextView
        lateinit var rating: BaseRatingBar
        lateinit var mIvDelete: MyImageView
        lateinit var mIvEdit: MyImageView
        lateinit var mSwipeLayout: SwipeMenuLayout
        lateinit var mQuestionLayout: ConstraintLayout
        lateinit var mTvQIndex: MyTextView

        override fun bindView(itemView: View) {
            mTvQue = itemView.findViewById(R.id.mTvQue)
            mTvType = itemView.findViewById(R.id.mTvType)
            mTvNum = itemView.findViewById(R.id.mTvNum)
            rating = itemView.findViewById(R.id.rating)
            mIvDelete = itemView.findViewById(R.id.mIvDelete)//删除
            mIvEdit = itemView.findViewById(R.id.mIvEdit)//编辑
            mSwipeLayout = itemView.findViewById(R.id.mSwipeLayout)
            mQuestionLayout = itemView.findViewById(R.id.mQuestionLayout)
            mTvQIndex = itemView.findViewById(R.id.mTvQIndex)

            // itemView is stored, but bind never reads it.
            this.itemView = itemView
        }


    }
}
