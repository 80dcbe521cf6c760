/*
 * Renders a sent voice message from a ChatHistoryBean as an Epoxy row, showing the avatar, the
 * timestamp, a duration label and a bubble whose width scales with the duration. On each bind it
 * builds a local path in the voice directory from the last segment of imagesURL and passes it,
 * with the remote URL, to HttpManager. It then makes the bubble toggle playback through the shared
 * EaseChatRowVoicePlayer. The bubble animates only when currentIndex equals currentPlayIndex and
 * the player is playing this row's localUrl. The listeners give the owner the clicked index, or -1
 * once playback ends.
 */
package com.melrinex.app.epoxy.view.message.history

import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.hyphenate.util.PathUtil
import com.melrinex.app.R
import com.melrinex.app.easeui.widget.chatrow.EaseChatRowVoicePlayer
import com.melrinex.app.entity.ChatHistoryBean
import com.melrinex.app.ext.fullImageUrl
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.loadAvatar
import com.melrinex.app.util.HttpManager

@EpoxyModelClass(layout = R.layout.item_chat_voice_send_item_view)
abstract class ChatVoiceSendItemView : EpoxyModelWithHolder<ChatVoiceSendItemView.Holder>() {

    @EpoxyAttribute
    lateinit var chatHistoryBean: ChatHistoryBean

    @EpoxyAttribute
    var onClickListener: ((Int, ChatHistoryBean?) -> Unit)? = null

    @EpoxyAttribute
    var onSelectClickStyleChangeListener: ((Int, ChatHistoryBean?) -> Unit)? = null

    /**
     * Held on the model, and replaced on each start or stop call.
     */
    private var voiceAnimation: AnimationDrawable? = null

    /**
     * This row's position; it is passed to onSelectClickStyleChangeListener on click.
     */
    @EpoxyAttribute
    var currentIndex: Int = -1

    /**
     * Position of the row the owner marks as playing; it is compared with currentIndex after
     * binding.
     */
    @EpoxyAttribute
    var currentPlayIndex: Int = -1

    override fun bind(holder: Holder) {
        super.bind(holder)
        // Without a bean, the holder's views keep whatever a recycled row left in them.
        if (!this::chatHistoryBean.isInitialized)return
        with(holder){
            iv_userhead?.loadAvatar(chatHistoryBean.photoURL?.fullImageUrl())
            timestamp?.text="${chatHistoryBean.createTime}"
            val urlPath = chatHistoryBean.imagesURL?:""
            if(TextUtils.isEmpty(chatHistoryBean.content?.toString())){
                tv_length.text=""
            }else{
                // Appends two apostrophes as a seconds mark, so content 12 shows as 12''.
                tv_length.text="${chatHistoryBean.content}''"
            }
            // Content that does not parse as an Int becomes 0, which leaves the bubble width
            // unchanged.
            voiceResetWidth(chatHistoryBean.content?.toString()?.toIntOrNull()?:0,bubble)
            val remoteUrl = chatHistoryBean.imagesURL?.fullImageUrl()?:""
            // lastIndexOf returns -1 when there is no slash, so the whole string is kept. An empty
            // imagesURL gives an empty file name, and the local path then ends in "/".
            val fileName = urlPath.substring(urlPath.lastIndexOf("/") + 1)
            val localUrl = PathUtil.getInstance().voicePath.toString() + "/" + fileName
            HttpManager.getInstance(holder.tv_length.context).downLoadFile(fileName,  remoteUrl, localUrl)

            // A click while audio is playing stops it first. If the stopped file was this row's,
            // the click ends there as a toggle. Otherwise it falls through and starts this row's
            // file.
            bubble?.setOnClickListener {
                if(EaseChatRowVoicePlayer.getInstance(it.context).isPlaying){
                    EaseChatRowVoicePlayer.getInstance(it.context).stop()
                    stopVoicePlayAnimation(voiceImageView)
                    if(localUrl.equals(EaseChatRowVoicePlayer.getInstance(voiceImageView.context).localUrl)){
                        return@setOnClickListener
                    }
                }
                onClickListener?.invoke(2,chatHistoryBean)
                onSelectClickStyleChangeListener?.invoke(currentIndex,chatHistoryBean)
                // The lambda resets the icon and reports -1 so the owner can clear its playing
                // mark.
                EaseChatRowVoicePlayer.getInstance(it.context).play(localUrl){
                    stopVoicePlayAnimation(voiceImageView)
                    onSelectClickStyleChangeListener?.invoke(-1,chatHistoryBean)
                }

            }
            // Reset first, because a recycled holder may still show another row's animation.
            stopVoicePlayAnimation(voiceImageView)
            if (currentIndex == currentPlayIndex &&
                    EaseChatRowVoicePlayer.getInstance(voiceImageView.context).isPlaying &&
                        localUrl.equals(EaseChatRowVoicePlayer.getInstance(voiceImageView.context).localUrl) ) {
                startVoicePlayAnimation(voiceImageView)
            }
        }

    }
    /**
     * 开始播放语音动画
     */
    fun startVoicePlayAnimation(voiceImageView : ImageView ) {
        // voice_to_icon must decode to an AnimationDrawable or null, or the cast at the end throws
        // ClassCastException.
        voiceImageView.setImageResource(R.drawable.voice_to_icon)
        val tag = voiceImageView.tag
        voiceAnimation = if(tag != null && tag is AnimationDrawable){
            tag
        }else{
            val drawable = voiceImageView.getDrawable()
            voiceImageView.setTag(tag)
            drawable as AnimationDrawable?
        }
        voiceAnimation?.run {
            start()
        }
    }

    /**
     * 停止播放语音动画
     */
    fun stopVoicePlayAnimation(voiceImageView : ImageView) {
        // The static lt_right_yy3 icon set at the end replaces any animated drawable, whichever
        // branch runs.
        var tag = voiceImageView.tag
        voiceAnimation = if(tag != null && tag is AnimationDrawable){
            tag
        }else{
            voiceImageView.clearAnimation()
            null
        }
        voiceAnimation?.run {
            if (this.isRunning()) {
                this.stop()
            }
        }
        voiceImageView.setImageResource(R.mipmap.lt_right_yy3);
    }
    /**
     * Adds the voice-specific views to the shared EaseHolder views. The progress bar is hidden on
     * every bindView.
     */
    class Holder : EaseHolder() {
        lateinit var progress_bar : ProgressBar
        lateinit var tv_length : TextView
        lateinit var voiceImageView : ImageView
        override fun bindView(itemView: View){
            super.bindView(itemView)
            progress_bar = itemView.findViewById(R.id.progress_bar)
            progress_bar.gone()
            tv_length = itemView.findViewById(R.id.tv_length)
            voiceImageView = itemView.findViewById(R.id.iv_voice)
        }

    }
}
