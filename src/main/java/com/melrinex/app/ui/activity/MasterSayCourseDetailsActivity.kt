package com.melrinex.app.ui.activity

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ThreadUtils
import com.hyphenate.chat.EMConversation
import com.melrinex.app.MyConstants
import com.melrinex.app.adapter.BannerImgAdapter
import com.melrinex.app.adapter.MasterSayMsgListAdapter
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.dialog.ShareDialog
import com.melrinex.app.easeui.modules.chat.EaseEmojiconMenu
import com.melrinex.app.easeui.modules.chat.interfaces.EaseEmojiconMenuListener
import com.melrinex.app.easeui.widget.chatrow.EaseChatRowVoicePlayer
import com.melrinex.app.entity.AskUserBean
import com.melrinex.app.entity.ChatGroupItemBean
import com.melrinex.app.entity.CreateMasterSayQaBean
import com.melrinex.app.entity.MasterSayTopBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.epoxy.controller.ChatGroupMasterController
import com.melrinex.app.epoxy.controller.MasterSayCharListController
import com.melrinex.app.epoxy.controller.MasterSayQaListController
import com.melrinex.app.library.pay.PayDialog
import com.melrinex.app.library.pay.entity.CouponItemBean
import com.melrinex.app.mvvm.vm.MasterViewModel
import com.melrinex.app.mvvm.vm.MineViewModel
import java.io.File
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

class MasterSayCourseDetailsActivity : BaseVmActivity<MasterViewModel>(), EaseEmojiconMenuListener {

    companion object {
        val REQUEST_CODE_CAMERA = 2
        val REQUEST_CODE_LOCAL = 3
        val TAG = "MasterSayCourseDetailsActivity"
    }

    var mGroupId = ""

    //controller和适配器
    private val masterMsgController by lazy { ChatGroupMasterController() }
    private val masterSayQaController by lazy { MasterSayQaListController() }
    private val mlController by lazy { MasterSayCharListController() }
    private val msgAdapter by lazy { MasterSayMsgListAdapter() }
    private val emojiconMenu by lazy { EaseEmojiconMenu(this) }

    //支付相关
    private val mineViewModel by lazy { MineViewModel() }
    private val masterViewModel by lazy { MasterViewModel() }
    private val payDialog by lazy { PayDialog.getInstance(this) }
    /**
     * Holds the transaction id returned for the current payment.
     */
    var mTransBean: TransBean? = null//交易id

    //banner
    private val bannerAdapter by lazy { BannerImgAdapter(this) }

    //点击间隔控制
    private val clickIntervalUtil by lazy { clickIntervalUtilInit() }

    //本地消息
    private val PAGE_SIZE = 100
    /**
     * Kept after a question is created so the payment step can use it.
     */
    private var mCreateQAPayBean: CreateMasterSayQaBean? = null   //创建问题（用来支付）
    val masterMsgList = ArrayList<ChatGroupItemBean>()
    val userMsgList = ArrayList<ChatGroupItemBean>()
    private var shareBean: MasterSayTopBean? = null   //分享数据
    private var hasQaCheckImgSize = false
    private var checkQaType = 0
    private var checkImgType = 0
    private var checkCoupon: CouponItemBean? = null
    private var couponList: List<CouponItemBean>? = null
    private var isEnterPay = false
    var askUserBean: AskUserBean? = null

    private var voicePlayer: EaseChatRowVoicePlayer? = null

    private var animTask: TimerTask? = null
    private var animTimer: Timer? = null
    private var cameraFile: File? = null
    var conversation: EMConversation? = null
    private var currentIndex = 0
    private var timeNum = 0
    private var currentMsgId = ""
    private var hasShowTip = true
    var imagePath1 = ""
    var imagePath2 = ""
    var imagePath3 = ""
    private var netWorkImagePath1 = ""
    private var netWorkImagePath2 = ""
    private var netWorkImagePath3 = ""
    private var myBalance = ""
    private var myCredit = ""
    private val chu = 13

    override fun onResume() {
        super.onResume()
        // Set on every resume, so returning from another page restores this page's payment sign
        // before any payment starts here.
        appInstance()?.payPageSign = "PAY_ASK"
        // A global payment source is overwritten on each resume; it holds this page's channel only
        // while this activity was the last to resume.
        MyConstants.PAY_CHANNEL = "app-college-mastertalk" //设置支付来源
    }

    /**
     * This returns a new MasterViewModel separate from the lazily created masterViewModel field,
     * so state in one is not seen by the other.
     */
    override fun createVm(): MasterViewModel {
        return MasterViewModel()
    }

    /**
     * 显示分享弹框
     */
    private fun showShareDialog() {
        ShareDialog.getInstance(this).apply {
            shareListener {
                // The share callback can arrive after the activity has finished, so it returns
                // early instead of touching a dead activity.
                if (!ActivityUtils.isActivityAlive(this@MasterSayCourseDetailsActivity)) return@shareListener
                // The callback thread is not guaranteed, so handling is posted to the UI thread.
                ThreadUtils.runOnUiThread {
                    when (it) {
                        0 -> {
                        }
                        1 -> {
                        }
                        2 -> {

                        }
                    }
                }
            }
            // The dialog is shown before setShareData is called, so the share data is set on an
            // already visible dialog.
            show()
            // The share image falls back to a fixed default header image when shareBean has no
            // image or is still null; title, description and URL stay null in that case.
            setShareData(shareBean?.shareTitle, shareBean?.shareDesc, null, shareBean?.shareURL, shareBean?.shareImage
                    ?: "https://static.sample-app.example/Static/images/YBK/header.png")
        }
    }
}
