/*
 * Binds a received image message in the chat history list: avatar, time, rounded image and, when a
 * question is quoted, its text in a yellow bubble. Epoxy runs the Holder's bindView once per
 * inflated view and bind on every display, so bindView sets only lasting defaults. Image taps
 * reach the owner through onClickListener.
 */
package com.melrinex.app.epoxy.view.message.history

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.easeui.utils.EaseSmileUtils
import com.melrinex.app.entity.ChatHistoryBean
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.fullImageUrl
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.loadAvatar
import com.melrinex.app.ext.loadRound
import com.melrinex.app.ext.requestWh
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible

/**
 * 接收的图片
 */
@EpoxyModelClass(layout = R.layout.message_item_recv_img)
abstract class ChatImgRecvItemView : EpoxyModelWithHolder<ChatImgRecvItemView.Holder>() {
    /**
     * It must be set before bind or nothing is drawn.
     */
    @EpoxyAttribute
    lateinit var chatHistoryBean: ChatHistoryBean
    /**
     * Gets 2 and the bound bean on an image tap; null leaves taps unhandled.
     */
    @EpoxyAttribute
    var onClickListener: ((type: Int, value: ChatHistoryBean?) -> Unit)? = null

    override fun bind(holder: Holder) {
        super.bind(holder)
        if (::chatHistoryBean.isInitialized) chatHistoryBean.let {
            holder.iv_userhead?.loadAvatar(it.photoURL?.fullImageUrl())
            holder.timestamp?.text = "${it.createTime}"
            var content = holder.image
            // Receives the content as text, or an empty string when it is null.
            holder.handleImageSize(content,it.content?.toString() ?: "")
            content.loadRound("${it.imagesURL?.fullImageUrl()}")
            content.singleClickListener {
                onClickListener?.invoke(2,chatHistoryBean)
            }
            // Both branches set background and visibility because holders are reused, so a row
            // with no question must undo an earlier row's yellow bubble; null and empty text count
            // alike.
            if (TextUtils.isEmpty(chatHistoryBean.askUserContent)) {
                holder.bubble?.setBackgroundResource(R.drawable.white_bg_round5)
                holder.mTvQues.gone()
            } else {
                holder.bubble?.setBackgroundResource(R.drawable.yellow_bg_round5)
                holder.mTvQues.visible()
                val spannable = EaseSmileUtils.getSmiledText(holder.mTvQues.context, chatHistoryBean.askUserContent)
                holder.mTvQues.setText(spannable, TextView.BufferType.SPANNABLE)
            }
        }
    }

    class Holder : com.melrinex.app.epoxy.view.message.history.EaseHolder() {
        lateinit var image: ImageView
        lateinit var ll_loading: View
        lateinit var mTvQues: TextView


        override fun bindView(itemView: View) {
            super.bindView(itemView)
            ll_loading = itemView.findViewById<View>(R.id.ll_loading)
            ll_loading.gone()
            image = itemView.findViewById<ImageView>(R.id.image) as ImageView
            // Starts the image at getDp(140) on both sides; handleImageSize in bind runs later on
            // each display.
            image!!.requestWh(getDp(140), getDp(140))
            mTvQues = itemView.findViewById<View>(R.id.mTvQues) as TextView
        }
    }
}
