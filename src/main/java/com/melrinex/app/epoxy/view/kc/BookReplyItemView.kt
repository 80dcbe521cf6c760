/*
 * Shows one reply beneath a comment in an Epoxy list. bind copies the QuestionCommentItemBean's
 * avatar, nickname and content into views the Holder cached in bindView. The reply button passes
 * that bean to the block callback set on the model. Both attributes are optional: without bean the
 * row is left unbound, and without block a tap does nothing.
 */
package com.melrinex.app.epoxy.view.kc

import android.annotation.SuppressLint
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.entity.QuestionCommentItemBean
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView
import de.hdodenhof.circleimageview.CircleImageView

/**
-------------------------comment内容回复----------------------------
 */
@EpoxyModelClass(layout = R.layout.view_reply_item)
abstract class BookReplyItemView : EpoxyModelWithHolder<BookReplyItemView.Holder>() {

    @EpoxyAttribute
    lateinit var bean: QuestionCommentItemBean

    /**
     * Callback for the reply button, called with this row's bean; whoever builds the list decides
     * what replying does.
     */
    @EpoxyAttribute
    lateinit var block: (bean: QuestionCommentItemBean) -> Unit


    override fun bind(holder: Holder) {
        if (this::bean.isInitialized) {
            holder.mIvHead.loadNormal(bean.photoURL)
            holder.mTvName.text = bean.nickName
            holder.mTvReply.text = bean.content


            holder.mTvGoReply.singleClickListener {
                // The check is needed because reading an unset lateinit property throws
                // UninitializedPropertyAccessException.
                if (this::block.isInitialized) {
                    block(bean)
                }
            }

        }

    }


    /**
     * Because it is inner, each Holder keeps a reference to the model instance that created it.
     */
    inner class Holder : EpoxyHolder() {
        @SuppressLint("NonConstantResourceId")
        lateinit var mIvHead: CircleImageView

        @SuppressLint("NonConstantResourceId")
        lateinit var mTvName: MyTextView

        @SuppressLint("NonConstantResourceId")
        lateinit var mLlZan: MyFrameLayout

        @SuppressLint("NonConstantResourceId")
        lateinit var mIvZan: MyImageView

        @SuppressLint("NonConstantResourceId")
        lateinit var mTvReply: MyTextView

        @SuppressLint("NonConstantResourceId")
        lateinit var mTvGoReply: MyTextView

        @SuppressLint("NonConstantResourceId")
        lateinit var master_layout:MyTextView
        /**
         * Caches all seven child views once per inflated layout, so bind only has to set their
         * contents.
         */
        override fun bindView(itemView: View) {
            mIvHead = itemView.findViewById(R.id.mIvHead)
            mTvName = itemView.findViewById(R.id.mTvName)
            mLlZan = itemView.findViewById(R.id.mLlZan)
            mIvZan = itemView.findViewById(R.id.mIvZan)
            mTvReply = itemView.findViewById(R.id.mTvReply)
            mTvGoReply = itemView.findViewById(R.id.mTvGoReply)
            master_layout = itemView.findViewById(R.id.master_layout)
        }

    }
}
