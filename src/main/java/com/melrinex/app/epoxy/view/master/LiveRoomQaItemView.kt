/*
 * Renders one question-and-answer entry in an Epoxy list and wires up its clicks. The model's bind
 * copies the MasterSayQaItemBean attribute into the views that Holder.bindView cached: author,
 * plate tag, emoji-spanned body, up to three thumbnails, a status-dependent action button and a
 * reply panel that starts hidden. The action button calls the block callback and reveals the reply
 * panel, and the plate tag calls mBlock. Image taps open LookImageActivity through a TransBean
 * extra. Voice replies play through EaseChatRowVoicePlayer, while startVoicePlayAnimation and
 * stopVoicePlayAnimation switch the speaker icon and share the voiceAnimation field.
 */
package com.melrinex.app.epoxy.view.master

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.melrinex.app.R
import com.melrinex.app.easeui.utils.EaseSmileUtils
import com.melrinex.app.easeui.widget.chatrow.EaseChatRowVoicePlayer
import com.melrinex.app.entity.MasterSayQaItemBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.ui.activity.LookImageActivity
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import de.hdodenhof.circleimageview.CircleImageView

@EpoxyModelClass(layout = R.layout.live_room_qa_item_view3)
abstract class LiveRoomQaItemView : EpoxyModelWithHolder<LiveRoomQaItemView.Holder>() {

    /**
     * Question shown by this row. bind checks isInitialized and draws nothing if it was never set,
     * so a recycled holder would keep the previous row's content.
     */
    @EpoxyAttribute
    lateinit var bean: MasterSayQaItemBean

    /**
     * Called with the bean on every action-button click, before the reply panel logic runs. It is
     * optional, because the click checks isInitialized first.
     */
    @EpoxyAttribute
    lateinit var block: ((MasterSayQaItemBean) -> Unit)

    /**
     * 板块标签点击回调
     */
    @EpoxyAttribute
    lateinit var mBlock: ((MasterSayQaItemBean) -> Unit)



    /**
     * Everything is rebuilt on each bind and the click listeners are reattached, capturing this
     * bean and holder, so a recycled view acts on the row it currently shows.
     */
    override fun bind(holder: Holder) {
        if (this::bean.isInitialized) {

            // Hides the separator view under the last entry.
            holder.mViewTemp2.visibility = if (bean.isLast) View.GONE else View.VISIBLE

            // The plate tag is shown only when ppWords is non-empty, and its background is built
            // fresh on each bind so each row can carry its own color.
            if(TextUtils.isEmpty(bean.ppWords)){
                holder.mTvPlateNext.gone()
            } else {
                holder.mTvPlateNext.visible()
                holder.mTvPlateNext.text = bean.ppWords

                holder.mTvPlateNext.setTextColor(Color.WHITE)
                val mGradientDrawable = GradientDrawable()
                mGradientDrawable.cornerRadius = 3f
                // If ppColor is missing or not a form Color.parseColor accepts, the exception is
                // caught and a fixed grey is used instead of failing the bind.
                try {
                    mGradientDrawable.setColor(Color.parseColor(bean.ppColor))
                } catch (e: Exception) {
                    mGradientDrawable.setColor(Color.parseColor("#7C7C7E"))
                }
                holder.mTvPlateNext.background = mGradientDrawable
            }

            holder.mCivHead.loadNormal(bean.photoURL)
            holder.mTvName.text = bean.nickName
            holder.mTvTime.text = bean.createTime
            // Runs the body through the emoji converter so smiley codes become image spans, and
            // the SPANNABLE buffer keeps those spans.
            holder.mTvContent.setText(EaseSmileUtils.getSmiledText(holder.mTvContent.context, bean.content), TextView.BufferType.SPANNABLE)
            // View count, e.g. a viewNum of 12 shows "12人已看".
            holder.mTvScanNum.text = "${bean.viewNum}人已看"
            // The defaults equal the answered state, and both branches below overwrite them.
            var btnBg = R.drawable.qa_btn_bg2
            var strText = "已回复，马上查看"
            // For the asker's own question only Status "1" counts as still open: "1" gives
            // qa_btn_bg with "现在回复该问题", and any other value reads as answered.
            if (bean.isOwn) { // 如果是自己发布的提问
                btnBg = if (TextUtils.equals("1", bean.Status)) R.drawable.qa_btn_bg else R.drawable.qa_btn_bg2
                strText = if (TextUtils.equals("1", bean.Status)) "现在回复该问题" else "已回复，马上查看"
                holder.enterBtn.setBackgroundResource(btnBg)
                holder.enterBtn.text = strText
            } else {  // 如果不是自己发布的提问
                // For other users' questions there are three cases: "2" is answered, "0" is
                // awaiting payment, and anything else, including "1", shows the waiting label on
                // qa_btn_bg. So Status "1" reads differently depending on isOwn.
                btnBg = when (bean.Status) {
                    "2" -> R.drawable.qa_btn_bg2
                    "0" -> R.drawable.qa_btn_bg3
                    else -> R.drawable.qa_btn_bg
                }
                strText = when (bean.Status) {
                    "2" -> "已回复，马上查看"
                    "0" -> "待支付"
                    else -> "等待回复该问题"
                }
                holder.enterBtn.setBackgroundResource(btnBg)
                holder.enterBtn.text = strText
            }

            // thumbnail holds a JSON array of image URLs. For example, ["a","b"] shows the first
            // two images and hides the third, while an empty array or unparsable text hides the
            // whole image row.
            if (TextUtils.isEmpty(bean.thumbnail)) {
                holder.mLlImgLayout.gone()
            } else {
                try {
                    val list = GsonUtils.fromJson<List<String>>(bean.thumbnail, object : TypeToken<List<String>>() {

                    }.type)
                    if (list.isEmpty()) {
                        holder.mLlImgLayout.gone()
                    } else {
                        holder.mLlImgLayout.visible()
                        // mIvImg1 is never hidden on its own, because the container's visibility
                        // covers the no-image case.
                        holder.mIvImg1.loadNormal(list[0])
                        holder.mIvImg1.singleClickListener {
                            // Each thumbnail opens the viewer at its own URL and passes the full
                            // list for paging.
                            scanBigImage(holder.mIvImg1.context, list[0], list)
                        }

                        if (list.size > 1) {
                            holder.mIvImg2.visible()
                            holder.mIvImg2.loadNormal(list[1])
                            holder.mIvImg2.singleClickListener {
                                scanBigImage(holder.mIvImg2.context, list[1], list)
                            }
                            if (list.size > 2) {
                                holder.mIvImg3.visible()
                                holder.mIvImg3.loadNormal(list[2])
                                holder.mIvImg3.singleClickListener {
                                    scanBigImage(holder.mIvImg3.context, list[2], list)
                                }
                            } else {
                                holder.mIvImg3.gone()
                            }
                        } else {
                            holder.mIvImg2.gone()
                            holder.mIvImg3.gone()
                        }
                    }
                } catch (e: Exception) {
                    holder.mLlImgLayout.gone()
                }

            }


            // The label text doubles as state: only the answered label leads to revealing the
            // reply. Changing the strings above without changing this comparison disables the
            // reveal.
            holder.enterBtn.singleClickListener {
                if (this::block.isInitialized) {
                    block(bean)
                }

                if (TextUtils.equals("已回复，马上查看", holder.enterBtn.text.toString())) {
                    // The panel is revealed only when the reply's type has its payload: audio and
                    // img need imagesURL, and txt needs content. Other types stay hidden without
                    // notice, and a null replyJson on an answered question shows a "try later"
                    // toast.
                    if (bean.replyJson != null) {
                        if (TextUtils.equals("audio", bean.replyJson?.msg_type) && !TextUtils.isEmpty(bean.replyJson?.imagesURL)) { // 回复的是语音
                            holder.mLlReplayLayout.visible()
                        } else if (TextUtils.equals("txt", bean.replyJson?.msg_type) && !TextUtils.isEmpty(bean.replyJson?.content)) {// 回复的是内容
                            holder.mLlReplayLayout.visible()
                        } else if (TextUtils.equals("img", bean.replyJson?.msg_type) && !TextUtils.isEmpty(bean.replyJson?.imagesURL)) {// 回复的是 图片
                            holder.mLlReplayLayout.visible()
                        }
                    } else {
                        holder.showShortMsg("系统延迟，稍后再看")
                    }
                }
            }

            holder.mTvPlateNext.singleClickListener {
                if (this::mBlock.isInitialized) {
                    mBlock(bean)
                }
            }

            // The reply panel starts hidden on every bind and is filled in advance, so the button
            // click above only has to make it visible.
            holder.mLlReplayLayout.gone()
            if(bean.replyJson != null){
                if (TextUtils.equals("audio", bean.replyJson?.msg_type)) { // 回复的是语音
                    holder.mTvReplayTxt.gone()
                    holder.mLlReplayVoice.visible()
                    holder.mIvReplayImg.gone()
                    // For audio replies, content carries the length and is shown with a seconds
                    // mark, e.g. "8″". The icon is reset to its static frame in case a recycled
                    // view was animating.
                    holder.mTvVoiceLength.text = "${bean.replyJson?.content}″"
                    stopVoicePlayAnimation(holder.mIvVoicePlayer)
                } else if (TextUtils.equals("txt", bean.replyJson?.msg_type)) {// 回复的是内容
                    holder.mTvReplayTxt.visible()
                    holder.mLlReplayVoice.gone()
                    holder.mIvReplayImg.gone()
                    holder.mTvReplayTxt.text = bean.replyJson?.content
                } else if (TextUtils.equals("img", bean.replyJson?.msg_type)) {// 回复的是 图片
                    holder.mTvReplayTxt.gone()
                    holder.mLlReplayVoice.gone()
                    holder.mIvReplayImg.visible()
                    holder.mIvReplayImg.loadNormal(bean.replyJson?.imagesURL)
                }
            }

            // 图片点击
            holder.mIvReplayImg.setOnClickListener {
                // Wraps the single reply image in a one-item list so the viewer gets the same
                // TransBean shape as the thumbnails.
                if(!TextUtils.isEmpty(bean.replyJson?.imagesURL)){
                    val intent = Intent(holder.mIvReplayImg.context, LookImageActivity::class.java)
                    val transBean = TransBean()
                    transBean.aValue = bean.replyJson?.imagesURL
                    transBean.qValue = arrayListOf(bean.replyJson?.imagesURL ?: "")
                    intent.putExtra("data", transBean)
                    ActivityUtils.startActivity(intent)
                }
            }

            // 语音点击事件
            holder.mLlReplayVoice.setOnClickListener {
                // For voice replies, imagesURL holds the audio source. A click while the player
                // reports playing only stops it and resets the icon; otherwise the icon animates
                // until the completion callback stops it.
                if(!TextUtils.isEmpty(this.bean.replyJson?.imagesURL)){
                    if (EaseChatRowVoicePlayer.getInstance(it.context).isPlaying) {
                        EaseChatRowVoicePlayer.getInstance(it.context).stop()
                        stopVoicePlayAnimation(holder.mIvVoicePlayer)
                    } else {
                        startVoicePlayAnimation(holder.mIvVoicePlayer)
                        EaseChatRowVoicePlayer.getInstance(it.context).play(this.bean.replyJson?.imagesURL) {
                            stopVoicePlayAnimation(holder.mIvVoicePlayer)
                        }
                    }
                }

            }

        }
    }

    /**
     * Caches the item's child views once per inflated view so bind avoids repeated lookups.
     */
    inner class Holder : EpoxyHolder() {
        lateinit var itemViews: View
        lateinit var mCivHead: CircleImageView
        lateinit var mTvPlateNext: MyTextView
        lateinit var mTvName: MyTextView
        lateinit var mTvTime: MyTextView
        lateinit var mTvContent: MyTextView
        lateinit var mTvScanNum: MyTextView
        lateinit var mViewTemp2: View
        lateinit var enterBtn: MyTextView
        lateinit var mLlImgLayout: MyFrameLayout
        lateinit var mIvImg1: MyImageView
        lateinit var mIvImg2: MyImageView
        lateinit var mIvImg3: MyImageView

        lateinit var mLlReplayLayout: MyLinearLayout
        lateinit var mLlReplayVoice: MyLinearLayout
        lateinit var mTvReplayTxt: MyTextView

        lateinit var mIvVoicePlayer: MyImageView
        lateinit var mTvVoiceLength: MyTextView
        lateinit var mIvReplayImg: MyImageView

        /**
         * Runs once per inflated view, before any bind, and each id looked up here must exist in
         * the model's layout.
         */
        override fun bindView(itemView: View) {
            mCivHead = itemView.findViewById(R.id.mCivHead)
            mTvPlateNext = itemView.findViewById(R.id.mTvPlateNext)
            mTvName = itemView.findViewById(R.id.mTvName)
            mTvTime = itemView.findViewById(R.id.mTvTime)
            mTvContent = itemView.findViewById(R.id.mTvContent)
            mTvScanNum = itemView.findViewById(R.id.mTvScanNum)
            mViewTemp2 = itemView.findViewById(R.id.mViewTemp2)
            enterBtn = itemView.findViewById(R.id.enterBtn)
            mLlImgLayout = itemView.findViewById(R.id.mLlImgLayout)
            mIvImg1 = itemView.findViewById(R.id.mIvImg1)
            mIvImg2 = itemView.findViewById(R.id.mIvImg2)
            mIvImg3 = itemView.findViewById(R.id.mIvImg3)


            mLlReplayLayout = itemView.findViewById(R.id.mLlReplayLayout)
            mLlReplayVoice = itemView.findViewById(R.id.mLlReplayVoice)
            mTvReplayTxt = itemView.findViewById(R.id.mTvReplayTxt)
            mIvVoicePlayer = itemView.findViewById(R.id.mIvVoicePlayer)
            mTvVoiceLength = itemView.findViewById(R.id.mTvVoiceLength)
            mIvReplayImg = itemView.findViewById(R.id.mIvReplayImg)

            itemViews = itemView
        }
    }


    /**
     * Opens LookImageActivity under the "data" extra, with aValue set to the tapped image and
     * qValue set to a mutable copy of all the URLs.
     */
    private fun scanBigImage(context: Context, img: String, list: List<String>) {
        val intent = Intent(context, LookImageActivity::class.java)
        val bean = TransBean()
        bean.aValue = img
        bean.qValue = list.toMutableList()
        intent.putExtra("data", bean)
        ActivityUtils.startActivity(intent)
    }

    /**
     * The animation last handled by start or stop. Every call on this model shares it, so it
     * tracks the most recent icon touched.
     */
    private var voiceAnimation: AnimationDrawable? = null

    /**
     * Swaps in voice_from_icon and starts it. If the view's tag already holds an
     * AnimationDrawable, that one is used; otherwise the current drawable is cast to
     * AnimationDrawable, so the resource must inflate to one.
     */
    fun startVoicePlayAnimation(voiceImageView: ImageView) {
        voiceImageView.setImageResource(R.drawable.voice_from_icon)
        val tag = voiceImageView.tag
        if (tag != null && tag is AnimationDrawable) {
            voiceAnimation = tag
        } else {
            voiceAnimation = voiceImageView.drawable as AnimationDrawable?
            voiceImageView.tag = tag
        }
        voiceAnimation?.start()
    }

    /**
     * Stops the animation held in the view tag when the tag is an AnimationDrawable and is
     * running. In every case it resets the icon to the static lt_left_yy3 frame.
     */
    fun stopVoicePlayAnimation(voiceImageView: ImageView) {
        if (voiceImageView.tag != null && voiceImageView.tag is AnimationDrawable) {
            voiceAnimation = voiceImageView.tag as AnimationDrawable
        } else {
            voiceAnimation = null
            voiceImageView.clearAnimation()
        }
        // stop play voice
        if (voiceAnimation?.isRunning == true) {
            voiceAnimation?.stop()
        }
        voiceImageView.setImageResource(R.mipmap.lt_left_yy3)
    }


}
