package com.melrinex.app.ui.activity

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.easeui.modules.chat.interfaces.EaseEmojiconMenuListener
import com.melrinex.app.entity.AskUserBean
import com.melrinex.app.entity.CreateMasterSayQaBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.getG_UID
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.showPermissionDialog
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.mvvm.vm.MasterViewModel
import com.melrinex.app.util.RegularUtils
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.HashMap

/**
 * 专家说课程详情页
 */
class MasterSayCourseDetailsActivity : BaseVmActivity<MasterViewModel>(),
    EaseEmojiconMenuListener {

    /**
     * 问答类型：0 未选择，1 公开问答，2 闲聊
     */
    private var checkQaType: Int = 0
    private var hasQaCheckImgSize: Boolean = false
    var mTransBean: TransBean? = null

    var mCreateQAPayBean: CreateMasterSayQaBean? = null
    var askUserBean: AskUserBean? = null

    var imagePath1: String = ""
    var imagePath2: String = ""
    var imagePath3: String = ""
    private var netWorkImagePath1: String = ""
    private var netWorkImagePath2: String = ""
    private var netWorkImagePath3: String = ""

    private fun initListener() {
        findViewById<MyImageView>(R.id.mIvCloseAll)?.singleClickListener {
            findViewById<ConstraintLayout>(R.id.mLlTop).gone()
        }

        findViewById<MyFrameLayout>(R.id.mFlAttention)?.setOnClickListener {
            ToastUtils.showShort("暂不支持")
        }

        //问答列表
        findViewById<MyTextView>(R.id.mLlQaList)?.singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlQaLayout).visible()
            // The current user counts as the teacher when their id equals dValue. The same
            // comparison gates sending, the more button and voice input throughout this screen.
            if (TextUtils.equals(getG_UID(), mTransBean?.dValue)) {
                //老师
                findViewById<MyLinearLayout>(R.id.mLlIndexNotReply).visible()
                findViewById<MyLinearLayout>(R.id.mLlIndexReply).visible()
                findViewById<MyLinearLayout>(R.id.mLlIndexMy).gone()
            } else {
                findViewById<MyLinearLayout>(R.id.mLlIndexNotReply).gone()
                findViewById<MyLinearLayout>(R.id.mLlIndexReply).gone()
                findViewById<MyLinearLayout>(R.id.mLlIndexMy).visible()
            }
            // Opening the list always resets it to filter 0, which is the "all" tab. The tab
            // filters map as all 0, mine 1, not replied 2, replied 3.
            switchQaList(0)
        }

        findViewById<MyTextView>(R.id.mLlScanList)?.singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlMlLayout).visible()
        }

        findViewById<MyImageView>(R.id.mIvCloseMlDialog).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlMlLayout).gone()
        }

        findViewById<MyImageView>(R.id.mIvCloseQaDialog)?.singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlQaLayout).gone()
        }

        findViewById<MyLinearLayout>(R.id.mLlIndexAll)?.singleClickListener {
            switchQaList(0)
        }

        findViewById<MyLinearLayout>(R.id.mLlIndexNotReply)?.singleClickListener {
            switchQaList(2)
        }

        findViewById<MyLinearLayout>(R.id.mLlIndexReply)?.singleClickListener {
            switchQaList(3)
        }

        findViewById<MyLinearLayout>(R.id.mLlIndexMy)?.singleClickListener {
            switchQaList(1)
        }

        findViewById<MyEditText>(R.id.mEtQaContent).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val str: String = findViewById<MyEditText>(R.id.mEtQaContent).getText().toString()
                val conNumber = 300
                // A length of up to 300 only updates the counter. Anything longer is cut back to
                // the first 300 characters. Calling setText below fires this watcher again, and
                // that second pass sees exactly 300 characters and takes this branch, so the
                // trimming cannot loop.
                if (str.length < conNumber + 1) {
                    if (TextUtils.isEmpty(str)) {
                        findViewById<MyTextView>(R.id.mTvContentNum).text = "0/$conNumber"
                    } else {
                        findViewById<MyTextView>(R.id.mTvContentNum).text = "${str.length}/$conNumber"
                    }
                } else {
                    showShortMsg("文本已超出300字")
                    // The cut is by UTF-16 char count, so a 301-char paste keeps indices 0..299. A
                    // surrogate pair that straddles index 300 is split.
                    findViewById<MyEditText>(R.id.mEtQaContent).setText(str.substring(0, conNumber))
                    findViewById<MyTextView>(R.id.mTvContentNum).text = "$conNumber/$conNumber"
                }
            }
        })

        //发送
        findViewById<MyTextView>(R.id.mTvSend)?.singleClickListener {
            val str = findViewById<MyEditText>(R.id.mEtContent).text.toString().trim()
            if (TextUtils.isEmpty(str.trim())) {
                showShortMsg("请输入内容")
                return@singleClickListener
            }

            //老师可以直接发送
            if (TextUtils.equals(getG_UID(), mTransBean?.dValue)) {
                //老师
                sendTxtMessage(0, str, 0, System.currentTimeMillis(), askUserBean)
            } else {
                //普通用户只能通过问答创建
                findViewById<ConstraintLayout>(R.id.mConSureQuestionLayout).visible()
                // The question field keeps the 300 limit, so a longer chat message is trimmed and
                // the user is warned as it is copied in.
                findViewById<MyEditText>(R.id.mEtQaContent).setText(str)
            }
            //清空聊天框
            KeyboardUtils.hideSoftInput(this)
            findViewById<MyEditText>(R.id.mEtContent).setText("")
        }

        //关闭问答对话框
        findViewById<MyImageView>(R.id.mIvCloseDialog)?.singleClickListener {
            clearCreateQaDialog()
        }

        //公开问答
        findViewById<MyLinearLayout>(R.id.mLlLeftCheck)?.singleClickListener {
            checkQaType = 1
            findViewById<MyImageView>(R.id.mIvLeftCheck).setImageResource(R.mipmap.icon_master_say_check)
            findViewById<MyImageView>(R.id.mIvRightCheck).setImageResource(R.mipmap.icon_master_say_uncheck)
            findViewById<MyLinearLayout>(R.id.mLlCheckImg).visible()
            // Switching back to a public question restores the picture area to whatever the
            // picture tick last was.
            if (hasQaCheckImgSize) {
                findViewById<ConstraintLayout>(R.id.mConPicLayout).visibility = View.VISIBLE
            } else {
                findViewById<ConstraintLayout>(R.id.mConPicLayout).visibility = View.GONE
            }
        }

        //闲聊问答
        findViewById<MyLinearLayout>(R.id.mLlRightCheck)?.singleClickListener {
            checkQaType = 2
            findViewById<MyImageView>(R.id.mIvLeftCheck).setImageResource(R.mipmap.icon_master_say_uncheck)
            findViewById<MyImageView>(R.id.mIvRightCheck).setImageResource(R.mipmap.icon_master_say_check)
            // Small talk never shows pictures. hasQaCheckImgSize is left unchanged here, so the
            // earlier choice returns if the user switches back.
            findViewById<MyLinearLayout>(R.id.mLlCheckImg).gone()
            findViewById<ConstraintLayout>(R.id.mConPicLayout).gone()
        }

        //三个添加图片的按钮
        findViewById<MyLinearLayout>(R.id.mLlAddImg1)?.singleClickListener {
            checkPicFromLocal(0)
        }

        findViewById<MyLinearLayout>(R.id.mLlAddImg2)?.singleClickListener {
            checkPicFromLocal(1)
        }

        findViewById<MyLinearLayout>(R.id.mLlAddImg3)?.singleClickListener {
            checkPicFromLocal(2)
        }

        //三个删除图片的按钮
        findViewById<MyImageView>(R.id.mIvDeletePic1)?.singleClickListener {
            // Clearing both the local and the uploaded path empties the slot. A deleted picture is
            // then neither shown nor sent.
            imagePath1 = ""
            netWorkImagePath1 = ""
            showDeleteLayout()
        }

        findViewById<MyImageView>(R.id.mIvDeletePic2)?.singleClickListener {
            imagePath2 = ""
            netWorkImagePath2 = ""
            showDeleteLayout()
        }

        findViewById<MyImageView>(R.id.mIvDeletePic3)?.singleClickListener {
            imagePath3 = ""
            netWorkImagePath3 = ""
            showDeleteLayout()
        }

        //上传图片按钮
        findViewById<MyLinearLayout>(R.id.mLlCheckImg)?.singleClickListener {
            // The picture tick can only be toggled once a question type is chosen, and only for
            // public questions.
            if (checkQaType == 0) {
                //必须选择问答类型
                showShortMsg("请选择问题类型")
            } else if (checkQaType == 1) {
                // This is a toggle: each tap flips both the tick icon and the picture area's
                // visibility.
                hasQaCheckImgSize = !hasQaCheckImgSize
                if (hasQaCheckImgSize) {
                    findViewById<MyImageView>(R.id.mIvCheckImg).setImageResource(R.mipmap.icon_master_say_check)
                    findViewById<ConstraintLayout>(R.id.mConPicLayout).visibility = View.VISIBLE
                } else {
                    findViewById<MyImageView>(R.id.mIvCheckImg).setImageResource(R.mipmap.icon_master_say_uncheck)
                    findViewById<ConstraintLayout>(R.id.mConPicLayout).visibility = View.GONE
                }
            } else {
                showShortMsg("闲聊暂不支持发送图片")
            }
        }

        //弹出的dialog的提交按钮
        findViewById<MyTextView>(R.id.mTvDialogSure)?.singleClickListener {
            val str = findViewById<MyEditText>(R.id.mEtQaContent).text.toString().trim()
            if (TextUtils.isEmpty(str)) {
                showShortMsg("请输入问题内容")
                return@singleClickListener
            }
            // The type check runs after the empty-content check, so empty content is reported
            // first.
            if (checkQaType == 0) {
                showShortMsg("请选择问题类型")
                return@singleClickListener
            }

            //敏感词
            val content = RegularUtils.replaceSensitiveStr(str)
            if (checkQaType == 1) {
                //公开问答
                val params: MutableMap<String, Any?> = HashMap()
                // toString on a null bean or field yields the text "null" rather than leaving the
                // key out, so the request always carries tid and tsid.
                params["tid"] = mTransBean?.aValue.toString()
                params["tsid"] = mTransBean?.cValue.toString()
                params["content"] = content

                val picList: ArrayList<String?> = ArrayList()
                // Only the server-side paths are collected; the local imagePath values never reach
                // the request. Empty slots are skipped, so the list holds 0 to 3 entries in slot
                // order.
                if (!TextUtils.isEmpty(netWorkImagePath1)) {
                    picList.add(netWorkImagePath1)
                }
                if (!TextUtils.isEmpty(netWorkImagePath2)) {
                    picList.add(netWorkImagePath2)
                }
                if (!TextUtils.isEmpty(netWorkImagePath3)) {
                    picList.add(netWorkImagePath3)
                }
                // Pictures are sent only when at least one uploaded URL exists and the picture
                // option is still ticked. Unticking hides the picture area but keeps the stored
                // paths, so this flag decides whether they go out.
                if (!picList.isNullOrEmpty() && hasQaCheckImgSize) {
                    //只是有图,且勾选了图片，才会加图片
                    params["picture"] = picList
                }

                vm?.createMasterSayQuestion(params)
            } else {
                // Small talk skips the server question call. The dialog is cleared first and the
                // text is then sent as a chat message of kind 1.
                clearCreateQaDialog()
                KeyboardUtils.hideSoftInput(this)
                //闲聊
                sendTxtMessage(0, content, 1)
            }
        }

        // The initial button state matches what the text watcher below produces for an empty box.
        if (TextUtils.equals(getG_UID(), mTransBean?.dValue)) {
            //老师
            findViewById<MyImageView>(R.id.mIvMore).visible()
            findViewById<MyTextView>(R.id.mTvSend).gone()
        } else {
            findViewById<MyImageView>(R.id.mIvMore).gone()
            findViewById<MyTextView>(R.id.mTvSend).visible()
        }

        findViewById<MyEditText>(R.id.mEtContent).setOnClickListener {
            findViewById<ConstraintLayout>(R.id.mConExtendLayout).isSelected = true
            findViewById<FrameLayout>(R.id.extendMenuContainer).gone()
            findViewById<View>(R.id.mLoadingView).gone()
            // The wait gives the keyboard time to open before the list scrolls to the newest
            // message.
            mLifecycleScope.launch {
                delay(1000)
                scrollToBottom()
            }
        }
        findViewById<MyEditText>(R.id.mEtContent).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }

                override fun afterTextChanged(p0: Editable?) {
                    // A teacher sees the more button while the box is blank and the send button
                    // once there is text. Other users always see send, because more is reserved
                    // for teachers.
                    if (TextUtils.equals(getG_UID(), mTransBean?.dValue)) {
                        if (TextUtils.isEmpty(findViewById<MyEditText>(R.id.mEtContent).text.toString().trim())) {
                            findViewById<MyImageView>(R.id.mIvMore).visible()
                            findViewById<MyTextView>(R.id.mTvSend).gone()
                        } else {
                            findViewById<MyImageView>(R.id.mIvMore).gone()
                            findViewById<MyTextView>(R.id.mTvSend).visible()
                        }
                    } else {
                        findViewById<MyImageView>(R.id.mIvMore).gone()
                        findViewById<MyTextView>(R.id.mTvSend).visible()
                    }
                }
            }
        )
        // 表情输入
        findViewById<MyImageView>(R.id.mIvFace).setOnClickListener {
            findViewById<MyEditText>(R.id.mEtContent).requestFocus()
            KeyboardUtils.hideSoftInput(this@MasterSayCourseDetailsActivity)
            findViewById<View>(R.id.mFlEmotion).bringToFront()
            findViewById<View>(R.id.mFlEmotion).visible()
            findViewById<ConstraintLayout>(R.id.mConExtendLayout).isSelected = true
        }

        findViewById<MyImageView>(R.id.mIvMore).setOnClickListener {
            findViewById<MyEditText>(R.id.mEtContent).requestFocus()
            KeyboardUtils.hideSoftInput(this@MasterSayCourseDetailsActivity)
            // Tapping more while emoji is open only closes the emoji panel. A second tap is needed
            // to open the extend menu.
            if (findViewById<View>(R.id.mFlEmotion).visibility == View.VISIBLE) {
                findViewById<View>(R.id.mFlEmotion).gone()
                findViewById<ConstraintLayout>(R.id.mConExtendLayout).isSelected = true
            } else {
                when (findViewById<FrameLayout>(R.id.extendMenuContainer).visibility) {
                    View.GONE,
                    View.INVISIBLE,
                    -> {
                        findViewById<MyImageView>(R.id.mIvFace).setImageResource(R.drawable.icon_message_face)
                        findViewById<FrameLayout>(R.id.extendMenuContainer).visible()
                        // bringToFront keeps the menu above the emoji panel, which shares the same
                        // parent area.
                        findViewById<FrameLayout>(R.id.extendMenuContainer).bringToFront()
                        findViewById<ConstraintLayout>(R.id.mConExtendLayout).isSelected = true
                    }

                    View.VISIBLE,
                    -> {
                        findViewById<FrameLayout>(R.id.extendMenuContainer).gone()
                        findViewById<ConstraintLayout>(R.id.mConExtendLayout).isSelected = false
                    }
                }
            }
        }

        //拍照
        findViewById<MyLinearLayout>(R.id.mLlPz).singleClickListener {
            choosePhotoOrCamera(0)
        }

        //相册
        findViewById<MyLinearLayout>(R.id.mLlZp).singleClickListener {
            choosePhotoOrCamera(1)
        }

        //语音消息
        findViewById<MyImageView>(R.id.mIvVoice).singleClickListener {
            if (TextUtils.equals(getG_UID(), mTransBean?.dValue)) {
                //老师
                val permissionTip: MutableList<String> = ArrayList()
                permissionTip.add("麦克风权限")
                permissionTip.add("内存读取及写入权限")
                showPermissionDialog(
                    this,
                    permissionTip,
                    "发送语音消息"
                ) {
                    //切换到按住录音
                    findViewById<MyImageView>(R.id.mIvVoice).gone()
                    findViewById<MyEditText>(R.id.mEtContent).gone()
                    findViewById<MyImageView>(R.id.mIvTxt).visible()
                    findViewById<MyTextView>(R.id.mTvLongTab).visible()
                }
            } else {
                showShortMsg("暂时只有老师可以发送语音")
            }
        }

        //文字按钮
        findViewById<MyImageView>(R.id.mIvTxt).singleClickListener {
            findViewById<MyImageView>(R.id.mIvTxt).gone()
            findViewById<MyTextView>(R.id.mTvLongTab).gone()

            findViewById<MyImageView>(R.id.mIvVoice).visible()
            findViewById<MyEditText>(R.id.mEtContent).visible()
            //收起扩展内容
            findViewById<ConstraintLayout>(R.id.mConExtendLayout).gone()
            findViewById<FrameLayout>(R.id.extendMenuContainer).gone()
            findViewById<MyImageView>(R.id.mIvMore).setImageResource(R.drawable.ease_type_select_btn)
        }

        //长按录音
        findViewById<MyTextView>(R.id.mTvLongTab).setOnTouchListener { _, _ ->
            if (!TextUtils.equals(getG_UID(), mTransBean?.dValue)) {
                showShortMsg("暂时只有老师可以发送语音")
            }
            true
        }

        //查看隐藏的按钮
        findViewById<MyTextView>(R.id.mTvOpenAsk).setOnClickListener {
            findViewById<View>(R.id.mConAddAskLayout).gone()
            findViewById<MyImageView>(R.id.mIvCloseAsk).visible()
        }

        //收起管理员隐藏的按钮
        findViewById<MyImageView>(R.id.mIvCloseAsk).setOnClickListener {
            findViewById<View>(R.id.mConAddAskLayout).visible()
            findViewById<MyImageView>(R.id.mIvCloseAsk).gone()
        }

        //关闭管理员
        findViewById<MyImageView>(R.id.mIvCloseAskLayout).setOnClickListener {
            findViewById<View>(R.id.mConAddAskLayout).gone()
            findViewById<MyImageView>(R.id.mIvCloseAsk).gone()
        }

        //关闭支付窗口
        findViewById<MyImageView>(R.id.mIvClose4).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlPayDialog).gone()
        }

        //付费提交问答
        findViewById<MyTextView>(R.id.mTvSubmit4).singleClickListener {
            if (mCreateQAPayBean != null) {
                // Unparseable or missing credit and amount both fall back to 0. With both at 0,
                // the payment goes ahead, because only a price strictly above the balance is
                // refused.
                val user_credit = mCreateQAPayBean?.credit?.toFloatOrNull() ?: 0f
                val user_pay = mCreateQAPayBean?.amount?.toFloatOrNull() ?: 0f
                if (user_pay > user_credit) {
                    showShortMsg("易铢余额不足")
                } else {
                    val params: MutableMap<String, Any?> = HashMap()
                    // TQID comes from the pay bean and is sent as text. A null value becomes
                    // "null", as with tid above.
                    params["tqid"] = mCreateQAPayBean?.TQID.toString()
                    vm?.masterSayQACreditPay(params)
                }
            } else {
                showShortMsg("支付异常")
            }
        }
    }

}
