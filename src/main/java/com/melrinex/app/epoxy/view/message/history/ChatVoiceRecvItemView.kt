/*
 * Renders a received voice message from chat history as one Epoxy row. bind fills the avatar,
 * timestamp, duration label and bubble width, downloads the voice file to a local path named after
 * the URL's last segment, and sets a bubble click that drives the shared EaseChatRowVoicePlayer.
 * The playing state is shown by swapping the voice icon between an animated drawable and a static
 * image. On each bind the animation is reset, then restarted only when currentIndex equals
 * currentPlayIndex and the player is playing this row's local file. The unread dot is only managed
 * when fromImageInfoFrom is set.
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
import com.melrinex.app.db.findClassVoiceStatusRead
import com.melrinex.app.db.setClassVoiceStatusRead
import com.melrinex.app.easeui.utils.EaseSmileUtils
import com.melrinex.app.easeui.widget.chatrow.EaseChatRowVoicePlayer
import com.melrinex.app.entity.ChatHistoryBean
import com.melrinex.app.ext.fullImageUrl
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.loadAvatar
import com.melrinex.app.ext.visible
import com.melrinex.app.util.HttpManager

@EpoxyModelClass(layout = R.layout.chatting_item_chat_from_voice)
abstract class ChatVoiceRecvItemView : EpoxyModelWithHolder<ChatVoiceRecvItemView.Holder>() {

    @EpoxyAttribute
    lateinit var chatHistoryBean :ChatHistoryBean;
    @EpoxyAttribute
    var fromImageInfoFrom = false // 是否来自imageInfo
    @EpoxyAttribute
    var userId = ""  // userId
    @EpoxyAttribute
    var currentIndex = -1
    @EpoxyAttribute
    var currentPlayIndex = -1


    @EpoxyAttribute
    var  onSelectClickStyleChangeListener: ((Int, ChatHistoryBean) -> Unit)? = null

    @EpoxyAttribute
    var   onClickListener: ((Int, ChatHistoryBean) -> Unit)? = null
    private var voiceAnimation: AnimationDrawable? = null


    override fun bind(holder: Holder) {
        super.bind(holder)

        // If the bean is not initialized, bind leaves the recycled views showing whatever they
        // showed before.
        if(this::chatHistoryBean.isInitialized){
            if(fromImageInfoFrom){
                // The read-state key is userId followed by DOFID. The same key is written when the
                // bubble is tapped.
                if(  holder.findClassVoiceStatusRead(userId+chatHistoryBean.DOFID) ){
                    holder.iv_unread_voice?.gone()
                }else{
                    holder.iv_unread_voice?.visible()
                }
            }
            holder.iv_userhead?.loadAvatar(chatHistoryBean.photoURL?.fullImageUrl())

            holder.timestamp?.text = chatHistoryBean.createTime.toString()
            val url: String = chatHistoryBean.imagesURL ?: ""

            // content is used as the duration in seconds, so "5" displays as 5''.
            if(TextUtils.isEmpty(chatHistoryBean.content.toString())) {
                holder.tv_length.text = ""
            }else{
                holder.tv_length.text = chatHistoryBean.content.toString() + "''"
            }
            // Content that is not an integer falls back to 0 for the width calculation.
            var time = chatHistoryBean.content?.toString() ?: "0"
            holder.voiceResetWidth(time.toIntOrNull() ?: 0, holder.bubble)
            val remoteUrl  = chatHistoryBean.imagesURL?.fullImageUrl() ?: ""
            // fileId is the text after the last '/', so "a/b/c.amr" gives "c.amr". With no slash,
            // lastIndexOf returns -1 and the whole URL is used.
            var fileId = url.substring(url.lastIndexOf("/") + 1)
            // This exact string is compared with the player's getLocalUrl both in the click
            // handler and for the animation check. Both places must build it the same way.
            var localUrl= PathUtil.getInstance().getVoicePath().toString() +"/"+fileId
            var mHttpManager = HttpManager.getInstance(holder.tv_length!!.context)
            // The download is requested on every bind, not only the first.
            mHttpManager.downLoadFile(fileId, remoteUrl, localUrl)
            holder.bubble?.setOnClickListener {

                // The read state is persisted before the dot is hidden, so the dot stays hidden
                // after rebinding.
                if(fromImageInfoFrom&&holder.iv_unread_voice?.visibility==View.VISIBLE){
                    holder.setClassVoiceStatusRead(userId+chatHistoryBean.DOFID)
                    holder.iv_unread_voice?.gone()
                }

                // Tapping the row that is already playing stops it and returns, which works as a
                // toggle. Tapping while another file plays stops that file and then plays this
                // one.
                if (EaseChatRowVoicePlayer.getInstance(it.context).isPlaying()) {
                    EaseChatRowVoicePlayer.getInstance(it.context).stop();
                    stopVoicePlayAnimation(holder.voiceImageView)
                    if (localUrl.equals(EaseChatRowVoicePlayer.getInstance(holder.voiceImageView.context).getLocalUrl())) {
                        return@setOnClickListener
                    }
                }
                // Both listeners are notified before playback starts.
                onClickListener?.invoke(2,chatHistoryBean)
                onSelectClickStyleChangeListener?.invoke(currentIndex,chatHistoryBean)
                // When playback finishes, the callback restores the static icon and passes -1 to
                // the listener, so no row matches as current.
                EaseChatRowVoicePlayer.getInstance(it.context).play(localUrl){
                    stopVoicePlayAnimation(holder.voiceImageView)
                    //重置
                    onSelectClickStyleChangeListener?.invoke(-1,chatHistoryBean)
                }
            }


            // Holders are recycled, so the icon is reset before deciding whether this row should
            // animate.
            stopVoicePlayAnimation(holder.voiceImageView);
            if (  currentIndex == currentPlayIndex && EaseChatRowVoicePlayer.getInstance(holder.voiceImageView.context).isPlaying() && localUrl!!.equals(EaseChatRowVoicePlayer.getInstance(holder.voiceImageView.context).getLocalUrl())) {
                startVoicePlayAnimation(holder.voiceImageView);
            }


           // A non-empty askUserContent switches the bubble to the yellow background and shows the
           // question with smileys rendered.
           if(TextUtils.isEmpty(chatHistoryBean.askUserContent)){
                holder.bubble?.setBackgroundResource(R.drawable.white_bg_round5);
                holder.mTvQues.gone()
            }else{
                holder.bubble?.setBackgroundResource(R.drawable.yellow_bg_round5);
                holder.mTvQues.visible()

                var span = EaseSmileUtils.getSmiledText(holder.mTvQues.context, chatHistoryBean.askUserContent)
                holder.mTvQues.setText(span, TextView.BufferType.SPANNABLE)
            }
        }
    }

    /**
     * Holds the voice row's extra views on top of those EaseHolder binds, such as bubble, avatar
     * and timestamp.
     */
    class Holder : EaseHolder() {

        lateinit var  progress_bar : ProgressBar
        lateinit var tv_length: TextView
        lateinit var voiceImageView: ImageView
        var iv_unread_voice: View? = null

        lateinit var  mTvQues: TextView

        override fun bindView(itemView: View) {
            super.bindView(itemView)

            progress_bar = itemView.findViewById(R.id.progress_bar) as ProgressBar
            // The progress bar is hidden once when the views are bound, and bind never shows it.
            progress_bar?.gone()
            tv_length = itemView.findViewById<TextView>(R.id.tv_length) as TextView
            voiceImageView = itemView.findViewById<ImageView>(R.id.iv_voice) as ImageView
            iv_unread_voice = itemView.findViewById(R.id.iv_unread_voice)
            mTvQues = itemView.findViewById(R.id.mTvQues) as TextView


        }
    }

    /**
     * voiceAnimation is shared with stopVoicePlayAnimation. The view's tag is used if it holds an
     * AnimationDrawable; otherwise the drawable just set from voice_from_icon is cast and started.
     */
    fun startVoicePlayAnimation(voiceImageView : ImageView) {
        voiceImageView.setImageResource(R.drawable.voice_from_icon);
        var tag= voiceImageView.getTag()

        if (  tag  != null && tag is AnimationDrawable) {
            voiceAnimation = tag as AnimationDrawable
        } else {
            voiceAnimation = voiceImageView.getDrawable() as AnimationDrawable?
            voiceImageView.setTag(tag)
        }
        voiceAnimation?.start()
    }

    /**
     * Only an AnimationDrawable kept in the view's tag is stopped here. In every case the icon is
     * replaced with the static lt_left_yy3 image.
     */
    fun stopVoicePlayAnimation(voiceImageView : ImageView) {
        var tag = voiceImageView.getTag()
        if (  tag  != null && tag is AnimationDrawable) {
            voiceAnimation = tag as AnimationDrawable
        } else {
            voiceAnimation = null
            voiceImageView.clearAnimation()
        }
        if(voiceAnimation != null && voiceAnimation!!.isRunning) {
            voiceAnimation?.stop();
        }
        voiceImageView.setImageResource(R.mipmap.lt_left_yy3);
    }
}
