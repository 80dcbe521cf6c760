/*
 * Renders one voice message in a group chat history list as an Epoxy model and lets the user play
 * it from the row. bind fills the avatar, names, duration and unread dot from ChatHistoryBean,
 * sizes the bubble by duration, downloads the audio into the voice directory and wires taps to the
 * shared EaseChatRowVoicePlayer. The start and stop animation methods share the voiceAnimation
 * field. They are called from the tap handler and on every bind, so a recycled row shows the
 * playing state only when it is the one playing.
 */
package com.melrinex.app.epoxy.view.message.group

import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.hyphenate.util.PathUtil
import com.melrinex.app.HxMessageType
import com.melrinex.app.R
import com.melrinex.app.easeui.utils.EaseSmileUtils
import com.melrinex.app.easeui.widget.chatrow.EaseChatRowVoicePlayer
import com.melrinex.app.entity.ChatHistoryBean
import com.melrinex.app.ext.dp
import com.melrinex.app.ext.fullImageUrl
import com.melrinex.app.ext.g_UID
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
abstract class HisGroupChatVoiceItemView : EpoxyModelWithHolder<HisGroupChatVoiceItemView.Holder>() {
    /**
     * Shared by the start and stop animation methods so that stop can reach the drawable that
     * start began.
     */
    private var voiceAnimation: AnimationDrawable? = null
    @EpoxyAttribute
    lateinit var chatGroupItemBean: ChatHistoryBean
    @EpoxyAttribute
    var onClickListener: ((Int, ChatHistoryBean) -> Unit)? = null
    @EpoxyAttribute
    var onSelectClickStyleChangeListener: ((Int, ChatHistoryBean) -> Unit)? = null
    /**
     * This row's index, compared with currentPlayIndex and passed to
     * onSelectClickStyleChangeListener; -1 means unset.
     */
    @EpoxyAttribute
    var currentIndex = -1
    /**
     * Index of the row the caller marks as playing; bind restarts the animation only when it
     * equals currentIndex.
     */
    @EpoxyAttribute
    var currentPlayIndex = -1

    override fun bind(holder: HisGroupChatVoiceItemView.Holder) {
        super.bind(holder)
        when {
            // With no bean bound, the holder keeps whatever the previous bind put into it.
            !this::chatGroupItemBean.isInitialized -> return
            else -> {
                holder.mIvHead.loadRound(chatGroupItemBean.photoURL,5.dp)
                holder.mIvHead.singleClickListener{
                    holder.startMasterActivity(holder.mIvHead.context, chatGroupItemBean.UID.orEmpty())
                }
                holder.mTvName.text = "${chatGroupItemBean.nickName} 讲师"
                holder.mTvName1.text = chatGroupItemBean.nickName
                // content is expected to be a String holding the duration in seconds; the same
                // text feeds the width calculation below.
                holder.mTvLength.text = "${chatGroupItemBean.content as String}″"
                val g_UID = holder.g_UID.lowercase()
                // The sender's own messages never show the unread dot.
                val isSelf = TextUtils.equals(g_UID,chatGroupItemBean.UID)

                if (chatGroupItemBean.hasRead || isSelf){
                    holder.nIvState.gone()
                }else{
                    holder.nIvState.visible()
                }
                try {
                    // Bubble width grows with the voice length, clamped to the group bounds
                    val intContent = (chatGroupItemBean.content as String).toInt()
                    val params = holder.mLlVoice.layoutParams as ConstraintLayout.LayoutParams?
                    params ?: return
                    // Width grows linearly with duration: content "0" gives groupMinWidth, and
                    // content equal to maxTime gives groupMinWidth + springWidth; the checks below
                    // then clamp the result.
                    params.width = HxMessageType.groupMinWidth + (HxMessageType.springWidth * (intContent
                        .toFloat() / HxMessageType.maxTime)).toInt()
                    if (params.width < HxMessageType.groupMinWidth) {
                        params.width = HxMessageType.groupMinWidth
                    } else if (params.width > HxMessageType.groupMaxWidth) {
                        params.width = HxMessageType.groupMaxWidth
                    }
                    holder.mLlVoice.layoutParams = params
                } catch (e: Exception) {
                }
                val fullImageUrl = chatGroupItemBean.imagesURL.orEmpty()
                // Despite the names, localUrl is the remote download source (imagesURL through
                // fullImageUrl), and fullImageUrl is only used to derive the file name.
                val localUrl = chatGroupItemBean.imagesURL?.fullImageUrl().orEmpty()
                // Takes the segment after the last '/', for example "a/b/c.amr" gives "c.amr";
                // with no '/', lastIndexOf is -1 and the whole string is kept.
                val voiceName = fullImageUrl.substring(fullImageUrl.lastIndexOf("/") + 1)
                val localPath = PathUtil.getInstance().voicePath.toString() + "/" + voiceName

                //下载音频
                HttpManager.getInstance(holder.mTvLength.context)
                    .downLoadFile(voiceName, localUrl, localPath)

                holder.mLlVoice.singleClickListener {
                    // The read flag is set on the bean in memory, so the next bind also keeps the
                    // dot hidden.
                    if (!chatGroupItemBean.hasRead){
                        holder.nIvState.gone()
                        chatGroupItemBean.hasRead = true
                    }
                    if (EaseChatRowVoicePlayer.getInstance(it.context)
                            .isPlaying) {
                        EaseChatRowVoicePlayer.getInstance(it.context)
                            .stop()
                        stopVoicePlayAnimation(holder.mIvPlayer)
                        // Tapping the row whose file is already playing acts as a toggle: playback
                        // stops and no new playback starts.
                        if(localPath == EaseChatRowVoicePlayer.getInstance(holder.mIvPlayer.context).localUrl){
                            return@singleClickListener
                        }
                    }
                    // Listeners are notified before playback begins; the style listener gets this
                    // row's index now and -1 when playback completes.
                    onClickListener?.invoke(2,chatGroupItemBean)
                    onSelectClickStyleChangeListener?.invoke(currentIndex,chatGroupItemBean)

                    EaseChatRowVoicePlayer.getInstance(it.context).play(localPath) {
                        stopVoicePlayAnimation(holder.mIvPlayer)
                        onSelectClickStyleChangeListener?.invoke(-1,chatGroupItemBean)
                    }
                }

                // Views are recycled, so any animation left over from another row is reset before
                // deciding whether this row is playing.
                stopVoicePlayAnimation(holder.mIvPlayer)

                if (currentIndex == currentPlayIndex && EaseChatRowVoicePlayer.getInstance(holder.mIvPlayer
                        .context).isPlaying){
                    // Both checks are needed: the index identifies the row, and the path confirms
                    // the player is on this row's file.
                    if(localPath == EaseChatRowVoicePlayer.getInstance(holder.mIvPlayer.context).localUrl){
                        startVoicePlayAnimation(holder.mIvPlayer)
                    }
                }

                // A non-empty askUserContent switches the bubble to the yellow background and
                // shows the question text with emoji spans.
                if (TextUtils.isEmpty(chatGroupItemBean.askUserContent)){
                    holder.mLlVoice.setBackgroundResource(R.drawable.white_bg_round5)
                    holder.mTvQues.gone()
                }else{
                    holder.mLlVoice.setBackgroundResource(R.drawable.yellow_bg_round5)
                    holder.mTvQues.visible()
                    val spannableString = EaseSmileUtils.getSmiledText(holder.mTvQues.context, chatGroupItemBean.askUserContent)
                    holder.mTvQues.setText(spannableString, TextView.BufferType.SPANNABLE)
                }
            }
        }
    }

    /**
     * Sets the animated icon, then prefers an AnimationDrawable stored in the view's tag and
     * otherwise takes the view's current drawable.
     */
    fun startVoicePlayAnimation(voiceImageView: ImageView) {
        voiceImageView.setImageResource(R.drawable.voice_from_icon)
        var tagT = voiceImageView.tag
        if (tagT != null && tagT is AnimationDrawable) {
            voiceAnimation = tagT as AnimationDrawable?
        } else {
            voiceAnimation = voiceImageView.drawable as AnimationDrawable?
            voiceImageView.tag = tagT
        }
        voiceAnimation?.start()
    }

    /**
     * Stops the tagged AnimationDrawable if it is running; without one it clears view animations.
     * It always restores the static icon.
     */
    fun stopVoicePlayAnimation(voiceImageView: ImageView) {
        var tagT = voiceImageView.tag
        if (tagT != null && tagT is AnimationDrawable) {
            voiceAnimation = tagT
        } else {
            voiceAnimation = null
            voiceImageView.clearAnimation()
        }
        voiceAnimation?.let {
            if (it.isRunning) {
                it.stop()
            }
        }
        voiceImageView.setImageResource(R.mipmap.lt_left_yy3)
    }

    /**
     * Looks up each child view once per item view so that bind does no findViewById calls.
     */
    inner class Holder : EpoxyHolder() {
        lateinit var mIvHead: MyImageView
        lateinit var mTvName: MyTextView
        lateinit var mTvName1: MyTextView
        lateinit var mTvLength: MyTextView
        lateinit var mIvPlayer: MyImageView
        lateinit var nIvState: MyImageView
        lateinit var mLlVoice:MyLinearLayout
        lateinit var mTvQues:MyTextView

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
