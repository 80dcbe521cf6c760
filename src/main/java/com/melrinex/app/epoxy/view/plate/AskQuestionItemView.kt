/*
 * Renders one question row inside a SwipeMenuLayout for an Epoxy list. bind fills in the type tag,
 * time and question text. It also wires three click targets: the content area calls block, and the
 * edit and delete icons in the swipe menu call editBlock and deleteBlock. Each callback is
 * optional and is checked when its click happens, and all three receive the bound bean.
 */
package com.melrinex.app.epoxy.view.plate

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.entity.AskQuestionItemBean
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView
import com.melrinex.app.view.swipeview.SwipeMenuLayout

@EpoxyModelClass(layout = R.layout.item_ask_question_item_view)
abstract class AskQuestionItemView : EpoxyModelWithHolder<AskQuestionItemView.Holder>() {

    @EpoxyAttribute
    lateinit var bean: AskQuestionItemBean

    @EpoxyAttribute
    lateinit var block: (AskQuestionItemBean) -> Unit

    @EpoxyAttribute
    lateinit var editBlock: (AskQuestionItemBean) -> Unit

    @EpoxyAttribute
    lateinit var deleteBlock: (AskQuestionItemBean) -> Unit

    override fun bind(holder: Holder) {
        if (::bean.isInitialized) {
            // needName decides whether the real name comes before the term, so TrueName "A" with
            // termName "B" shows "[A-B]", and otherwise "[B]".
            if (bean.needName) {
                holder.mTvType.text = "[${bean.TrueName}-${bean.termName}]"
            } else {
                holder.mTvType.text = "[${bean.termName}]"
            }
            holder.mTvTime.text = bean.createTime
            holder.mTvContent.text = bean.Question

            // A tap on the content area opens the item and leaves the swipe menu as it is.
            holder.mClContent.singleClickListener {
                if (::block.isInitialized) {
                    block.invoke(bean)
                }
            }
            holder.mIvEdit.singleClickListener {
                // The menu is closed before the callback runs, so the row is no longer swiped open
                // when editing starts.
                holder.mSwipeLayout.smoothClose()
                if (::editBlock.isInitialized) {
                    editBlock.invoke(bean)
                }
            }
            holder.mIvDelete.singleClickListener {
                // The menu is closed here too, before deleteBlock runs.
                holder.mSwipeLayout.smoothClose()
                if (::deleteBlock.isInitialized) {
                    deleteBlock.invoke(bean)
                }
            }
        }
    }

    /**
     * Being an inner class, each Holder keeps a reference to the model instance that created it.
     */
    inner class Holder : EpoxyHolder() {
        override fun bindView(itemView: View) {
            mSwipeLayout = itemView.findViewById(R.id.mSwipeLayout)
            mClContent = itemView.findViewById(R.id.mClContent)
            mTvType = itemView.findViewById(R.id.mTvType)
            mTvTime = itemView.findViewById(R.id.mTvTime)
            mTvContent = itemView.findViewById(R.id.mTvContent)
            mIvEdit = itemView.findViewById(R.id.mIvEdit)
            mIvDelete = itemView.findViewById(R.id.mIvDelete)
            this.itemViews = itemView
        }

        lateinit var mSwipeLayout: SwipeMenuLayout
        lateinit var mClContent: ConstraintLayout
        lateinit var mTvType: MyTextView
        lateinit var mTvTime: MyTextView
        lateinit var mTvContent: MyTextView
        lateinit var mIvEdit: MyImageView
        lateinit var mIvDelete: MyImageView
        lateinit var itemViews: View
    }
}
