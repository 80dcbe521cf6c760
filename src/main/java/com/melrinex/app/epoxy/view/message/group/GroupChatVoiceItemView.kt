/*
 * Renders one group-chat voice message as an Epoxy model. Bind fills in the avatar, names,
 * duration, unread dot and optional quoted question, sizes the voice bubble by duration, and
 * requests the audio file into the local voice directory. Tapping the bubble marks it read and
 * stops any playback on the shared EaseChatRowVoicePlayer. It then reports the tap and this row's
 * index to the host listeners and plays the local file. currentIndex and currentPlayIndex decide
 * on each bind whether the play icon animates, through start/stop helpers that share the
 * voiceAnimation field.
 */
package com.melrinex.app.epoxy.view.message.group

import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.hyphenate.util.PathUtil
import com.melrinex.app.HxMessageType
import com.melrinex.app.R
import com.melrinex.app.easeui.utils.EaseSmileUtils
import com.melrinex.app.easeui.widget.chatrow.EaseChatRowVoicePlayer
import com.melrinex.app.entity.ChatGroupItemBean
import com.melrinex.app.ext.dp
import com.melrinex.app.ext.fullImageUrl
import com.melrinex.app.ext.getG_UID
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.loadRound
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.startMasterActivity
import com.melrinex.app.ext.visible
import com.melrinex.app.util.HttpManager
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.layout_group_chat_voice)
abstract class GroupChatVoiceItemView : EpoxyModelWithHolder<GroupChatVoiceItemView.Holder>() {
    /**
     * Must be set before bind; while it is uninitialised, bind returns without touching any view.
     */
    @EpoxyAttribute
    lateinit var chatGroupItemBean: ChatGroupItemBean

    /**
     * Invoked with type 2 and the bean when a tap goes on to start playback.
     */
    @EpoxyAttribute
    var onClickListener: ((type: Int, chatGroupItemBean: ChatGroupItemBean?) -> Unit)? = null

    /**
     * Receives currentIndex when playback starts and -1 when the player's completion callback
     * runs.
     */
    @EpoxyAttribute
    var onSelectClickStyleChangeListener: ((Int, ChatGroupItemBean?) -> Unit)? = null

    /**
     * Last AnimationDrawable handled by the start/stop helpers; it is a single field on the model,
     * not one per view.
     */
    private var voiceAnimation: AnimationDrawable? = null

    /**
     * Position of this row, compared with currentPlayIndex so a rebind can restore the playing
     * animation.
     */
    @EpoxyAttribute
    var currentIndex: Int = -1

    @EpoxyAttribute
    var currentPlayIndex: Int = -1

    override fun bind(holder: Holder) {
        super.bind(holder)
        if (!::chatGroupItemBean.isInitialized) {
            return
        }
        holder.mIvHead.loadRound(chatGroupItemBean.photoURL, 5.dp)
        holder.mIvHead.singleClickListener {
            val context = holder.mIvHead.context
            val uid = chatGroupItemBean.UID ?: ""
            holder.startMasterActivity(context, uid)
        }
        holder.mTvName.text = "${chatGroupItemBean.nickName} 讲师"
        holder.mTvName1.text = chatGroupItemBean.nickName

        holder.mTvLength.text = "${chatGroupItemBean.length}″"

        // The unread dot shows only for unread messages not sent by the current user; the local id
        // is lowercased before comparing, while the bean UID is compared as is.
        val equals = TextUtils.equals(holder.getG_UID().lowercase(), chatGroupItemBean.UID)
        if (!chatGroupItemBean.hasRead && !equals) {
            holder.nIvState.visible()
        } else {
            holder.nIvState.gone()
        }

        try {
            val length = chatGroupItemBean.length

            // Resizing is skipped when the bubble has no layout params yet.
            val layoutParams = holder.mLlVoice.layoutParams as ConstraintLayout.LayoutParams?
                ?: return

            // Bubble width grows with the voice length, clamped to the group limits
            var w =
                HxMessageType.groupMinWidth + (HxMessageType.springWidth * (length.toFloat() / HxMessageType.maxTime)).toInt()
            // Example with, say, min 100, spring 200, maxTime 60 and length 30: w = 100 + 200 ×
            // 0.5 = 200. The clamp keeps every length, including zero or negative, between
            // groupMinWidth and groupMaxWidth.
            if (w < HxMessageType.groupMinWidth) {
                w = HxMessageType.groupMinWidth
            } else if (w > HxMessageType.groupMaxWidth) {
                w = HxMessageType.groupMaxWidth
            }

            layoutParams.width = w
            holder.mLlVoice.layoutParams = layoutParams
        } catch (e: Exception) {
        }

        val voiceUrl = chatGroupItemBean.voiceURL.orEmpty()
        val fullVoiceUrl = chatGroupItemBean.voiceURL?.fullImageUrl() ?: ""
        // The name is the text after the last slash. "a/b/x.amr" gives "x.amr", a URL with no
        // slash gives the whole string, and a null URL gives "".
        var fileName = voiceUrl.substring(voiceUrl.lastIndexOf("/") + 1)
        if (fileName == null) {
            fileName = ""
        }

        // This one path serves as the download target, the playback source and the value compared
        // with the player's localUrl.
        val downloadPath = PathUtil.getInstance().voicePath.toString() + "/" + fileName

        // Runs on every bind, so each rebind of the row issues the request again.
        HttpManager.getInstance(holder.mTvLength.context)
            .downLoadFile(fileName, fullVoiceUrl, downloadPath)

        holder.mLlVoice.singleClickListener {
            if (!chatGroupItemBean.hasRead) {
                holder.nIvState.gone()
                chatGroupItemBean.hasRead = true
            }
            // A tap while anything is playing stops it. If the file playing was this row's, the
            // tap ends there; otherwise it falls through and plays this file.
            if (EaseChatRowVoicePlayer.getInstance(it.context).isPlaying) {
                EaseChatRowVoicePlayer.getInstance(it.context).stop()
                stopVoicePlayAnimation(holder.mIvPlayer)
                if (downloadPath == EaseChatRowVoicePlayer.getInstance(holder.mIvPlayer.context).localUrl) {
                    return@singleClickListener
                }
            }
            onClickListener?.invoke(2, chatGroupItemBean)
            // The animation is not started here; it appears once the row is rebound with
            // currentPlayIndex equal to currentIndex.
            onSelectClickStyleChangeListener?.invoke(currentIndex, chatGroupItemBean)
            // On completion, the icon is reset and -1 is reported as the selected index.
            EaseChatRowVoicePlayer.getInstance(it.context).play(downloadPath) {
                stopVoicePlayAnimation(holder.mIvPlayer)
                onSelectClickStyleChangeListener?.invoke(-1, chatGroupItemBean)
            }
        }

        // The icon is reset first because a recycled view may still show the animation from
        // another row.
        stopVoicePlayAnimation(holder.mIvPlayer)
        if (currentIndex == currentPlayIndex &&
            EaseChatRowVoicePlayer.getInstance(holder.mIvPlayer.context)
                .isPlaying &&
            downloadPath == EaseChatRowVoicePlayer.getInstance(holder.mIvPlayer.context).localUrl
        ) {
            startVoicePlayAnimation(holder.mIvPlayer)
        }

        // A message with a quoted question gets the yellow bubble and a "name：content" line with
        // emoji spans; other messages hide that line.
        if (chatGroupItemBean.askUser == null) {
            holder.mLlVoice.setBackgroundResource(R.drawable.white_bg_round5)
            holder.mTvQues.gone()
        } else {
            holder.mLlVoice.setBackgroundResource(R.drawable.yellow_bg_round5)
            holder.mTvQues.visible()
            var txt = "${chatGroupItemBean.askUser?.askName}：${chatGroupItemBean.askUser?.askContent}"

            val txtSpan =
                EaseSmileUtils.getSmiledText(holder.mTvQues.context, txt)
            holder.mTvQues.setText(txtSpan, TextView.BufferType.SPANNABLE)
        }
    }


    /**
     * Shows voice_from_icon, then starts either an AnimationDrawable kept in the view's tag or the
     * view's current drawable, cast to AnimationDrawable.
     */
    fun startVoicePlayAnimation(voiceImageView: ImageView) {
        voiceImageView.setImageResource(R.drawable.voice_from_icon)
        val tag = voiceImageView.tag
        if (tag != null && tag is AnimationDrawable) {
            voiceAnimation = tag as AnimationDrawable?
        } else {
            voiceAnimation = voiceImageView.drawable as AnimationDrawable?
            voiceImageView.tag = tag
        }
        voiceAnimation?.start()
    }

    /**
     * Stops the animation kept in the tag if it is running; otherwise clears voiceAnimation.
     * Either way, it ends by showing the static lt_left_yy3 image.
     */
    fun stopVoicePlayAnimation(voiceImageView: ImageView) {
        val tag = voiceImageView.tag
        if (tag != null && tag is AnimationDrawable) {
            voiceAnimation = tag as AnimationDrawable?
        } else {
            voiceAnimation = null
            voiceImageView.clearAnimation()
        }
        if (voiceAnimation != null && voiceAnimation!!.isRunning)
            voiceAnimation?.stop()

        voiceImageView.setImageResource(R.mipmap.lt_left_yy3)
    }


    /**
     * Each view is looked up once per item view in bindView and then reused by every bind.
     */
    inner class Holder : EpoxyHolder() {
        lateinit var mIvHead: MyImageView//头像
        lateinit var mTvName: MyTextView//昵称
        lateinit var mTvName1: MyTextView
        lateinit var mTvLength: MyTextView
        lateinit var mIvPlayer: MyImageView
        lateinit var nIvState: MyImageView
        lateinit var mLlVoice: MyLinearLayout
        lateinit var mTvQues: MyTextView

        override fun bindView(itemView: View) {
            mIvHead = itemView.findViewById(R.id.mIvHead)
            mTvName = itemView.findViewById(R.id.mTvName)
            mTvName1 = itemView.findViewById(R.id.mTvName1)
            mTvLength = itemView.findViewById(R.id.mTvLength)
            mIvPlayer = itemView.findViewById(R.id.mIvPlayer)
            nIvState = itemView.findViewById(R.id.nIvState)
            mLlVoice = itemView.findViewById(R.id.mLlVoice)
            mTvQues = itemView.findViewById(R.id.mTvQues)
        }

    }
}
