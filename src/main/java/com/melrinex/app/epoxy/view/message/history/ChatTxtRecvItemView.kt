/*
 * Binds a received text message from chat history into the item_chat_content_recv_text layout as
 * an Epoxy model. Holder looks up its views once in bindView, and bind refills them from
 * chatHistoryBean every time the model is bound. Depending on needMosaic, the message text is
 * either passed through RegularUtils.replaceSensitiveStr or shown unchanged. A non-empty
 * askUserContent switches the bubble to a yellow background and shows that text, with smiley
 * spans, in mTvQues.
 */
package com.melrinex.app.epoxy.view.message.history

import android.text.Spannable
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.easeui.utils.EaseSmileUtils
import com.melrinex.app.entity.ChatHistoryBean
import com.melrinex.app.ext.fullImageUrl
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.loadAvatar
import com.melrinex.app.ext.visible
import com.melrinex.app.util.RegularUtils

@EpoxyModelClass(layout = R.layout.item_chat_content_recv_text)
abstract class ChatTxtRecvItemView : EpoxyModelWithHolder<ChatTxtRecvItemView.Holder>() {

    /**
     * Has no default value, so bind checks isInitialized before reading it.
     */
    @EpoxyAttribute
    lateinit var chatHistoryBean: ChatHistoryBean

    /**
     * Defaults to true, so the text goes through replaceSensitiveStr unless the caller sets this
     * to false.
     */
    @EpoxyAttribute
    var needMosaic = true   // 是否需要进行马赛克

    override fun bind(holder: Holder) {
        super.bind(holder)
        // If chatHistoryBean is unset, nothing is bound and a recycled row keeps the previous
        // item's contents.
        if (this::chatHistoryBean.isInitialized) {
            if (needMosaic) {
                // The cast accepts null but throws if content holds a value that is not a String.
                holder.tv_chatcontent.text =
                    RegularUtils.replaceSensitiveStr(chatHistoryBean.content as String?).toString()
            } else {
                // A null or non-String content is shown as empty text.
                holder.tv_chatcontent.text = (chatHistoryBean.content as? String).orEmpty()
            }
            holder.iv_userhead?.loadAvatar(chatHistoryBean.photoURL?.fullImageUrl())
            // A string template turns a null createTime into the text "null".
            holder.timestamp?.text = "${chatHistoryBean.createTime}"
            //长按复制
            holder.tv_chatcontent.setOnLongClickListener {
                // Copies the text as shown, so masked content stays masked.
                ClipboardUtils.copyText("${holder.tv_chatcontent.text}")
                ToastUtils.showShort("已复制")
                true
            }

            holder.subBubble.gone()
            //消费者引用
            if (TextUtils.isEmpty(chatHistoryBean.askUserContent)) {
                // Both branches set the background and the visibility of mTvQues, so a recycled
                // row never keeps the previous item's quote state.
                holder.bubble?.setBackgroundResource(R.drawable.white_bg_round5)
                holder.mTvQues.gone()
            } else {
                holder.bubble?.setBackgroundResource(R.drawable.yellow_bg_round5)
                holder.mTvQues.visible()
                val span: Spannable =
                    EaseSmileUtils.getSmiledText(
                        holder.mTvQues.context,
                        chatHistoryBean.askUserContent
                    )
                // BufferType.SPANNABLE keeps the smiley spans that getSmiledText added.
                holder.mTvQues.setText(span, TextView.BufferType.SPANNABLE)
            }
        }
    }

    /**
     * The lateinit views throw if read before bindView runs, while iv_userhead, timestamp and
     * bubble come from EaseHolder and are reached with safe calls.
     */
    class Holder : EaseHolder() {
        lateinit var tv_chatcontent: TextView
        lateinit var subBubble: RelativeLayout//气泡
        lateinit var mTvQues: TextView
        override fun bindView(itemView: View) {
            super.bindView(itemView)
            tv_chatcontent = itemView.findViewById(R.id.tv_chatcontent)
            subBubble = itemView.findViewById(R.id.subBubble)
            mTvQues = itemView.findViewById(R.id.mTvQues)
        }
    }
}
