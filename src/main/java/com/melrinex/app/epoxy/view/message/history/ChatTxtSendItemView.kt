/*
 * Binds a sent text message from chat history into the item_chat_content_send_text layout as an
 * Epoxy model. Holder finds its views once and hides the progress bar, and bind then fills in the
 * content, avatar and time from chatHistoryBean each time the model is bound. Sent text is shown
 * without masking and without a quoted question.
 */
package com.melrinex.app.epoxy.view.message.history

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.entity.ChatHistoryBean
import com.melrinex.app.ext.fullImageUrl
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.loadAvatar

@EpoxyModelClass(layout = R.layout.item_chat_content_send_text)
abstract class ChatTxtSendItemView : EpoxyModelWithHolder<ChatTxtSendItemView.Holder>() {

    @EpoxyAttribute
    lateinit var chatHistoryBean: ChatHistoryBean

    override fun bind(holder: Holder) {
        super.bind(holder)
        // Binding is skipped while chatHistoryBean is unset, which avoids reading the lateinit
        // before it is assigned.
        if(this::chatHistoryBean.isInitialized){
            // A string template renders null content as the text "null" instead of an empty
            // string.
            holder.tv_chatcontent.text = "${chatHistoryBean.content}"
            holder.iv_userhead?.loadAvatar(chatHistoryBean.photoURL?.fullImageUrl())
            holder.timestamp?.text = "${chatHistoryBean.createTime}"
            //长按复制
            holder.tv_chatcontent.setOnLongClickListener {
                // Reads chatHistoryBean.content directly, which gives the same string the TextView
                // shows.
                ClipboardUtils.copyText("${chatHistoryBean.content}")
                ToastUtils.showShort("已复制")
                true
            }
            // The bubble is hidden again on every bind, so a recycled row cannot show it.
            holder.subBubble.gone()
        }

    }

    class Holder : EaseHolder() {
        lateinit var tv_chatcontent: TextView
        lateinit var progress_bar: ProgressBar
        lateinit var subBubble: LinearLayout//气泡
        override fun bindView(itemView: View) {
            super.bindView(itemView)
            progress_bar = itemView.findViewById(R.id.progress_bar)
            // Hidden once when the holder is created, not on each bind, so nothing in this model
            // shows it again.
            progress_bar.gone()
            tv_chatcontent = itemView.findViewById(R.id.tv_chatcontent)
            subBubble = itemView.findViewById(R.id.subBubble)
        }
    }
}
