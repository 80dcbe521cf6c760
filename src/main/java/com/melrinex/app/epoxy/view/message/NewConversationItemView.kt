/*
 * Epoxy model that binds one conversation row from bean, whose info must be an EMConversation.
 * bind takes a title and avatar from the group or the user profile, with fallbacks. It lets a
 * saved draft override the last-message preview, formats the time, caps the unread badge, and
 * shades pinned rows. The three lambdas are optional and are checked before each tap fires.
 */
package com.melrinex.app.epoxy.view.message

import android.graphics.Color
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMImageMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import com.hyphenate.chat.EMVoiceMessageBody
import com.melrinex.app.R
import com.melrinex.app.db.findUnSendTextData
import com.melrinex.app.easeui.modules.conversation.model.EaseConversationInfo
import com.melrinex.app.easeui.utils.EaseSmileUtils
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.G_UID
import com.melrinex.app.ext.fullImageUrl
import com.melrinex.app.ext.getUserInfo
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.loadAvatar
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView
import com.melrinex.app.view.swipeview.SwipeMenuLayout
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * One conversation of the Messages tab: the other side's avatar and name (a group's name), the last message
 * or the unsent draft, its time, the unread count; swiping shows pin and delete. A tap opens the chat with a
 * TransBean of the conversation id (aValue) and chat type (iValue: 1 one-to-one, 2 group).
 */
@EpoxyModelClass(layout = R.layout.layout_new_conversation_item)
abstract class NewConversationItemView : EpoxyModelWithHolder<NewConversationItemView.Holder>() {

    /**
     * Part of the model's hash and equality, so Epoxy rebinds the row when it compares unequal.
     */
    @EpoxyAttribute
    lateinit var bean: EaseConversationInfo

    /**
     * DoNotHash keeps the callbacks out of equality, so passing a new lambda instance alone does
     * not trigger a rebind.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var block: (TransBean) -> Unit

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var topBlock: (EaseConversationInfo) -> Unit

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var deleteBlock: (EaseConversationInfo) -> Unit

    override fun bind(holder: Holder) {
        // Anything other than an EMConversation returns before the views are touched, leaving
        // whatever the recycled holder showed last.
        val conversation = bean.info as? EMConversation ?: return
        val id = conversation.conversationId()
        val isGroup = conversation.type == EMConversation.EMConversationType.GroupChat
        val last: EMMessage? = conversation.lastMessage
        if (isGroup) {
            // Falls back to the raw id when the local group manager does not know the group.
            holder.nickname.text = EMClient.getInstance().groupManager().getGroup(id)?.groupName ?: id
            holder.user_head.setImageResource(R.mipmap.icon_logo)
        } else {
            val user = getUserInfo(id)
            // When the local user profile has no name or avatar, the newest received message
            // supplies them from its attributes; sent messages are skipped.
            val received = conversation.allMessages.lastOrNull { it.direct() == EMMessage.Direct.RECEIVE }
            // Example: an empty profile nickname plus a received message whose nickname attribute
            // is X gives X. With neither, name is empty and the id is shown instead.
            val name = user.nickname.ifEmpty { received?.getStringAttribute("nickname", "") ?: "" }
            val avatar = user.avatar.ifEmpty { received?.getStringAttribute("avatar_url", "") ?: "" }
            holder.nickname.text = name.ifEmpty { id }
            holder.user_head.loadAvatar(avatar.fullImageUrl())
        }
        // Drafts are keyed by the logged-in uid and the conversation id joined with &, so each
        // account keeps its own draft per chat.
        val draft = findUnSendTextData("$G_UID&$id")?.content ?: ""
        // A non-empty draft replaces the last-message preview and shows the draft marker.
        if (draft.isNotEmpty()) {
            holder.contentState.visible()
            holder.content.text = EaseSmileUtils.getSmiledText(holder.content.context, draft)
        } else {
            holder.contentState.gone()
            holder.content.text = describe(holder, last)
        }
        holder.last_time.text = if (last != null) formatTime(last.msgTime) else ""
        val unread = conversation.unreadMsgCount
        if (unread > 0) {
            holder.market.visible()
            // The badge caps at two digits: 99 shows 99, and 100 shows 99+.
            holder.market.text = if (unread > 99) "99+" else unread.toString()
        } else {
            holder.market.gone()
        }
        holder.flRoot.setBackgroundColor(if (bean.isTop) Color.parseColor("#F7F3EC") else Color.WHITE)
        holder.mTvToTop.text = if (bean.isTop) "取消置顶" else "置顶"
        // The listeners are installed again on every bind because holders are recycled; the
        // isInitialized checks make a tap do nothing when its callback was never set.
        holder.mTvToTop.singleClickListener {
            holder.mSwipeLayout.smoothClose()
            if (::topBlock.isInitialized) topBlock(bean)
        }
        holder.mTvDelete.singleClickListener {
            holder.mSwipeLayout.smoothClose()
            if (::deleteBlock.isInitialized) deleteBlock(bean)
        }
        holder.mFlChatLayout.singleClickListener {
            if (::block.isInitialized) {
                block(TransBean().apply {
                    aValue = id
                    iValue = if (isGroup) 2 else 1
                })
            }
        }
    }

    /**
     * Maps the message body to preview text. Text keeps its emoji rendering, image and voice get
     * fixed labels, other types get a generic label, and no message gives an empty string.
     */
    private fun describe(holder: Holder, message: EMMessage?): CharSequence = when (val body = message?.body) {
        is EMTextMessageBody -> EaseSmileUtils.getSmiledText(holder.content.context, body.message)
        is EMImageMessageBody -> "[图片]"
        is EMVoiceMessageBody -> "[语音]"
        null -> ""
        else -> "[消息]"
    }

    /** Today's messages show the time, older ones the date. */
    private fun formatTime(time: Long): String {
        val now = Calendar.getInstance()
        val then = Calendar.getInstance().apply { timeInMillis = time }
        // Same day means same year and same day of year, so a message from yesterday at 23:59
        // shows MM-dd, while one from today at 00:01 shows HH:mm.
        val sameDay = now.get(Calendar.YEAR) == then.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)
        return SimpleDateFormat(if (sameDay) "HH:mm" else "MM-dd", Locale.CHINA).format(Date(time))
    }

    class Holder : EpoxyHolder() {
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

        /**
         * Runs once per holder, so bind only reads these cached views.
         */
        override fun bindView(itemView: View) {
            user_head = itemView.findViewById(R.id.user_head)
            market = itemView.findViewById(R.id.market)
            nickname = itemView.findViewById(R.id.nickname)
            last_time = itemView.findViewById(R.id.last_time)
            content = itemView.findViewById(R.id.content)
            mTvToTop = itemView.findViewById(R.id.mTvToTop)
            mTvDelete = itemView.findViewById(R.id.mTvDelete)
            contentState = itemView.findViewById(R.id.contentState)
            mSwipeLayout = itemView.findViewById(R.id.mSwipeLayout)
            mFlChatLayout = itemView.findViewById(R.id.mFlChatLayout)
            flRoot = itemView.findViewById(R.id.fl_root)
        }
    }
}
