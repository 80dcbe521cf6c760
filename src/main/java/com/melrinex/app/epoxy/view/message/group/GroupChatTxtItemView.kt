package com.melrinex.app.epoxy.view.message.group

import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.easeui.utils.EaseSmileUtils
import com.melrinex.app.entity.ChatGroupItemBean
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.loadRound
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.startMasterActivity
import com.melrinex.app.ext.visible
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView

/**
 * Epoxy generates the concrete model subclass from this abstract class and inflates the given
 * layout for each item; bind fills the views from the item bean.
 */
@EpoxyModelClass(layout = R.layout.layout_group_chat_txt)
abstract class GroupChatTxtItemView : EpoxyModelWithHolder<GroupChatTxtItemView.Holder>() {

    /**
     * Set through the generated model before binding; as lateinit, reading it unset would throw,
     * so bind checks isInitialized first.
     */
    @EpoxyAttribute
    lateinit var chatGroupItemBean: ChatGroupItemBean
    override fun bind(holder: Holder) {
        super.bind(holder)
        // Nothing to show until the item bean has been set
        if (this::chatGroupItemBean.isInitialized) {
            holder.mIvHead.loadRound(chatGroupItemBean.photoURL, getDp(5))
            holder.mIvHead.singleClickListener {
                // A null UID falls back to an empty string instead of skipping the call.
                holder.startMasterActivity(holder.mIvHead.context, chatGroupItemBean.UID ?: "")
            }
            // The first name view shows the nickname with a fixed suffix, and the second shows it
            // bare.
            holder.mTvName.text = chatGroupItemBean.nickName + " 讲师"
            holder.mTvName1.text = chatGroupItemBean.nickName
            val smiledText = EaseSmileUtils.getSmiledText(holder.mTvContent.context, chatGroupItemBean.content)
            // BufferType.SPANNABLE keeps the spans that getSmiledText produced.
            holder.mTvContent.setText(smiledText, TextView.BufferType.SPANNABLE)
            // Both branches set the background and the question view's visibility, so a recycled
            // holder does not carry over the look of its previous item.
            if (chatGroupItemBean.askUser == null) {
                holder.mTvContent.setBackgroundResource(R.drawable.white_bg_round5)
                holder.mTvQues.gone()
            } else {
                holder.mTvContent.setBackgroundResource(R.drawable.yellow_bg_round5)
                holder.mTvQues.visible()
                // A null askName or askContent is interpolated as the text "null"; askName "A"
                // with askContent "Q" gives "A：Q", with a full-width colon.
                val s = "${chatGroupItemBean.askUser?.askName}：${chatGroupItemBean.askUser?.askContent}"
                val smiledText1 = EaseSmileUtils.getSmiledText(holder.mTvQues.context, s)
                holder.mTvQues.setText(smiledText1, TextView.BufferType.SPANNABLE)
            }
        }
    }

    /**
     * Views are looked up once in bindView and kept in these fields, so bind reuses them for every
     * item this holder shows.
     */
    inner class Holder : EpoxyHolder() {
        lateinit var mIvHead: MyImageView
        lateinit var mTvName: MyTextView
        lateinit var mTvName1: MyTextView
        lateinit var mTvContent: MyTextView
        lateinit var mTvQues: MyTextView
        override fun bindView(itemView: View) {
            mIvHead = itemView.findViewById(R.id.mIvHead)
            mTvName = itemView.findViewById(R.id.mTvName)
            mTvName1 = itemView.findViewById(R.id.mTvName1)
            mTvContent = itemView.findViewById(R.id.mTvContent)
            mTvQues = itemView.findViewById(R.id.mTvQues)
        }

    }
}
