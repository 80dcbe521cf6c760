/*
 * Renders one image message from a group chat history list as an Epoxy model. Epoxy creates the
 * Holder, whose bindView looks up the five child views, and then bind fills them from
 * chatGroupItemBean. Tapping the avatar opens a screen through startMasterActivity with the
 * sender's UID, and tapping the image passes the bean to block. The question row is shown only
 * when askUserContent is non-empty.
 */
package com.melrinex.app.epoxy.view.message.group

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.easeui.utils.EaseSmileUtils
import com.melrinex.app.entity.ChatHistoryBean
import com.melrinex.app.ext.dp
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.loadRound
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.startMasterActivity
import com.melrinex.app.ext.visible
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.item_chat_group_img)
abstract class HisGroupChatImgItemView : EpoxyModelWithHolder<HisGroupChatImgItemView.Holder>() {

    /**
     * Row data; bind does nothing until it is set.
     */
    @EpoxyAttribute
    lateinit var chatGroupItemBean: ChatHistoryBean

    /**
     * Tap callback for the image; if it is left unset, taps on the image do nothing.
     */
    @EpoxyAttribute
    lateinit var block: (ChatHistoryBean) -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        // Returns before touching any view when the bean was never assigned, so bind does not
        // throw on an unset lateinit.
        if (!this::chatGroupItemBean.isInitialized) return
        holder.mIvHead.loadRound(chatGroupItemBean.photoURL, 5.dp)
        holder.mIvHead.singleClickListener {
            // A null UID is passed on as an empty string.
            holder.startMasterActivity(holder.mIvHead.context, chatGroupItemBean.UID ?: "")
        }
        // Both name views show the nickname, but only mTvName gets the fixed suffix.
        holder.mTvName.text = chatGroupItemBean.nickName + " 讲师"
        holder.mTvName1.text = chatGroupItemBean.nickName
        holder.mTvContent.loadRound(chatGroupItemBean.imagesURL, 5.dp)
        holder.mTvContent.singleClickListener {
            // Checked when the tap happens, not when bind runs.
            if (this::block.isInitialized)
                block(chatGroupItemBean)
        }
        // TextUtils.isEmpty treats null and "" alike, so either one hides the question view.
        if (TextUtils.isEmpty(chatGroupItemBean.askUserContent)) {
            holder.mTvQues.gone()
        } else {
            holder.mTvQues.visible()
            holder.mTvQues.setText(
                EaseSmileUtils.getSmiledText(
                    holder.mTvQues.context,
                    chatGroupItemBean.askUserContent
                ),
                TextView.BufferType.SPANNABLE
            )
        }
    }

    /**
     * Keeps the view references found once per inflated layout; these fields stay unassigned until
     * bindView runs.
     */
    inner class Holder : EpoxyHolder() {
        override fun bindView(itemView: View) {
            mIvHead = itemView.findViewById(R.id.mIvHead)
            mTvName = itemView.findViewById(R.id.mTvName)
            mTvName1 = itemView.findViewById(R.id.mTvName1)
            mTvQues = itemView.findViewById(R.id.mTvQues)
            mTvContent = itemView.findViewById(R.id.mTvContent)
        }

        lateinit var mIvHead: MyImageView
        lateinit var mTvName: MyTextView
        lateinit var mTvName1: MyTextView
        lateinit var mTvQues: MyTextView
        lateinit var mTvContent: MyImageView
    }
}
