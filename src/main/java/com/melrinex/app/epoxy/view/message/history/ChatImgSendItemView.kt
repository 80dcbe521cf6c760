/*
 * Binds a sent image message in the chat history list: avatar, time and a rounded image that
 * reports taps through onClickListener. It follows the received image item but has no
 * quoted-question view, so its bind keeps no bubble state between reused holders.
 */
package com.melrinex.app.epoxy.view.message.history

import android.view.View
import android.widget.ImageView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.entity.ChatHistoryBean
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.fullImageUrl
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.loadAvatar
import com.melrinex.app.ext.loadRound
import com.melrinex.app.ext.requestWh
import com.melrinex.app.ext.singleClickListener

/**
 * 发送的图片
 */
@EpoxyModelClass(layout = R.layout.message_item_send_img)
abstract class ChatImgSendItemView : EpoxyModelWithHolder<ChatImgSendItemView.Holder>() {
    /**
     * Unset means bind does nothing.
     */
    @EpoxyAttribute
    lateinit var chatHistoryBean: ChatHistoryBean

    /**
     * Invoked with 2 and the bound bean when the image is tapped.
     */
    @EpoxyAttribute
    var onClickListener: ((type: Int, value: ChatHistoryBean?) -> Unit)? = null

    override fun bind(holder: Holder) {
        super.bind(holder)
        if (::chatHistoryBean.isInitialized) chatHistoryBean.let {
            holder.iv_userhead?.loadAvatar(it.photoURL?.fullImageUrl())
            holder.timestamp?.text = "${it.createTime}"
            var content = holder.image
            // Null content is passed on as an empty string.
            holder.handleImageSize(content, it.content?.toString() ?: "")
            content.loadRound("${it.imagesURL?.fullImageUrl()}")
            content.singleClickListener {
                onClickListener?.invoke(2,chatHistoryBean)
            }
        }
    }

    class Holder : EaseHolder() {
        lateinit var image: ImageView
        lateinit var ll_loading: View

        override fun bindView(itemView: View) {
            super.bindView(itemView)
            ll_loading = itemView.findViewById<View>(R.id.ll_loading)
            // The loading view is hidden once when the holder is built; bind never shows it again.
            ll_loading.gone()
            image = itemView.findViewById<ImageView>(R.id.image) as ImageView
            // Both sides use getDp(140) as a starting size before bind runs.
            image!!.requestWh(getDp(140), getDp(140))
        }
    }
}
