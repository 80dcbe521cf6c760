/*
 * Epoxy model for a group-chat image message, filled from a ChatGroupItemBean. Epoxy creates the
 * Holder, whose bindView looks up the row's views. bind then fills them with the avatar, the name
 * labels, the message image and an optional quoted question. Avatar taps open another screen for
 * the sender's UID. Image taps hand the bean to the block callback.
 */
package com.melrinex.app.epoxy.view.message.group

import android.text.Spannable
import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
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

@EpoxyModelClass(layout = R.layout.item_tkmgs_group_spe)
abstract class GroupChatImgItemView : EpoxyModelWithHolder<GroupChatImgItemView.Holder>() {
    /**
     * Bind fills nothing until this has been set.
     */
    @EpoxyAttribute
    lateinit var chatGroupItemBean: ChatGroupItemBean

    /**
     * Optional handler for taps on the message image; it gets the whole bean.
     */
    @EpoxyAttribute
    lateinit var block:(chatGroupItemBean:ChatGroupItemBean)->Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        // If the bean was never set, the recycled holder keeps whatever an earlier bind put there.
        if (::chatGroupItemBean.isInitialized) {
            chatGroupItemBean.apply{
                holder.mIvHead.loadRound(photoURL,5.getDp())
                holder.mIvHead.singleClickListener {
                   // A null UID is passed on as an empty string.
                   holder. startMasterActivity(holder.mIvHead.context,chatGroupItemBean.UID ?:"")
                }
                // mTvName gets the nickname plus a fixed label, while mTvName1 shows the nickname
                // alone.
                holder.mTvName.text="$nickName 讲师"
                holder.mTvName1.text=nickName

                holder.mTvContent.loadRound(imagesURL,5.getDp())
                holder.mTvContent.singleClickListener {
                    // Without a block, tapping the image does nothing.
                    if (this@GroupChatImgItemView::block.isInitialized) {
                        block.invoke(chatGroupItemBean)
                    }
                }


                // Visibility is set in both branches, so a reused row does not keep an older
                // question line.
                if (askUser == null) {
                    holder.mTvQues.gone()
                } else {
                    holder.mTvQues.visible()
                    // For example, askName "Ann" and askContent "hi" give "Ann：hi", joined by a
                    // full-width colon.
                    val s = "${chatGroupItemBean.askUser?.askName}：${chatGroupItemBean.askUser?.askContent}"
                    // The text goes through EaseSmileUtils.getSmiledText, and its nullable
                    // Spannable is set with the SPANNABLE buffer type.
                    val smiledText: Spannable? = EaseSmileUtils.getSmiledText(holder.mTvQues.context, s)
                    holder.mTvQues.setText(smiledText, TextView.BufferType.SPANNABLE)
                }
            }
        }

    }

    inner class Holder : EpoxyHolder() {
        lateinit var mIvHead:MyImageView
        lateinit var mTvName:MyTextView
        lateinit var mTvName1:MyTextView
        lateinit var mTvQues:MyTextView
        lateinit var mTvContent:MyImageView
        /**
         * Views are looked up by id once per item view, then reused on each bind.
         */
        override fun bindView(itemView: View) {
            mIvHead=itemView.findViewById(R.id.mIvHead)
            mTvName=itemView.findViewById(R.id.mTvName)
            mTvName1=itemView.findViewById(R.id.mTvName1)
            mTvQues=itemView.findViewById(R.id.mTvQues)
            mTvContent=itemView.findViewById(R.id.mTvContent)
        }
    }
}
