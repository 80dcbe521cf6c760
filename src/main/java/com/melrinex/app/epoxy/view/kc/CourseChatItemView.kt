/*
 * Shows one exchange of a course chat as an Epoxy row with a left bubble and a right bubble. The
 * left avatar and bubble appear only when the ComItemBean's material is non-empty, and the right
 * ones only when replyContent is non-empty. A bean with both empty therefore shows nothing.
 * Tapping the right avatar opens the master page for MUID. The Holder caches the four views once,
 * so bind only toggles and fills them.
 */
package com.melrinex.app.epoxy.view.kc

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.entity.ComItemBean
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.startMasterActivity
import com.melrinex.app.ext.visible
import com.melrinex.app.view.MyTextView
import de.hdodenhof.circleimageview.CircleImageView

/**
 * -------------------课程聊天--------------------
 */
@EpoxyModelClass(layout = R.layout.view_course_item_chat)
abstract class CourseChatItemView : EpoxyModelWithHolder<CourseChatItemView.Holder>() {


    @EpoxyAttribute
    lateinit var bean: ComItemBean

    @EpoxyAttribute
    lateinit var block: (bean: ComItemBean) -> Unit


    override fun bind(holder: Holder) {
        super.bind(holder)
        if (this::bean.isInitialized) {
            // TextUtils.isEmpty treats null like "", so a null material hides the left side. Both
            // branches set visibility because a recycled row keeps the previous row's state.
            if (TextUtils.isEmpty(bean.material)) {
                holder.mTvLeftChat.gone()
                holder.mIvLeftHead.gone()
            } else {
                holder.mTvLeftChat.visible()
                holder.mIvLeftHead.visible()
                holder.mIvLeftHead.loadNormal(bean.photoURL)
                holder.mTvLeftChat.text = bean.material
            }
            if (TextUtils.isEmpty(bean.replyContent)) {
                holder.mTvRightChat.gone()
                holder.mIvRightHead.gone()
            } else {
                holder.mTvRightChat.visible()
                holder.mIvRightHead.visible()
                // The right side shows masterPhoto, whereas the left side uses photoURL.
                holder.mIvRightHead.loadNormal(bean.masterPhoto)
                holder.mTvRightChat.text = bean.replyContent
                // The listener is attached only when a reply exists; otherwise the avatar is gone
                // and cannot be tapped.
                holder.mIvRightHead?.singleClickListener {
                    startMasterActivity(holder.mIvRightHead.context, bean.MUID.toString())
                }
            }

        }


    }

    inner class Holder : EpoxyHolder() {
        @SuppressLint("NonConstantResourceId")
        lateinit var mIvLeftHead: CircleImageView

        @SuppressLint("NonConstantResourceId")
        lateinit var mIvRightHead: CircleImageView

        @SuppressLint("NonConstantResourceId")
        lateinit var mTvLeftChat: MyTextView

        @SuppressLint("NonConstantResourceId")
        lateinit var mTvRightChat: MyTextView

        override fun bindView(itemView: View) {
            mIvLeftHead = itemView.findViewById(R.id.mIvLeftHead)
            mIvRightHead = itemView.findViewById(R.id.mIvRightHead)
            mTvLeftChat = itemView.findViewById(R.id.mTvLeftChat)
            mTvRightChat = itemView.findViewById(R.id.mTvRightChat)

        }


    }
}
