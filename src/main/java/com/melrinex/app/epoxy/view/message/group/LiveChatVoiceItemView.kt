/*
 * Renders one voice message row in a live group chat as an Epoxy model: it fills the avatar, name,
 * host badge, duration and unread dot, sizes the bubble by clip length and shows an optional
 * quoted question. Each bind also starts a download of the clip to a local file, and the bubble's
 * click handler plays that file through the shared EaseChatRowVoicePlayer singleton. Whether the
 * row shows the running play animation after a rebind depends on currentIndex matching
 * currentPlayIndex. The row reports the playing index back to the list through
 * onSelectClickStyleChangeListener.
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
import com.melrinex.app.ext.fullImageUrl
import com.melrinex.app.ext.getG_UID
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.startMasterActivity
import com.melrinex.app.ext.visible
import com.melrinex.app.util.HttpManager
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import de.hdodenhof.circleimageview.CircleImageView
import java.util.Locale

@EpoxyModelClass(layout = R.layout.layout_live_chat_voice)
abstract class LiveChatVoiceItemView : EpoxyModelWithHolder<LiveChatVoiceItemView.Holder>() {
    /**
     * bind does nothing until this is set.
     */
    @EpoxyAttribute
    lateinit var chatGroupItemBean: ChatGroupItemBean

    //语音帧动画
    private var voiceAnimation: AnimationDrawable? = null

    //当前条目的索引与正在播放的索引
    @EpoxyAttribute
    var currentIndex = -1
    /**
     * When this equals currentIndex and the player is playing this row's local file, bind restarts
     * the animation, so a recycled or rebound row shows the right state.
     */
    @EpoxyAttribute
    var currentPlayIndex = -1

    /**
     * 监听回调(点击语音时传入2)
     */
    @EpoxyAttribute
    var onClickListener: ((Int, ChatGroupItemBean) -> Unit)? = null
    /**
     * Called with currentIndex when playback starts and with -1 when it completes.
     */
    @EpoxyAttribute
    var onSelectClickStyleChangeListener: ((Int, ChatGroupItemBean) -> Unit)? = null

    override fun bind(holder: Holder) {
        super.bind(holder)
        // Leaves the holder untouched when no bean is set, so it keeps whatever a previous bind
        // put there.
        if (!this::chatGroupItemBean.isInitialized) return

        holder.mIvHead.loadNormal(chatGroupItemBean.photoURL)
        holder.mIvHead.singleClickListener {
            holder.startMasterActivity(holder.mIvHead.context, chatGroupItemBean.UID ?: "")
        }
        if (TextUtils.equals("1", chatGroupItemBean.isMaster)) {
            holder.mIvMasterBz.visible()
        } else {
            holder.mIvMasterBz.gone()
        }
        holder.mTvName.text = chatGroupItemBean.nickName.toString()
        holder.mTvLength.text = "${chatGroupItemBean.length}″"
        // True when the sender is the current user; the user's id is lowercased first, but the
        // bean's UID is compared as is. Messages the user sent never show the unread dot.
        val equals = TextUtils.equals(
            holder.getG_UID().lowercase(Locale.ROOT),
            chatGroupItemBean.UID
        )
        if (!chatGroupItemBean.hasRead && !equals) {
            holder.nIvState.visible()
        } else {
            holder.nIvState.gone()
        }
        try {
            var length = chatGroupItemBean.length
            // Caps the duration at 120, so very long clips stop widening the bubble.
            if (length > 120) {
                length = 120
            }
            // A missing layoutParams returns from the whole of bind, so the download, click
            // handler and animation setup below are skipped.
            val layoutParams = holder.mLlVoice.layoutParams as ConstraintLayout.LayoutParams?
                ?: return
            // The width grows linearly with the clip's share of maxTime: a clip of half of maxTime
            // adds half of springWidth to groupMinWidth.
            var width = HxMessageType.groupMinWidth +
                (HxMessageType.springWidth * (length.toFloat() / (HxMessageType.maxTime.toFloat()))).toInt()
            // Clamps the width to the range groupMinWidth to groupMaxWidth.
            if (width <= HxMessageType.groupMinWidth) {
                width = HxMessageType.groupMinWidth
            } else if (width > HxMessageType.groupMaxWidth) {
                width = HxMessageType.groupMaxWidth
            }
            layoutParams.width = width
            holder.mLlVoice.layoutParams = layoutParams
        } catch (e: Exception) {
        }
        val voiceURL = chatGroupItemBean.voiceURL ?: ""
        val httpUrl = chatGroupItemBean.voiceURL?.fullImageUrl() ?: ""
        // The local name is the last path segment of the URL, so two URLs ending in the same
        // segment share one local file.
        val fileName = voiceURL.substring(voiceURL.lastIndexOf("/") + 1)
        val localUrl = PathUtil.getInstance().voicePath.toString() + "/" + fileName
        //预加载下载
        val httpManager = HttpManager.getInstance(holder.mTvLength.context)
        // This runs on every bind, before any tap, so the file can already be on disk when play is
        // called.
        httpManager.downLoadFile(fileName, httpUrl, localUrl)

        holder.mLlVoice.singleClickListener {
            // Marks the bean itself as read, so later rebinds keep the dot hidden.
            if (!chatGroupItemBean.hasRead) {
                holder.nIvState.gone()
                chatGroupItemBean.hasRead = true
            }
            // A tap while anything is playing stops it first. If the clip that was playing is this
            // row's file, the tap only stops it; otherwise playback moves on to this clip.
            if (EaseChatRowVoicePlayer.getInstance(it.context).isPlaying) {
                // 播放过程中是否需要暂停
                EaseChatRowVoicePlayer.getInstance(it.context).stop()
                stopVoicePlayAnimation(holder.mIvPlayer)
                if (localUrl == EaseChatRowVoicePlayer.getInstance(holder.mIvPlayer.context).localUrl) {
                    return@singleClickListener
                }
            }

            // Both listeners fire before playback starts. The animation is not started here; it
            // starts when the row rebinds with a matching currentPlayIndex.
            onClickListener?.invoke(2, chatGroupItemBean)
            onSelectClickStyleChangeListener?.invoke(currentIndex, chatGroupItemBean)
            val instance = EaseChatRowVoicePlayer.getInstance(it.context)
            // On completion the handler resets the icon and reports -1, so no row counts as
            // playing.
            instance.play(localUrl) { _ ->
                stopVoicePlayAnimation(holder.mIvPlayer)
                onSelectClickStyleChangeListener?.invoke(-1, chatGroupItemBean)
            }
        }

        // Holders are reused, so any animation left from the previous row is cleared before this
        // row's state is decided.
        stopVoicePlayAnimation(holder.mIvPlayer)
        if (currentIndex == currentPlayIndex) {
            if (EaseChatRowVoicePlayer.getInstance(holder.mIvPlayer.context).isPlaying) {
                if (localUrl == EaseChatRowVoicePlayer.getInstance(holder.mIvPlayer.context).localUrl) {
                    startVoicePlayAnimation(holder.mIvPlayer)
                }
            }
        }

        // Both branches set the same background; only the visibility of the quote line differs.
        if (chatGroupItemBean.askUser==null){
            holder.mLlVoice.setBackgroundResource(R.drawable.live_chat_txt_bg)
            holder.mTvQues.gone()
        }else{
            holder.mLlVoice.setBackgroundResource(R.drawable.live_chat_txt_bg)
            holder.mTvQues.visible()
            val contentBuilder = StringBuilder()
            // The quote reads askName, a full-width colon, then askContent, and is passed through
            // the smiley converter so emoji codes become images.
            contentBuilder
                .append(chatGroupItemBean.askUser?.askName)
                .append("："+ chatGroupItemBean.askUser?.askContent)
            val spannable = EaseSmileUtils.getSmiledText(holder.mTvQues.context, contentBuilder.toString())
            holder.mTvQues.setText(spannable, TextView.BufferType.SPANNABLE)
        }
    }

    /**
     * 开始播动画
     */
    fun startVoicePlayAnimation(voiceImageView: ImageView) {
        // The cast below expects this drawable to be an AnimationDrawable; a drawable kept in the
        // tag is used instead when present.
        voiceImageView.setImageResource(R.drawable.voice_from_icon)
        var tag: Any? = voiceImageView.tag
        if (tag != null && tag is AnimationDrawable) {
            voiceAnimation = tag
        } else {
            voiceAnimation = voiceImageView.drawable as AnimationDrawable?
            voiceImageView.tag = tag
        }
        voiceAnimation?.start()
    }

    /**
     * 停止播放动画
     */
    fun stopVoicePlayAnimation(voiceImageView: ImageView) {
        // stop also always replaces the image with the static icon, which discards the animated
        // drawable set by start.
        var tag: Any? = voiceImageView.tag
        if (tag != null && tag is AnimationDrawable) {
            voiceAnimation = tag
        } else {
            voiceAnimation = null
            voiceImageView.clearAnimation()
        }
        if (voiceAnimation?.isRunning == true) voiceAnimation?.stop()
        voiceImageView.setImageResource(R.mipmap.lt_left_yy3)
    }

    /**
     * Looks up each child view once when the view is created, and bind reuses these references.
     */
    inner class Holder : EpoxyHolder() {
        lateinit var mIvHead: CircleImageView
        lateinit var mTvName: MyTextView
        lateinit var mIvMasterBz: MyImageView
        lateinit var mTvLength: MyTextView
        lateinit var mIvPlayer: MyImageView
        lateinit var nIvState: MyImageView
        lateinit var mLlVoice: MyLinearLayout
        lateinit var mTvQues: MyTextView
        override fun bindView(itemView: View) {
            mIvHead = itemView.findViewById(R.id.mIvHead)
            mTvName = itemView.findViewById(R.id.mTvName)
            mIvMasterBz = itemView.findViewById(R.id.mIvMasterBz)
            mTvLength = itemView.findViewById(R.id.mTvLength)
            mIvPlayer = itemView.findViewById(R.id.mIvPlayer)
            nIvState = itemView.findViewById(R.id.nIvState)
            mLlVoice = itemView.findViewById(R.id.mLlVoice)
            mTvQues = itemView.findViewById(R.id.mTvQues)
        }
    }
}
