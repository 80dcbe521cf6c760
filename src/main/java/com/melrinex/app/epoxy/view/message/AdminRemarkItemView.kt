/*
 * Binds one admin remark row from an AdminRemarkRealm, showing avatar, name, formatted time and
 * content, with placeholder text when the name or content is missing. bind stores the current bean
 * in the root view's tag. The click handlers are attached once in Holder.bindView and read that
 * tag, so short and long presses report whichever bean was last bound to the view. Both kinds of
 * press go to the single myBlock callback, told apart by a MyConstants event code.
 */
package com.melrinex.app.epoxy.view.message

import android.text.TextUtils
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.hyphenate.util.DateUtils
import com.melrinex.app.MyConstants
import com.melrinex.app.R
import com.melrinex.app.ext.fullImageUrl
import com.melrinex.app.ext.loadAvatar
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.util.AdminRemarkRealm
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView
import java.util.Date

@EpoxyModelClass(layout = R.layout.item_admin_remark_item_view)
abstract class AdminRemarkItemView : EpoxyModelWithHolder<AdminRemarkItemView.Holder>() {
    @EpoxyAttribute
    lateinit var myBlock: (Int, AdminRemarkRealm) -> Unit
    @EpoxyAttribute
    lateinit var bean: AdminRemarkRealm

    override fun bind(holder: Holder) {
        super.bind(holder)
        if (!this::bean.isInitialized) return
        holder.apply {
            // The tag is the only link between the click listeners and the current data, because
            // the listeners are created once per holder rather than on each bind.
            rootView.tag = bean
            // time is stored as a string, so a null or unparsable value such as "abc" falls back
            // to 0L, the epoch.
            var beanTime = bean.time?.toLongOrNull()?: 0L
            last_time.text = DateUtils.getTimestampString(Date(beanTime))
            // A null or empty content string both show the placeholder rather than a blank line.
            if (TextUtils.isEmpty(bean?.content)) {
                content.setText("（空）")
            } else {
                content.setText("${bean?.content ?: ""}")
            }
            nickname.text = bean?.name ?: "（未知）"
            user_head.loadAvatar(bean.photourl?.fullImageUrl())
        }
    }

    inner class Holder : EpoxyHolder() {
        lateinit var user_head: MyImageView
        lateinit var market: View
        lateinit var nickname: MyTextView
        lateinit var last_time: MyTextView
        lateinit var content: MyTextView
        lateinit var rootView: View
        override fun bindView(itemView: View) {
            user_head = itemView.findViewById(R.id.user_head)
            market = itemView.findViewById(R.id.market)
            nickname = itemView.findViewById(R.id.nickname)
            last_time = itemView.findViewById(R.id.last_time)
            content = itemView.findViewById(R.id.content)
            rootView = itemView
            // Listeners are only attached if myBlock is already set when the holder's view is
            // bound. A model without it gets a row that does not respond to presses.
            if (this@AdminRemarkItemView::myBlock.isInitialized) {
                itemView.singleClickListener {
                    var bean = it.tag
                    if(bean != null && bean is AdminRemarkRealm){
                        myBlock(MyConstants.CLICK_SHORT_EVENT,bean)
                    }
                }
                itemView.setOnLongClickListener {
                    var bean = it?.tag
                    if(bean != null && bean is AdminRemarkRealm){
                        myBlock(MyConstants.CLICK_LONG_EVENT,bean)
                    }
                    // Returning true consumes the long press, so the short click handler does not
                    // also fire for it.
                    true
                }
            }
        }
    }

}
