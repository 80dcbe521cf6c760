/*
 * Renders one text message from a group chat history list as an Epoxy model, using the same bind
 * flow as the image variant but showing content as text. Epoxy calls Holder.bindView to find the
 * views, and then bind fills them from chatGroupItemBean. Tapping the avatar opens a screen
 * through startMasterActivity with the sender's UID. Whether askUserContent is empty decides both
 * whether the question row is visible and which background the content bubble gets.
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

@EpoxyModelClass(layout = R.layout.item_chat_group_txt)
abstract class HisGroupChatTxtItemView : EpoxyModelWithHolder<HisGroupChatTxtItemView.Holder>() {

    /**
     * Row data; while no bean is set, bind leaves every view untouched.
     */
    @EpoxyAttribute
    lateinit var chatGroupItemBean: ChatHistoryBean

    override fun bind(holder: Holder) {
        super.bind(holder)
        // Returns early so that reading an unset lateinit bean cannot throw.
        if (!this::chatGroupItemBean.isInitialized) return
        holder.mIvHead.loadRound(chatGroupItemBean.photoURL, 5.dp)
        holder.mIvHead.singleClickListener {
            // A null UID becomes an empty string before the screen is started.
            holder.startMasterActivity(holder.mIvHead.context, chatGroupItemBean.UID ?: "")
        }
        holder.mTvName.text = chatGroupItemBean.nickName + " 讲师"
        holder.mTvName1.text = chatGroupItemBean.nickName
        // content is cast to String before emoji processing, and the result is set as SPANNABLE so
        // the spans from getSmiledText are kept when the text is drawn.
        holder.mTvContent.setText(
            EaseSmileUtils.getSmiledText(
                holder.mTvContent.context,
                chatGroupItemBean.content as String
            ),
            TextView.BufferType.SPANNABLE
        )
        // Example: an askUserContent of null or "" gives a white bubble and hides mTvQues, while
        // any other text gives a yellow bubble and shows it. Both branches set the background, so
        // a recycled row never keeps the colour from its previous item.
        if (TextUtils.isEmpty(chatGroupItemBean.askUserContent)) {
            holder.mTvContent.setBackgroundResource(R.drawable.white_bg_round5)
            holder.mTvQues.gone()
        } else {
            holder.mTvContent.setBackgroundResource(R.drawable.yellow_bg_round5)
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
     * Caches view lookups for one inflated layout, and bind reads these fields only after Epoxy
     * has called bindView.
     */
    inner class Holder : EpoxyHolder() {
        override fun bindView(itemView: View) {
            mIvHead = itemView.findViewById(R.id.mIvHead)
            mTvName = itemView.findViewById(R.id.mTvName)
            mTvName1 = itemView.findViewById(R.id.mTvName1)
            mTvContent = itemView.findViewById(R.id.mTvContent)
            mTvQues = itemView.findViewById(R.id.mTvQues)
        }

        lateinit var mIvHead: MyImageView
        lateinit var mTvName: MyTextView
        lateinit var mTvName1: MyTextView
        lateinit var mTvContent: MyTextView
        lateinit var mTvQues: MyTextView
    }
}
