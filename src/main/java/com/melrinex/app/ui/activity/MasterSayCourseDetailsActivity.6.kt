package com.melrinex.app.ui.activity

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.google.gson.reflect.TypeToken
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.easeui.modules.chat.interfaces.EaseEmojiconMenuListener
import com.melrinex.app.easeui.utils.EaseSmileUtils
import com.melrinex.app.entity.AskUserBean
import com.melrinex.app.entity.MasterSayQaItemBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.fullImageUrl
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.inVisible
import com.melrinex.app.ext.loadAvatar
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.mvvm.vm.MasterViewModel
import kotlinx.android.synthetic.main.activity_master_say_course_details.*
import java.io.File

class MasterSayCourseDetailsActivity : BaseVmActivity<MasterViewModel>(), EaseEmojiconMenuListener {


    private var cameraFile: File? = null

    var mGroupId: String = ""
    var askUserBean: AskUserBean? = null


    // Shows or hides the message list together with its counter
    private val msgListToggleListener = View.OnClickListener {
        // inVisible keeps the list's space in the layout, so the surrounding views do not jump
        // when it is toggled.
        if (mRvMsgList.visibility == View.VISIBLE) {
            mTvAttentionState.setImageResource(R.mipmap.icon_open_msg)
            mRvMsgList.inVisible()
            mLlNumContent.inVisible()
        } else {
            mTvAttentionState.setImageResource(R.mipmap.icon_close_msg)
            mRvMsgList.visible()
            mLlNumContent.visible()
        }
    }
    private val extendLayoutCloseListener = View.OnClickListener {
        mConExtendLayout.gone()
        mIvMore.setImageResource(R.drawable.ease_type_select_btn)
        extendMenuContainer.gone()
    }
    /**
     * The extend menu and mConExtendLayout are never shown together; opening either one hides the
     * other.
     */
    private val extendMenuToggleListener = View.OnClickListener {
        if (extendMenuContainer.visibility == View.VISIBLE) {
            extendMenuContainer.gone()
            mConExtendLayout.gone()
        } else {
            extendMenuContainer.visible()
            mConExtendLayout.gone()
            mIvMore.setImageResource(R.drawable.ease_type_select_btn)
            // The keyboard is closed when a panel opens so the two do not take up screen space at
            // the same time.
            KeyboardUtils.hideSoftInput(this@MasterSayCourseDetailsActivity) //隐藏软件盘
        }
    }
    private val extendLayoutToggleListener = View.OnClickListener {
        if (mConExtendLayout.visibility == View.VISIBLE) {
            extendMenuContainer.gone()
            mConExtendLayout.gone()
            mIvMore.setImageResource(R.drawable.ease_type_select_btn)
        } else {
            extendMenuContainer.gone()
            mConExtendLayout.visible()
            mIvMore.setImageResource(R.drawable.ease_type_select_btn_pressed)
            KeyboardUtils.hideSoftInput(this@MasterSayCourseDetailsActivity) //隐藏软件盘
        }
    }
    // Press-to-speak: the recorder sends the finished voice file as a message
    private val voiceTouchListener = View.OnTouchListener { v, event ->
        voiceRecorder.onPressToSpeakBtnTouch(v, event) { voiceFilePath, voiceTimeLength ->
            sendVoiceMessage(Uri.parse(voiceFilePath), voiceTimeLength)
        }
    }
    private val askLayoutToggleListener = View.OnClickListener {
        if (mConAskLayout.visibility == View.VISIBLE) {
            mConAskLayout.gone()
            mConAskLayout1.gone()
        } else {
            mConAskLayout.visible()
            mConAskLayout1.visible()
        }
    }
    private val askLayoutCloseListener = View.OnClickListener {
        mLlAskLayout.gone()
        // Clearing askUserBean here means later voice messages no longer carry the ask*
        // attributes.
        askUserBean = null
    }
    private val askPopupCloseListener = View.OnClickListener {
        mConAskLayout.gone()
        mConAskLayout1.gone()
    }
    /**
     * Fades the tip from 30% to full opacity in 500 ms, repeated 5 more times (about 3 s in
     * total), then hides it in onAnimationEnd.
     */
    fun startViewAlpha() {
        mTvMsgTip.visible()
        val aa = AlphaAnimation(0.3f, 1.0f)
        aa.duration = 500
        aa.repeatCount = 5
        aa.repeatMode = Animation.RESTART
        mTvMsgTip.animation = aa
        //给AlphaAnimation对象设置监听
        aa.setAnimationListener(object : Animation.AnimationListener {
            // 重复
            override fun onAnimationRepeat(arg0: Animation) {

            }

            // 开始
            override fun onAnimationStart(arg0: Animation) {
            }

            // 结束
            override fun onAnimationEnd(arg0: Animation) {
                mTvMsgTip.gone()
            }
        })

    }


    /**
     * A null bean leaves every view untouched. Otherwise the ask banner is shown with the two
     * pop-up layouts hidden, and the text is run through EaseSmileUtils so emoji codes render as
     * images.
     */
    private fun showAskContent(bean: MasterSayQaItemBean?) {
        bean?.let {
            mLlAskLayout.visible()
            mConAskLayout.gone()
            mConAskLayout1.gone()
            val stringBuilder = it.nickName + "：" + it.content
            val spannable =
                EaseSmileUtils.getSmiledText(this@MasterSayCourseDetailsActivity, stringBuilder)
            mTvAskContent.setText(spannable, TextView.BufferType.SPANNABLE)
            val spannable1 =
                EaseSmileUtils.getSmiledText(this@MasterSayCourseDetailsActivity, it.content)
            mTvContentLayout.setText(spannable1, TextView.BufferType.SPANNABLE)
            mCivAskHead.loadAvatar(it.photoURL?.fullImageUrl())
            mTvAskName.text = it.nickName
            mTvAskTime.text = it.createTime
            if (TextUtils.isEmpty(it.thumbnail)) {
                mLlPicLayout.gone()
            } else {
                // thumbnail is expected to be a JSON array of image URLs. Malformed JSON falls
                // into the catch and hides the picture row instead of crashing.
                try {
                    val type =
                        object : TypeToken<List<String?>?>() {}.type
                    val list: List<String> =
                        GsonUtils.fromJson(it.thumbnail, type)
                    // At most three thumbnails are shown, one per view. Extra URLs are still
                    // passed to the viewer, so swiping there reaches all of them.
                    if (list.isEmpty()) {
                        mLlPicLayout.gone()
                    } else {
                        mLlPicLayout.visible()
                        mIvPic1.loadNormal(list[0])
                        // Each view opens the viewer on its own URL together with the whole list.
                        mIvPic1.singleClickListener {
                            scanBigImage(list[0], list)
                        }
                        // mIvPic2 and mIvPic3 are hidden when there are too few URLs, so views
                        // filled by an earlier, longer list do not show stale images.
                        if (list.size > 1) {
                            mIvPic2.visible()
                            mIvPic2.loadNormal(list[1])
                            mIvPic2.singleClickListener {
                                scanBigImage(list[1], list)
                            }
                            if (list.size > 2) {
                                mIvPic3.visible()
                                mIvPic3.loadNormal(list[2])
                                mIvPic3.singleClickListener {
                                    scanBigImage(list[2], list)
                                }
                            } else {
                                mIvPic3.gone()
                            }
                        } else {
                            mIvPic2.gone()
                            mIvPic3.gone()
                        }
                    }
                } catch (e: Exception) {
                    mLlPicLayout.gone()
                }
            }
        }

    }

    /**
     * The viewer receives the tapped URL in aValue and the full list in qValue.
     */
    private fun scanBigImage(img: String, list: List<String>) {
        val intent = Intent(this@MasterSayCourseDetailsActivity, LookImageActivity::class.java)
        val transBean = TransBean()
        transBean.aValue = img
        transBean.qValue = list
        intent.putExtra("data", transBean)
        ActivityUtils.startActivity(intent)
    }

    private fun sendVoiceMessage(filePath: Uri, voiceTimeLength: Int) {
        val voiceSendMessage = EMMessage.createVoiceSendMessage(filePath, voiceTimeLength, mGroupId)
        voiceSendMessage.chatType = EMMessage.ChatType.GroupChat
        // A per-message tag made from "said" plus the current time in milliseconds, e.g.
        // "said1700000000000"; two sends within the same millisecond would get the same tag.
        val number = "said" + System.currentTimeMillis()
        voiceSendMessage.setAttribute("number", number)
        // Question fields are attached only while a question is selected; each one is added only
        // when it is non-empty, and askType "0" is added whenever askUserBean is present.
        askUserBean?.let {
            if (!TextUtils.isEmpty(it.askUserId)) {
                voiceSendMessage.setAttribute("askUserId", it.askUserId)
            }
            if (!TextUtils.isEmpty(it.askName)) {
                voiceSendMessage.setAttribute("askUserName", it.askName)
            }
            if (!TextUtils.isEmpty(it.askContent)) {
                voiceSendMessage.setAttribute("askUserContent", it.askContent)
            }
            if (!TextUtils.isEmpty(it.askAQId)) {
                voiceSendMessage.setAttribute("askID", it.askAQId)
            }
            voiceSendMessage.setAttribute("askType", "0")
        }

        val sendMessage = sendOtherAttribute(voiceSendMessage)
        EMClient.getInstance().chatManager().sendMessage(sendMessage)
        // The status callback is attached after sendMessage has been called, so it gets the same
        // message, the voice length and the "number" tag that was set on it.
        sendMessage.setMessageStatusCallback(SendVoiceMessageCallback(this@MasterSayCourseDetailsActivity, sendMessage, voiceTimeLength, number))

    }


    private fun onActivityResultForCamera(data: Intent) {
        // The photo is sent only when the capture file exists; if the camera was cancelled the
        // file is missing and nothing is sent.
        if (cameraFile != null && cameraFile!!.exists()) sendImageMessage(Uri.parse(cameraFile?.absolutePath))
    }

    /**
     * 发送图片
     *
     * imageUri为图片地址
     */
    private fun sendImageMessage(imageUri: Uri) {
        // Converts the picked image with handleImageHeifToJpeg before building the message, so a
        // HEIF file is sent as JPEG; the `true` flag asks the SDK to send the original image
        // rather than a compressed one.
        val imageMessage = EMMessage.createImageSendMessage(handleImageHeifToJpeg(imageUri), true, this.mGroupId)
        sendMasterCameraMessage(imageMessage)
    }

}
