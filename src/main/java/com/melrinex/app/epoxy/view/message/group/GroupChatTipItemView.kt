/*
 * Epoxy model that shows a group-chat tip row by copying the bean's content into a single text
 * view.
 */
package com.melrinex.app.epoxy.view.message.group

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.entity.ChatGroupItemBean
import com.melrinex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.item_chat_tips)
abstract class GroupChatTipItemView : EpoxyModelWithHolder<GroupChatTipItemView.Holder>() {

    @EpoxyAttribute
    lateinit var chatGroupItemBean: ChatGroupItemBean

    override fun bind(holder: Holder) {
        super.bind(holder)
        // If the bean is unset, bind leaves the text view as it was, which may be text from an
        // earlier bind.
        if (::chatGroupItemBean.isInitialized) {
            chatGroupItemBean.apply{
                holder.mTvContent.text=chatGroupItemBean.content
            }
        }
    }

    /**
     * Holds the only view this row fills, looked up by id once per item view.
     */
    inner class Holder : EpoxyHolder() {
        lateinit var mTvContent:MyTextView
        override fun bindView(itemView: View) {
            mTvContent=itemView.findViewById(R.id.mTvContent)
        }
    }
}
