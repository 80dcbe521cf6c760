/*
 * Binds one Epoxy row for a system conversation. The holder looks up the row's views once in
 * bindView. bind then fills the avatar, name and message text from bean, and sends taps on the
 * chat area to block with the bean's message type.
 */
package com.melrinex.app.epoxy.view.message

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.easeui.modules.conversation.model.EaseConversationInfo
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView
import com.melrinex.app.view.swipeview.SwipeMenuLayout

@EpoxyModelClass(layout = R.layout.item_conversation_system_item_view)
abstract class ConversationSystemItemView : EpoxyModelWithHolder<ConversationSystemItemView.Holder>() {

    @EpoxyAttribute
    lateinit var bean: EaseConversationInfo
    /**
     * The callbacks are marked DoNotHash, so they are left out of Epoxy's diffing and only a
     * change to bean causes a rebind.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var block: ((msgType: Int) -> Unit)
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var topBlock: ((bean: EaseConversationInfo) -> Unit)
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var deleteBlock: ((bean: EaseConversationInfo) -> Unit)

    override fun bind(holder: Holder) {
        // If bean was never set, bind leaves the recycled views exactly as they are.
        if (::bean.isInitialized){
            // userHead holds a drawable resource id as text
            holder.user_head.setImageResource(bean.userHead.toInt())
            // The marker badge is hidden on every bind of this row type.
            holder.market.gone()
            holder.nickname.text = bean.nickName
            holder.content.text = bean.msgStr
            // The listener reads bean and block when the tap happens, not at bind time. If block
            // is not set, the tap does nothing.
            holder.mFlChatLayout.singleClickListener {
                if (::block.isInitialized) {
                    block.invoke(bean.msgType)
                }
            }
        }

    }

    inner class Holder: EpoxyHolder(){
        lateinit var user_head: MyImageView
        lateinit var market: MyTextView
        lateinit var nickname: MyTextView
        lateinit var last_time: MyTextView
        lateinit var content: MyTextView
        lateinit var mTvToTop: MyTextView
        lateinit var mTvDelete: MyTextView
        lateinit var contentState: MyTextView
        lateinit var mSwipeLayout: SwipeMenuLayout
        lateinit var mFlChatLayout: ConstraintLayout
        lateinit var flRoot: MyFrameLayout


        override fun bindView(itemView: View) {
            user_head = itemView.findViewById(R.id.user_head)
            market = itemView.findViewById(R.id.market)
            nickname = itemView.findViewById(R.id.nickname)
            last_time = itemView.findViewById(R.id.last_time)
            // Only this id comes from com.core.util's resource class; every other view id comes
            // from the app's own R.
            content = itemView.findViewById(com.core.util.R.id.content)
            mTvToTop = itemView.findViewById(R.id.mTvToTop)
            mTvDelete = itemView.findViewById(R.id.mTvDelete)
            contentState = itemView.findViewById(R.id.contentState)
            mSwipeLayout= itemView.findViewById(R.id.mSwipeLayout)
            mFlChatLayout = itemView.findViewById(R.id.mFlChatLayout)
            flRoot= itemView.findViewById(R.id.fl_root)
        }
    }
}
