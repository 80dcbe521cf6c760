/*
 * Binds one text message of a group live chat into an Epoxy list row. Holder.bindView looks up the
 * views once, and bind fills them from chatGroupItemBean on each bind. The message text and an
 * optional quoted question both pass through EaseSmileUtils.getSmiledText and are set as spannable
 * text. Tapping the avatar opens the sender through startMasterActivity.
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
import com.melrinex.app.entity.ChatGroupItemBean
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.startMasterActivity
import com.melrinex.app.ext.visible
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView
import de.hdodenhof.circleimageview.CircleImageView

@EpoxyModelClass(layout = R.layout.layout_live_chat_txt)
abstract class LiveChatTxtItemView : EpoxyModelWithHolder<LiveChatTxtItemView.Holder>() {

    @EpoxyAttribute
    lateinit var chatGroupItemBean: ChatGroupItemBean

    override fun bind(holder: Holder) {
        super.bind(holder)
        // With no data set, bind returns at once and leaves a recycled row's views unchanged.
        if (!::chatGroupItemBean.isInitialized) return
        holder.run {
            mIvHead.loadNormal(chatGroupItemBean.photoURL)
            // Only the exact string "1" shows the master badge; null or any other value hides it.
            if (TextUtils.equals("1", chatGroupItemBean.isMaster)) {
                mIvMasterBz.visible()
            } else {
                mIvMasterBz.gone()
            }
            mIvHead.singleClickListener {
                // A null UID is passed on as an empty string.
                startMasterActivity(holder.mIvHead.context, chatGroupItemBean.UID ?: "")
            }
            mTvName.text = chatGroupItemBean.nickName.toString()
            // Emoticon codes in the content are turned into image spans, and BufferType.SPANNABLE
            // stores the result as Spannable text.
            val span = EaseSmileUtils.getSmiledText(mTvContent.context, chatGroupItemBean.content)
            mTvContent.setText(span, TextView.BufferType.SPANNABLE)
            // Both branches set the same background. Only the quote view differs, and setting it
            // on every bind keeps a recycled row from showing another message's quote.
            if (chatGroupItemBean.askUser == null) {
                mTvContent.setBackgroundResource(R.drawable.live_chat_txt_bg)
                mTvQues.gone()
            } else {
                mTvContent.setBackgroundResource(R.drawable.live_chat_txt_bg)
                mTvQues.visible()
                // Joins askName, a full-width colon and askContent, for example "A：hi".
                val str = chatGroupItemBean.askUser?.askName + "：" + chatGroupItemBean.askUser?.askContent
                val span = EaseSmileUtils.getSmiledText(mTvQues.context, str)
                mTvQues.setText(span, TextView.BufferType.SPANNABLE)
            }
        }
    }

    inner class Holder : EpoxyHolder() {

        lateinit var mIvHead: CircleImageView

        lateinit var mTvName: MyTextView

        lateinit var mTvQues: MyTextView

        lateinit var mIvMasterBz: MyImageView

        lateinit var mTvContent: MyTextView
        /**
         * Called once per inflated row; a cast throws if the layout declares a different view
         * type.
         */
        override fun bindView(itemView: View) {

            mIvHead = itemView.findViewById(R.id.mIvHead) as CircleImageView
            mTvName = itemView.findViewById(R.id.mTvName) as MyTextView
            mTvContent = itemView.findViewById(R.id.mTvContent) as MyTextView
            mTvQues = itemView.findViewById(R.id.mTvQues) as MyTextView
            mIvMasterBz = itemView.findViewById(R.id.mIvMasterBz) as MyImageView
        }
    }

}
