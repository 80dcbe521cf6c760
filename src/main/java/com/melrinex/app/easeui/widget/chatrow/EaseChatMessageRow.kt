/*
 * Binds one EMMessage into a recycled row view. onSetUpView picks the side, the avatar and the
 * bubble background, then shows exactly one of the text, picture or voice views according to the
 * body type. The adapter sets avatarShapeType, avatarDefault and showType before each setUpView,
 * and the row reads them there. Taps go to rowEventListener first; only when it does not return
 * true does the private onBubbleClick open a picture, toggle voice playback or post a
 * MessageClickBean. showTimestamp compares with the previous adapter item to decide whether the
 * time header shows.
 */
package com.melrinex.app.easeui.widget.chatrow

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.bumptech.glide.Glide
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMImageMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import com.hyphenate.chat.EMVoiceMessageBody
import com.melrinex.app.R
import com.melrinex.app.easeui.modules.chat.EaseChatMessageListLayout
import com.melrinex.app.easeui.utils.EaseSmileUtils
import com.melrinex.app.easeui.utils.EaseVoiceLengthUtils
import com.melrinex.app.easeui.widget.EaseImageView
import com.melrinex.app.entity.MessageClickBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.fullImageUrl
import com.melrinex.app.ext.loadAvatar
import com.melrinex.app.ui.activity.LookImageActivity
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The row of an ordinary chat message: text (with emojis), picture or voice, with the sender's avatar on its
 * side. Messages with a "messageType" attribute (change of master, review invitation, appointment, call
 * notices …) show as a card; a tap on a card or a text posts a [MessageClickBean] on the EventBus, which the
 * chat screen acts on.
 */
class EaseChatMessageRow(context: Context, message: EMMessage?, position: Int, adapter: BaseAdapter?) :
    EaseChatRow(context, message, position, adapter) {

    var avatarShapeType = 0
    var avatarDefault: Drawable? = null
    var showType = EaseChatMessageListLayout.ShowType.NORMAL

    /**
     * Set in onFindViewById; reading one of these views before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var timestamp: TextView
    private lateinit var content: LinearLayout
    private lateinit var avatarLeft: EaseImageView
    private lateinit var avatarRight: EaseImageView
    private lateinit var bubble: LinearLayout
    private lateinit var text: TextView
    private lateinit var image: ImageView
    private lateinit var voice: LinearLayout
    private lateinit var voiceLength: TextView
    private lateinit var cardHint: TextView

    override fun onInflateView() {
        inflater.inflate(R.layout.ease_row_chat_message, this)
    }

    override fun onFindViewById() {
        timestamp = findViewById(R.id.timestamp)
        content = findViewById(R.id.ll_row_content)
        avatarLeft = findViewById(R.id.iv_userhead_left)
        avatarRight = findViewById(R.id.iv_userhead_right)
        bubble = findViewById(R.id.bubble)
        text = findViewById(R.id.tv_chatcontent)
        image = findViewById(R.id.iv_chat_image)
        voice = findViewById(R.id.ll_voice)
        voiceLength = findViewById(R.id.tv_voice_length)
        cardHint = findViewById(R.id.tv_card_hint)
    }

    private fun isSend(): Boolean = message?.direct() == EMMessage.Direct.SEND

    private fun messageType(): String = message?.getStringAttribute("messageType", "") ?: ""

    override fun onSetUpView() {
        val msg = message ?: return
        showTimestamp(msg)
        // LEFT or RIGHT puts every message on one side, and any other showType follows the
        // message's direction.
        val send = when (showType) {
            EaseChatMessageListLayout.ShowType.LEFT -> false
            EaseChatMessageListLayout.ShowType.RIGHT -> true
            else -> isSend()
        }
        content.gravity = if (send) Gravity.END else Gravity.START
        avatarLeft.visibility = if (send) View.GONE else View.VISIBLE
        avatarRight.visibility = if (send) View.VISIBLE else View.GONE
        val avatar = if (send) avatarRight else avatarLeft
        avatar.setShapeType(avatarShapeType)
        // The default drawable goes in first, and a non-empty avatar_url then loads over it.
        if (avatarDefault != null) avatar.setImageDrawable(avatarDefault)
        val url = msg.getStringAttribute("avatar_url", "") ?: ""
        if (url.isNotEmpty()) avatar.loadAvatar(url.fullImageUrl())
        avatar.setOnClickListener { rowEventListener?.onAvatarClick(msg.from) }
        avatar.setOnLongClickListener { rowEventListener?.onAvatarLongClick(msg.from); true }

        // Every content view is hidden first because the row is recycled; the when below reveals
        // only the view for this body.
        text.visibility = View.GONE
        image.visibility = View.GONE
        voice.visibility = View.GONE
        cardHint.visibility = View.GONE
        bubble.setBackgroundResource(if (send) R.drawable.ease_bubble_send else R.drawable.ease_bubble_receive)
        val type = messageType()
        when (val body = msg.body) {
            is EMImageMessageBody -> {
                image.visibility = View.VISIBLE
                // Uses the local file when one is set and the remote url otherwise.
                val path = if (!TextUtils.isEmpty(body.localUrl)) body.localUrl else body.remoteUrl
                Glide.with(image).load(path).into(image)
            }
            is EMVoiceMessageBody -> {
                voice.visibility = View.VISIBLE
                voiceLength.text = "${body.length}\""
                // The right padding grows with length, so 30 s on a 1080-pixel-wide screen adds
                // 180 pixels.
                voiceLength.setPadding(0, 0, EaseVoiceLengthUtils.getVoiceLength(context, body.length), 0)
            }
            is EMTextMessageBody -> {
                text.visibility = View.VISIBLE
                text.text = EaseSmileUtils.getSmiledText(context, body.message)
                // Any non-empty messageType turns a text into a card: the card background plus a
                // hint that shows createDateTime, or ease_card_hint when createDateTime is empty.
                if (type.isNotEmpty()) {
                    bubble.setBackgroundResource(R.drawable.ease_bubble_card)
                    val time = msg.getStringAttribute("createDateTime", "") ?: ""
                    cardHint.visibility = View.VISIBLE
                    cardHint.text = if (time.isNotEmpty()) time else context.getString(R.string.ease_card_hint)
                }
            }
            else -> {
                text.visibility = View.VISIBLE
                text.setText(R.string.ease_unknown_message)
            }
        }
        bubble.setOnClickListener {
            // A true result from the listener claims the tap; false, or no listener, falls back to
            // onBubbleClick.
            if (rowEventListener?.onBubbleClick(msg) != true) onBubbleClick(msg)
        }
        // Without a listener, or when the listener returns false, the long press is not consumed.
        bubble.setOnLongClickListener { v -> rowEventListener?.onBubbleLongClick(v, msg) == true }
    }

    private fun showTimestamp(msg: EMMessage) {
        val previous = if (position > 0) adapter?.getItem(position - 1) as? EMMessage else null
        // The header shows on the first row and whenever the gap to the previous message exceeds
        // five minutes: 300001 ms shows it, and exactly 300000 ms hides it.
        if (previous == null || msg.msgTime - previous.msgTime > 5 * 60 * 1000L) {
            timestamp.visibility = View.VISIBLE
            // Formatted as month-day and 24-hour hour:minute in the device's time zone.
            timestamp.text = SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(Date(msg.msgTime))
        } else {
            timestamp.visibility = View.GONE
        }
    }

    /** What a tap does when nobody handled it: cards and texts go to the chat screen, pictures open, voices play. */
    private fun onBubbleClick(msg: EMMessage) {
        when (val body = msg.body) {
            is EMImageMessageBody -> {
                // Prefers the remote url here, the reverse of the display order above. A null
                // result ends the tap.
                val path = (if (!TextUtils.isEmpty(body.remoteUrl)) body.remoteUrl else body.localUrl) ?: return
                val bean = TransBean()
                bean.aValue = path
                bean.qValue = arrayListOf(path)
                val intent = Intent(context, LookImageActivity::class.java)
                intent.putExtra("data", bean)
                ActivityUtils.startActivity(intent)
            }
            is EMVoiceMessageBody -> {
                val path = (if (!TextUtils.isEmpty(body.localUrl)) body.localUrl else body.remoteUrl) ?: return
                val player = EaseChatRowVoicePlayer.getInstance(context)
                // A tap on the voice that is already playing stops it instead of restarting it.
                if (player.isPlaying && path == player.localUrl) {
                    player.stop()
                    return
                }
                // isSend reads the real direction rather than showType, so only received voices
                // not yet listened to are marked listened, even in LEFT or RIGHT mode.
                if (!isSend() && !msg.isListened) {
                    EMClient.getInstance().chatManager().setVoiceMessageListened(msg)
                }
                player.play(path, null)
            }
            else -> {
                val type = messageType()
                val bean = MessageClickBean()
                // Texts and any body that is neither picture nor voice land here. Type "7" is
                // extended by messageAction, so action "2" gives "72" and a missing action leaves
                // "7". Any other non-empty type passes through, and a plain text posts "0".
                bean.type = when {
                    type == "7" -> "7" + (msg.getStringAttribute("messageAction", "") ?: "")
                    type.isNotEmpty() -> type
                    else -> "0"
                }
                bean.message = msg
                EventBus.getDefault().post(bean)
            }
        }
    }

    /**
     * Rebinds only when the update carries this row's message id, and keeps the row's current
     * position.
     */
    override fun onViewUpdate(msg: EMMessage?) {
        if (msg != null && msg.msgId == message?.msgId) setUpView(msg, position)
    }
}
