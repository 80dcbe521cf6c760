/*
 * Binds chat history entries: the message text, with emoji turned into spans by EaseSmileUtils, a
 * small inline image tag in front of messages whose askType is "1", and the sender's avatar loaded
 * from photoURL. Because rows are recycled, each branch sets the text view explicitly, so nothing
 * from a previous entry remains.
 */
package com.melrinex.app.adapter

import android.text.TextUtils
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melrinex.app.R
import com.melrinex.app.easeui.utils.EaseSmileUtils
import com.melrinex.app.entity.ChatHistoryBean
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.loadNormal
import kotlinx.android.synthetic.main.item_master_say_msg_list.view.*

open class HisMasterSayMsgListAdapter :
    BaseQuickAdapter<ChatHistoryBean, BaseViewHolder>(R.layout.item_master_say_msg_list) {

    override fun convert(holder: BaseViewHolder, msgBean: ChatHistoryBean) {
        if (msgBean == null) return

        val itemView = holder.itemView
        val mTvTagTextView = itemView.mTvTagTextView
        val mCivHead = itemView.mIvHeader

        val content = msgBean.content as String
        if (!TextUtils.isEmpty(content)) {
            // SPANNABLE keeps the emoji spans when the text is set.
            mTvTagTextView.setText(
                EaseSmileUtils.getSmiledText(
                    mTvTagTextView.context,
                    content
                ), TextView.BufferType.SPANNABLE
            )

            // TextUtils.equals returns false for a null askType, so only the exact string "1" adds
            // the tag.
            if (TextUtils.equals("1", msgBean.askType)) {
                mTvTagTextView.addImageTag() {
                    // The tag image is 29dp by 14dp with a 3dp gap on its right.
                    setImageWidth(29.getDp())
                    setImageHeight(14.getDp())
                    setMarginRight(3.getDp())
                    setImageResource(R.mipmap.icon_dss_type_ask)
                }
            }
        } else {
            // Clearing the text here stops a recycled row from showing the previous entry's
            // message.
            mTvTagTextView.setText("")
        }

        // The avatar is loaded whether or not the message has content.
        mCivHead.loadNormal(msgBean.photoURL)
    }
}
