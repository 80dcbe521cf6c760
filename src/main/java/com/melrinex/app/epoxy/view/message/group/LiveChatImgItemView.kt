/*
 * Binds one image message of a group live chat into an Epoxy list row. Holder.bindView looks up
 * the row's views once, and bind fills them from chatGroupItemBean each time the model is bound.
 * Tapping the avatar opens the sender through startMasterActivity. Tapping the picture hands the
 * message to block. An optional quoted question is shown with the picture.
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
import com.melrinex.app.ext.dp
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.loadRound
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.startMasterActivity
import com.melrinex.app.ext.visible
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView
import de.hdodenhof.circleimageview.CircleImageView

@EpoxyModelClass(layout = R.layout.layout_live_chat_img)
abstract class LiveChatImgItemView : EpoxyModelWithHolder<LiveChatImgItemView.Holder>() {

    @EpoxyAttribute
    lateinit var chatGroupItemBean: ChatGroupItemBean

    @EpoxyAttribute
    lateinit var block: ((ChatGroupItemBean) -> Unit)

    override fun bind(holder: Holder) {
        super.bind(holder)
        // With no data set, bind returns before touching the holder, so a recycled row keeps what
        // the previous bind put there.
        if (!::chatGroupItemBean.isInitialized) return
        holder.run {
            mIvHead.loadNormal(chatGroupItemBean.photoURL)
            mIvHead.singleClickListener {
                // A null UID is passed on as an empty string rather than skipping the call.
                startMasterActivity(holder.mIvHead.context, chatGroupItemBean.UID ?: "")
            }
            // TextUtils.equals accepts null, so only the exact string "1" shows the badge; null or
            // any other value hides it.
            if (TextUtils.equals("1", chatGroupItemBean.isMaster)) {
                mIvMasterBz.visible()
            } else {
                mIvMasterBz.gone()
            }
            mTvName.text = chatGroupItemBean.nickName.toString()
            mTvContent.loadRound(chatGroupItemBean.imagesURL, 5.dp)
            mTvContent.singleClickListener {
                // An unset callback makes picture taps do nothing instead of throwing.
                if (::block.isInitialized) {
                    block.invoke(chatGroupItemBean)
                }
            }
            // Visibility is set on every bind so a recycled row never keeps another message's
            // quote.
            if (chatGroupItemBean.askUser == null) {
                mTvQues.gone()
            } else {
                mTvQues.visible()
                // For example, askName "A" and askContent "hi" give "A：hi" with a full-width
                // colon, before emoticon codes become spans.
                val str = chatGroupItemBean.askUser?.askName + "：" + chatGroupItemBean.askUser?.askContent
                val span = EaseSmileUtils.getSmiledText(mTvQues.context, str)
                mTvQues.setText(span, TextView.BufferType.SPANNABLE)
            }
        }
    }

    inner class Holder : EpoxyHolder() {

        lateinit var mIvMasterBz: MyImageView

        lateinit var mIvHead: CircleImageView

        lateinit var mTvName: MyTextView

        lateinit var mTvQues: MyTextView

        lateinit var mTvContent: MyImageView

        /**
         * Runs once per inflated row; each cast throws if the layout declares a different view
         * type.
         */
        override fun bindView(itemView: View) {

            mIvHead = itemView.findViewById(R.id.mIvHead) as CircleImageView
            mTvName = itemView.findViewById(R.id.mTvName) as MyTextView
            mIvMasterBz = itemView.findViewById(R.id.mIvMasterBz) as MyImageView
            mTvQues = itemView.findViewById(R.id.mTvQues) as MyTextView

            mTvContent = itemView.findViewById(R.id.mTvContent) as MyImageView

        }
    }

}
