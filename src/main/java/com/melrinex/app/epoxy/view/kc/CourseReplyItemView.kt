/*
 * Fills one comment row from a CourseReplyItemBean: avatar, nickname, comment text, a date-only
 * timestamp and an optional reply block. Taps on the reply button are reported through block.
 * Holder.bindView looks up the views once per holder. bind writes the bean into them, and touches
 * no view while bean is uninitialized.
 */
package com.melrinex.app.epoxy.view.kc

import android.text.TextUtils
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.entity.CourseReplyItemBean
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView
import de.hdodenhof.circleimageview.CircleImageView

/**
 *评论内容
 */
@EpoxyModelClass(layout = R.layout.item_course_reply_item_view)
abstract class CourseReplyItemView : EpoxyModelWithHolder<CourseReplyItemView.Holder>() {


    @EpoxyAttribute
    lateinit var bean: CourseReplyItemBean

    /**
     * Receives this row's bean when mTvGoReply is tapped. If block is never set, taps do nothing.
     */
    @EpoxyAttribute
    lateinit var block: (bean: CourseReplyItemBean) -> Unit

    override fun bind(holder: Holder) {
        if (this::bean.isInitialized) {
            holder.mIvHead.loadNormal(bean.photoURL)
            holder.mTvName.text = bean.nickName
            holder.mTvReply.text = bean.content
            // TextUtils.isEmpty is true for both null and "", so either value hides the time.
            if (TextUtils.isEmpty(bean.createTime)) {
                holder.mTvTime.gone()
            } else {
                // Only the text before the first space is shown, so a value shaped like "day time"
                // shows "day". A non-empty value without a space hides the time view.
                if (bean.createTime?.contains(" ") == true) {
                    holder.mTvTime.visible()
                    holder.mTvTime.text = bean.createTime?.split(" ")?.get(0).toString()
                } else {
                    holder.mTvTime.gone()
                }
            }

            // The reply text goes straight into master_layout, which is a MyTextView. A null or
            // empty reply hides it.
            if (TextUtils.isEmpty(bean.reply)) {
                holder.master_layout.gone()
            } else {
                holder.master_layout.visible()
                holder.master_layout.text = bean.reply
            }

            // The listener is set on every bind, so a tap passes the bean of the model that is
            // currently bound.
            holder.mTvGoReply.singleClickListener {
                if (this::block.isInitialized) {
                    block.invoke(bean)
                }
            }
        }
    }

    inner class Holder : EpoxyHolder() {

        lateinit var mIvHead: CircleImageView
        lateinit var mTvName: MyTextView
        lateinit var mLlZan: MyFrameLayout
        lateinit var mIvZan: MyImageView
        lateinit var mTvReply: MyTextView
        lateinit var mTvGoReply: MyTextView
        lateinit var mTvTime: MyTextView
        lateinit var master_layout: MyTextView

        override fun bindView(itemView: View) {
            mIvHead = itemView.findViewById(R.id.mIvHead)
            mTvName = itemView.findViewById(R.id.mTvName)
            mLlZan = itemView.findViewById(R.id.mLlZan)
            mIvZan = itemView.findViewById(R.id.mIvZan)
            mTvReply = itemView.findViewById(R.id.mTvReply)
            mTvGoReply = itemView.findViewById(R.id.mTvGoReply)
            master_layout = itemView.findViewById(R.id.master_layout)
            mTvTime = itemView.findViewById(R.id.mTvTime)
        }
    }


}
