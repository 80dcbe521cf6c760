/*
 * Runs one live session of a master's course talk as a group chat, with a paid question-and-answer
 * flow around it. fetchData reads the ids from the intent, registers the group message listener
 * and requests the session; when the session arrives, the viewer either pays to enter or the
 * activity opens the chat conversation and pages its messages into a teacher list and an audience
 * list. A question can be public, which the server creates and which may need payment by credits
 * or through PayDialog, or plain chat, which is sent at once as a text message. Every payment path
 * ends in paySuccess or the credit-pay observer, which then sends the question text as a group
 * message. mTransBean.dValue, compared with the current user id, decides teacher mode throughout;
 * mGroupId and conversation are only usable after the session response has set them.
 */
package com.melrinex.app.ui.activity

import android.Manifest
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.flexbox.FlexboxLayout
import com.google.gson.reflect.TypeToken
import com.hyphenate.EMCallBack
import com.hyphenate.EMMessageListener
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMImageMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import com.hyphenate.chat.EMVoiceMessageBody
import com.hyphenate.util.ImageUtils
import com.hyphenate.util.PathUtil
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.melrinex.app.MyConstants
import com.melrinex.app.R
import com.melrinex.app.adapter.BannerImgAdapter
import com.melrinex.app.adapter.MasterSayMsgListAdapter
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.dialog.CommonDialog
import com.melrinex.app.dialog.ShareDialog
import com.melrinex.app.easeui.domain.EaseEmojicon
import com.melrinex.app.easeui.modules.chat.EaseEmojiconMenu
import com.melrinex.app.easeui.modules.chat.interfaces.EaseEmojiconMenuListener
import com.melrinex.app.easeui.utils.EaseCommonUtils
import com.melrinex.app.easeui.utils.EaseCompat
import com.melrinex.app.easeui.utils.EaseFileUtils
import com.melrinex.app.easeui.utils.EaseImageUtils
import com.melrinex.app.easeui.utils.EaseSmileUtils
import com.melrinex.app.easeui.widget.chatrow.EaseChatRowVoicePlayer
import com.melrinex.app.entity.AskUserBean
import com.melrinex.app.entity.ChatGroupItemBean
import com.melrinex.app.entity.CreateMasterSayQaBean
import com.melrinex.app.entity.MasterSayCharItemBean
import com.melrinex.app.entity.MasterSayDetailsBean
import com.melrinex.app.entity.MasterSayQaItemBean
import com.melrinex.app.entity.MasterSayTopBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.epoxy.controller.ChatGroupMasterController
import com.melrinex.app.epoxy.controller.MasterSayCharListController
import com.melrinex.app.epoxy.controller.MasterSayQaListController
import com.melrinex.app.ext.G_AVATAR
import com.melrinex.app.ext.G_NICKNAME
import com.melrinex.app.ext.G_UID
import com.melrinex.app.ext.G_UTYPE
import com.melrinex.app.ext.fullImageUrl
import com.melrinex.app.ext.g_BALANCE
import com.melrinex.app.ext.g_UID
import com.melrinex.app.ext.getG_UID
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.hideLoading2
import com.melrinex.app.ext.inVisible
import com.melrinex.app.ext.loadAvatar
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.screenWidth
import com.melrinex.app.ext.showPermissionDialog
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.library.entity.PaySuccess
import com.melrinex.app.library.pay.PayDialog
import com.melrinex.app.library.pay.entity.CouponItemBean
import com.melrinex.app.library.utils.GlideEngine
import com.melrinex.app.mvvm.vm.ImageUploadViewModel
import com.melrinex.app.mvvm.vm.MasterViewModel
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.util.ClickIntervalUtil
import com.melrinex.app.util.RegularUtils
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyEpoxyRecyclerView
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyRecycleView
import com.melrinex.app.view.MyTextView
import com.melrinex.app.view.banner.Banner
import com.permissionx.guolindev.PermissionX
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import de.hdodenhof.circleimageview.CircleImageView
import java.io.File
import java.math.BigDecimal
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import kotlinx.android.synthetic.main.activity_master_say_course_details.*
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 *  授课大师课程详细页面
 */
@SuppressLint("SetTextI18n")
class MasterSayCourseDetailsActivity : BaseVmActivity<MasterViewModel>(), EaseEmojiconMenuListener {

    /**
     * Request codes passed to startActivityForResult for the camera and the gallery and matched
     * again in onActivityResult; TAG labels the error log written by MLog.
     */
    companion object {
        val REQUEST_CODE_CAMERA = 2
        val REQUEST_CODE_LOCAL = 3
        val TAG = "MasterSayCourseDetailsActivity"
    }

    /**
     * Chat group id, filled from the session response in initObserver; it is both the conversation
     * key and the recipient of every text, image and voice message this page sends.
     */
    var mGroupId = ""

    //controller和适配器
    val masterMsgController by lazy { ChatGroupMasterController() }
    /**
     * Drives the question list in recycleView; its item click block is set in onCreateV and its
     * data comes from the masterSayQaListBean branch of initObserver.
     */
    private val masterSayQaController by lazy { MasterSayQaListController() }
    /**
     * Drives the session (chapter) list in mlRecycleView; it is fed by the masterSayDetailsBean
     * response, and its item click opens another session or its history page.
     */
    private val mlController by lazy { MasterSayCharListController() }
    /**
     * Adapter for the audience messages shown in mRvMsgList; it receives userMsgList, while
     * teacher messages go to masterMsgController.
     */
    val msgAdapter by lazy { MasterSayMsgListAdapter() }
    /**
     * Emoji panel that onCreateV places into extendMenuContainer; the activity is registered as
     * its listener, so taps arrive in onExpressionClicked.
     */
    private val emojiconMenu by lazy { EaseEmojiconMenu(this) }

    //支付相关
    private val mineViewModel by lazy { MineViewModel() }
    /**
     * A second MasterViewModel instance next to vm (which createVm builds separately); only this
     * one issues getPayMsg, and its results arrive in mCreateVMasterUi.
     */
    private val masterViewModel by lazy { MasterViewModel() }
    /**
     * Shared pay dialog, used with safe calls everywhere; the entrance fee and PayDialog-paid
     * questions both go through it, so its callbacks are set once in onCreateV.
     */
    private val payDialog by lazy { PayDialog.getInstance(this) }
    /**
     * Ids passed in through the "data" extra; the session response later overwrites aValue, bValue
     * and dValue, and dValue is compared with the current user id wherever teacher-only behaviour
     * is decided.
     */
    var mTransBean: TransBean? = null//交易id

    //banner
    private val bannerAdapter by lazy { BannerImgAdapter(this) }

    //点击间隔控制
    internal val clickIntervalUtil: ClickIntervalUtil by lazy { ClickIntervalUtil() }

    //本地消息
    private val PAGE_SIZE = 100
    /**
     * 待支付的问答订单
     */
    internal var mCreateQAPayBean: CreateMasterSayQaBean? = null
    /**
     * Messages whose sender matches the teacher id; older pages are inserted at index 0, so the
     * list stays in time order with the newest last.
     */
    val masterMsgList = ArrayList<ChatGroupItemBean>()
    /**
     * Messages from everyone else, built by the same paging pass as masterMsgList; its size is
     * also written into the counter view.
     */
    val userMsgList = ArrayList<ChatGroupItemBean>()
    /**
     * Session data kept for the share dialog, the banner images and the master's UID; it is null
     * until the session response arrives, and the banner click handlers force bigImages non-null.
     */
    private var shareBean: MasterSayTopBean? = null   //分享数据
    /**
     * Whether the "add pictures" option is ticked in the question dialog; it decides if
     * mConPicLayout is visible and if the uploaded URLs are attached to a public question.
     */
    private var hasQaCheckImgSize = false
    /**
     * Question type picked in the dialog: 0 means none chosen (submit is refused), 1 is a public
     * question sent to the server, 2 is a chat message sent directly.
     */
    private var checkQaType = 0
    /**
     * Which picture slot (0, 1 or 2) the next upload result belongs to; checkPicFromLocal sets it
     * before opening the picker and mCreateVImageUploaded reads it.
     */
    private var checkImgType = 0
    /**
     * Coupon picked in CheckUserCouponActivity; both the balance payment and getPayMsg add its
     * sbmid, and paySuccess clears it.
     */
    private var checkCoupon: CouponItemBean? = null
    /**
     * Coupons from the last question-list response, copied into the pending order when an unpaid
     * question is reopened.
     */
    private var couponList: List<CouponItemBean>? = null
    /**
     * True while the entrance fee is unpaid; the pay dialog's dismiss listener finishes the page
     * if it is still true, and paySuccess uses it to choose between entering the chat and sending
     * a question.
     */
    internal var isEnterPay: Boolean = false
    /**
     * Question the teacher is currently answering; when set, its user, name, content and id are
     * copied as attributes onto the teacher's outgoing messages, and closing the ask bar clears
     * it.
     */
    var askUserBean: AskUserBean? = null

    /**
     * Voice playback singleton taken in onCreateV; onDestroy stops it and drops the reference.
     */
    private var voicePlayer: EaseChatRowVoicePlayer? = null

    /**
     * Timer and task that slide the tag button in and out; both are created by startSchedule and
     * released by endSchedule.
     */
    private var animTask: TimerTask? = null
    private var animTimer: Timer? = null
    /**
     * Target file for the last camera capture; onActivityResultForCamera sends it only if the file
     * exists.
     */
    private var cameraFile: File? = null
    /**
     * Group conversation, fetched by mGroupId once entry is allowed; loadMasterMsgList and
     * updateMsg do nothing useful while it is null.
     */
    var conversation: EMConversation? = null
    /**
     * Question tab currently shown (0 all, 1 mine, 2 not answered, 3 answered); new list items
     * copy it, and after a payment the same tab is reloaded.
     */
    private var currentIndex = 0
    /**
     * Number of timer ticks so far, incremented on the timer thread and read on the UI thread to
     * choose the slide direction.
     */
    private var timeNum = 0
    /**
     * Paging cursor for the local message store; empty means the first (newest) page, and each
     * load moves it to the oldest message just read.
     */
    private var currentMsgId = ""
    /**
     * Lets the "teacher is typing" placeholder row be added at most once per page instance, since
     * it is only ever set to false.
     */
    private var hasShowTip = true
    /**
     * Local paths of the picked pictures; the upload itself uses the picker's path, and these are
     * mainly cleared by the delete buttons and clearCreateQaDialog.
     */
    internal var imagePath1: String? = null
    internal var imagePath2: String? = null
    internal var imagePath3: String? = null
    /**
     * Uploaded URLs for the three picture slots; a non-empty value means the slot is filled, which
     * drives showDeleteLayout and the "picture" list of a public question.
     */
    private var netWorkImagePath1 = ""
    private var netWorkImagePath2 = ""
    private var netWorkImagePath3 = ""
    /**
     * Credit and balance from the question-list response, copied into the pending order when an
     * unpaid question is tapped.
     */
    private var myCredit: String? = null
    private var myBalance: String? = null
    /**
     * Divisor for the tag animation cycle: with ticks every 5 s, tick 1 (5 s) slides the tag out,
     * tick 13 (65 s) slides it back, tick 14 (70 s) slides it out again, and other ticks do
     * nothing.
     */
    private val chu = 13

    //主线程消息投递
    private val handle = Handler(Looper.getMainLooper())

    //发送中的图片/消息标识
    private val hasClickRunnable = HashMap<String?, Boolean>()

    //页面协程作用域，页面销毁时取消
    private val mLifecycleScope = MainScope()

    /**
     * 滚动到最新一条老师消息
     */
    private fun scrollToBottom() {
        // Only the teacher list is scrolled, to its last index; an empty list is skipped because
        // scrolling to -1 has no target.
        if (masterMsgList.isNotEmpty()) {
            findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList)?.scrollToPosition(masterMsgList.size - 1)
        }
    }

    /**
     * Short helpers for toasts, error logs under TAG, and rounded local images, used by the send
     * callbacks and the picture picker.
     */
    private object ToastUtil {
        fun shortShow(msg: String) = ToastUtils.showShort(msg)
    }

    private object MLog {
        fun e(msg: String) = Log.e(TAG, msg)
    }

    private object GlideUtil {
        /**
         * 圆角加载本地图片
         */
        fun roundCornerDrawableTransform(radius: Int, imageView: ImageView, file: File) {
            // Loads the local file into the view with corners rounded by radius pixels; the picker
            // passes 200.
            Glide.with(imageView).load(file).transform(RoundedCorners(radius)).into(imageView)
        }
    }

    /**
     * Claims payment handling for this page each time it comes to the front: paySuccess ignores
     * events unless payPageSign is still "PAY_ASK", and the channel tags the payment source.
     */
    override fun onResume() {
        super.onResume()
        appInstance()?.payPageSign = "PAY_ASK"
        MyConstants.PAY_CHANNEL = "app-college-mastertalk" //设置支付来源
    }

    /**
     * Builds the view model behind vm, which carries the session, question and chapter requests
     * observed in initObserver.
     */
    override fun createVm(): MasterViewModel {
        return MasterViewModel()
    }

    /**
     * 显示分享弹框
     */
    private fun showShareDialog() {
        // The share dialog is shown first and then filled with the session's title, description,
        // link and image; a fixed fallback image is used when the session has none, and the
        // listener returns early if the page has already closed.
        ShareDialog.getInstance(this).apply {
            shareListener {
                if (!ActivityUtils.isActivityAlive(this@MasterSayCourseDetailsActivity)) return@shareListener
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
            show()
            setShareData(shareBean?.shareTitle, shareBean?.shareDesc, null, shareBean?.shareURL, shareBean?.shareImage
                    ?: "https://static.sample-app.example/Static/images/YBK/header.png")
        }
    }

    /**
     * Turns off the app's main chat notifications while this page is open (onDestroy turns them
     * back on), then builds the title bar, the emoji panel, the three lists and every click and
     * observer hook.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        MyConstants.MAIN_EASE_NOTIFICATION_OPEN = false
        toolbarLine?.gone()
        showYellowTitle()
        commonRightImageLayout?.visible()
        commonRightImageLayout?.singleClickListener {
            showShareDialog()
        }
        // The menu is initialised before it is added, and any earlier children of
        // extendMenuContainer are removed so only this menu sits there.
        emojiconMenu.init()
        extendMenuContainer.removeAllViews()
        extendMenuContainer.addView(emojiconMenu) //添加表情菜单
        emojiconMenu.setEmojiconMenuListener(this)
        // Controllers are attached before any data arrives; initObserver later pushes lists into
        // them with setData or setMasterSayDetails.
        recycleView.setControllerAndBuildModels(masterSayQaController)
        mlRecycleView.setControllerAndBuildModels(mlController)
        mRvMsgList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mRvMsgList.adapter = msgAdapter
        // Question click handling splits on role: the teacher picks a question to answer or jumps
        // to its answer, everyone else reopens an unpaid question or jumps to the answer.
        masterSayQaController.setBlock { masterSayQaItemBean ->
            if (g_UID == mTransBean?.dValue) {//我是群主
                // For the teacher, status "1" turns the question into askUserBean, shows it in the
                // ask bar and closes the panel; any other status scrolls to the answer message by
                // msg_id.
                if (TextUtils.equals("1", masterSayQaItemBean.Status)) {
                    askUserBean = AskUserBean()
                    askUserBean?.askUserId = masterSayQaItemBean.UID
                    askUserBean?.askContent = masterSayQaItemBean.content
                    askUserBean?.askName = masterSayQaItemBean.nickName
                    askUserBean?.askAQId = masterSayQaItemBean.TQID
                    showAskContent(masterSayQaItemBean)
                    mFlQaLayout.gone()
                } else {
                    scrollToMsg(masterSayQaItemBean.msg_id)
                }
            } else {//其他人
                // For other users, status "0" rebuilds the pending order from the item and the
                // stored coupons, credit and balance; status "2" scrolls to the answer; other
                // statuses do nothing.
                when (masterSayQaItemBean.Status) {
                    "0" -> {
                        val createMasterSayQaBean = CreateMasterSayQaBean()
                        createMasterSayQaBean.amount = masterSayQaItemBean.amount
                        createMasterSayQaBean.orderID = masterSayQaItemBean.orderID
                        createMasterSayQaBean.TQID = masterSayQaItemBean.TQID
                        createMasterSayQaBean.couponList = couponList
                        createMasterSayQaBean.credit = myCredit
                        createMasterSayQaBean.balance = myBalance
                        mCreateQAPayBean = createMasterSayQaBean
                        // The question text is put back in the dialog field because the payment
                        // completion reads it from there and sends it as the chat message.
                        findViewById<MyEditText>(R.id.mEtQaContent).setText(masterSayQaItemBean.content)
                        // payWay "1" opens the credit panel with the user's credit and the price;
                        // "2" stores the balance globally and opens PayDialog with the coupons and
                        // the price.
                        when (masterSayQaItemBean.payWay) {
                            "1" -> {//铢
                                mTvLeftMoney.text = createMasterSayQaBean.credit + "铢"
                                mTvNeedPay.text = createMasterSayQaBean.amount
                                mFlPayDialog.visible()
                            }
                            "2" -> {
                                g_BALANCE = createMasterSayQaBean.balance.toString()
                                payDialog?.show()
                                payDialog?.showCouponLayout(createMasterSayQaBean.couponList?.toMutableList() ?: arrayListOf())
                                payDialog?.setPrice(createMasterSayQaBean.amount)
                            }
                        }
                    }
                    "2" -> {
                        scrollToMsg(masterSayQaItemBean.msg_id)
                    }
                }
            }
        }
        // Chapter clicks: status "1" reopens this activity for the chosen chapter's tsid and
        // group, keeping the master ids, and finishes the current one; status "2" opens the
        // history page with the chapter's TID and tsid.
        mlController.setOnMasterSayCharItemClickListener(object : MasterSayCharListController.OnMasterSayCharItemClickListener {
            override fun masterSayCharItemClick(masterSayCharItemBean: MasterSayCharItemBean) {
                if (TextUtils.equals("1", masterSayCharItemBean.Status)) {
                    ActivityUtils.startActivity(Intent(this@MasterSayCourseDetailsActivity, MasterSayCourseDetailsActivity::class.java).apply {
                        putExtra("data", TransBean().apply {
                            bValue = mTransBean?.bValue
                            cValue = masterSayCharItemBean.tsid
                            dValue = mTransBean?.dValue
                            eValue = masterSayCharItemBean.groupID
                        })
                    })
                    finish()
                } else if (TextUtils.equals("2", masterSayCharItemBean.Status)) {
                    ActivityUtils.startActivity(Intent(this@MasterSayCourseDetailsActivity, MasterSayCourseDetailsHistoryActivity::class.java).apply {
                        putExtra("data", TransBean().apply {
                            aValue = masterSayCharItemBean.TID
                            cValue = masterSayCharItemBean.tsid
                        })
                    })
                    finish()
                }
            }

            override fun startOrScTitle(masterSayCharItemBean: MasterSayCharItemBean) {
                addAttention(masterSayCharItemBean)
            }
        })
        // Click handlers are installed before the upload observer so the question dialog is ready
        // as soon as results come back.
        initListener()
        imageUploadViewModel.liveData.observe(this, mCreateVImageUploaded)

        //下拉刷新
        smartRefreshLayout.setOnRefreshListener(mCreateVRefreshed)
        // Pull-to-refresh on the teacher list loads the next older page; the controller also
        // receives the refresh layout.
        mRvMasterMsgList.setControllerAndBuildModels(masterMsgController)
        masterMsgController.setRefreshLayout(smartRefreshLayout)
        // Row callbacks: type 1 opens the image viewer with that single image, type 2 passes the
        // row's message id to updateMsg.
        masterMsgController.setBlock { type, data ->
            when (type) {
                1 -> {//显示图片
                    if (data is ChatGroupItemBean) {
                        ActivityUtils.startActivity(Intent(this, LookImageActivity::class.java).apply {
                            putExtra("data", TransBean().apply {
                                aValue = data.imagesURL
                                qValue = arrayListOf(data.imagesURL ?: "")
                            })
                        })
                    }
                }
                2 -> {//重新发送
                    if (data is ChatGroupItemBean) {
                        updateMsg(data.msgId )
                    }
                }
            }
        }
        voicePlayer = EaseChatRowVoicePlayer.getInstance(this)


        // Coupon selection goes out with request code 1098 and the pending order's coupons; the
        // chosen coupon comes back in onActivityResult under result code 1099.
        payDialog?.setCheckCouponCallback {
            //检查优惠券
            ActivityUtils.startActivityForResult(this, Intent(this, CheckUserCouponActivity::class.java).apply {
                putExtra("data", TransBean().apply {
                    coupListValue = mCreateQAPayBean?.couponList?.toMutableList()
                })
            }, 1098)
        }

        // Balance payment calls payBalance directly with the order id (doid) and optional coupon;
        // other channels first ask the server for payment data through getPayMsg.
        payDialog?.setCallback {
            if (payDialog?.payByBalance() == true) {
                val hashMap = HashMap<String, String>()
                hashMap["doid"] = mCreateQAPayBean?.orderID.toString()
                if (checkCoupon != null) {
                    hashMap["sbmid"] = checkCoupon?.sbmid.toString()
                }
                mineViewModel.payBalance(hashMap)
            } else {
                getPayMsg()
            }
        }

        mineViewModel.liveData.observe(this, mCreateVMineUi)

        masterViewModel.liveData.observe(this, mCreateVMasterUi)

        // The banner fills the width and its height is half the screen width, giving a 2:1 shape;
        // on a 1080 px wide screen it is 540 px high.
        val width = screenWidth / 2
        mBanner.layoutParams = (mBanner.layoutParams as ConstraintLayout.LayoutParams).apply {
            this.width = ViewGroup.LayoutParams.MATCH_PARENT
            this.height = width
        }

        mBanner.adapter = bannerAdapter
        // Tapping a banner image opens the viewer over all of the session's big images, starting
        // at the tapped one.
        bannerAdapter.setOnBannerItemClickListener { position, data ->
            scanBigImage(data,
                shareBean?.bigImages!!
            )
        }
        // Keeps the "page/total" label in sync; position 0 of 4 images shows "1/4".
        mBanner.setOuterPageChangeListener(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                mTvBannerIndex.text = "${position + 1}/${shareBean?.bigImages?.size}"
            }
        })
    }

    /**
     * 关注数加一
     */
    internal fun notifyMsgNum() {
        // Reads the counter view and writes back one more; the text must parse as an integer,
        // since toInt throws otherwise.
        val trim = findViewById<MyTextView>(R.id.mTvAttentionNumber).text.toString().trim().toInt()
        findViewById<MyTextView>(R.id.mTvAttentionNumber).text = "${trim+1}"
    }

    /**
     * Receives an upload result and stores its URL in the slot named by checkImgType; an empty
     * path leaves the slot unchanged, and showDeleteLayout then redraws all three slots.
     */
    private val mCreateVImageUploaded: (ImageUploadViewModel.ImageModel) -> Unit = {
        when (checkImgType) {
            0 -> {
                hideLoading2()
                if (!TextUtils.isEmpty(it.path)) {
                    netWorkImagePath1 = it.path.toString()
                    findViewById<MyImageView>(R.id.mIvAddPic1).loadNormal(netWorkImagePath1)
                }

            }
            1 -> {
                hideLoading2()
                if (!TextUtils.isEmpty(it.path)) {
                    netWorkImagePath2 = it.path.toString()
                    findViewById<MyImageView>(R.id.mIvAddPic2).loadNormal(netWorkImagePath2)
                }
            }
            2 -> {
                hideLoading2()
                if (!TextUtils.isEmpty(it.path)) {
                    netWorkImagePath3 = it.path.toString()
                    findViewById<MyImageView>(R.id.mIvAddPic3).loadNormal(netWorkImagePath3)
                }
            }
            else -> {

            }
        }

        showDeleteLayout()
    }


    /**
     * The refresh spinner is stopped at once because the older page is read from the local store
     * right away rather than over the network.
     */
    private val mCreateVRefreshed: (RefreshLayout) -> Unit = {
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        loadMasterMsgList()
    }



    /**
     * A true balance-payment result is turned into a PaySuccess with platform "YE" and passed
     * straight to paySuccess, so balance payments finish the same way as EventBus payments.
     */
    private val mCreateVMineUi: (MineViewModel.MineUiModel?) -> Unit = {
        it?.paySuccessBean?.let { paySuccessBean ->
            hideLoading2()
            if (paySuccessBean) {
                val bus = PaySuccess()
                bus.platform = "YE"
                paySuccess(bus)
            }
        }
    }

    /**
     * Asks the server for channel payment data; the price goes out in hundredths, e.g. "12.5"
     * becomes BigDecimal 12.5 × 100 = "1250.0", and any exception, such as a price that does not
     * parse, stops the request without a message.
     */
    private fun getPayMsg() {
        try {
            val requestMap = HashMap<String, String>()
            requestMap["order_no"] = mCreateQAPayBean?.orderID.toString()
            val payPrice = payDialog?.getFormerPayPrice()?.toString() ?: "0"
            val payMoney = BigDecimal(payPrice)
            requestMap["amount"] = payMoney.multiply(BigDecimal.valueOf(100)).toString()
            requestMap["channel"] = payDialog?.getChannel() ?: ""

            if (null != checkCoupon) {
                requestMap["sbmid"] = checkCoupon?.sbmid.toString()
            }
            masterViewModel.getPayMsg(requestMap)
        } catch (e: Exception) {
        }
    }

    /**
     * Hands the server's payment data to PayDialog to start the channel payment; if that throws, a
     * failure toast is shown instead.
     */
    private val mCreateVMasterUi: (MasterViewModel.MasterUiModel?) -> Unit = {
        it?.payResultDataVo?.let { payResultDataVo ->
            hideLoading2()
            try {
                payDialog?.pay(payResultDataVo)
            } catch (e: Exception) {
                showShortMsg("支付失败")
            }
        }
    }

    /**
     * Subscribes to a chapter: sends its tsid with action "3", and the success flag comes back in
     * initObserver as addMasterAttentionSuccess.
     */
    private fun addAttention(bean: MasterSayCharItemBean) {
        //播主关注
        val params = HashMap<String, String>()
        params["tsid"] = bean.tsid.toString()
        params["action"] = "3"
        vm?.addMasterSayCourseAttention(params)
    }

    /**
     * Shared completion for every payment made on this page: the page must still be alive and
     * payPageSign must still be "PAY_ASK", and the work runs in the toast's callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess) {
        if (!ActivityUtils.isActivityAlive(this))
            return
        val sing = appInstance()?.payPageSign
        if (sing != "PAY_ASK") {
            //非提问页面支付 不执行
            return
        }

        showShortMsg("支付成功", this) {
            // The pending order and coupon are dropped before the dialog closes, so a later
            // payment cannot reuse them.
            mCreateQAPayBean = null
            checkCoupon = null
            payDialog?.dismiss()

            // After the entrance fee the chat is opened and loaded; after a question payment the
            // dialog text is sent as a message with askType 1, the dialog is reset and the current
            // question tab is reloaded.
            if (isEnterPay) {
                conversation  = EMClient.getInstance().chatManager().getConversation(mGroupId)
                loadMasterMsgList()
                getMasterSayInfo()
            } else {
                val qaText = findViewById<MyEditText>(R.id.mEtQaContent).text.toString().trim()
                sendTxtMessage(1,qaText,1)
                clearCreateQaDialog()
                switchQaList(currentIndex)
            }
            isEnterPay = false
        }
    }
    
    /**
     * Scrolls the teacher list to the row whose "number" attribute (the "said…" id) equals msgId;
     * with several matches the last wins, and with none the list goes to position 0.
     */
    private fun scrollToMsg(msgId:String?){
        if (TextUtils.isEmpty(msgId)){
            showShortMsg("数据异常")
            return
        }
        var position = 0
        masterMsgList.forEachIndexed { index, chatGroupData ->
            if (!TextUtils.isEmpty(chatGroupData?.timeId)&&chatGroupData?.timeId?.contains("said") == true){
                try {
                    val timeId = chatGroupData.timeId.toString()
                    if (TextUtils.equals(msgId,timeId)){
                        position =  index
                    }
                }catch (e: Exception){
                }
            }
        }

        // Scrolling is posted so it runs after the list has laid out its current data; the
        // question panel is closed either way.
        val mRvMasterMsgList = findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList)
        if (mRvMasterMsgList != null){
            mRvMasterMsgList.post { findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList).scrollToPosition(position) }
        }
        findViewById<MyFrameLayout>(R.id.mFlQaLayout).gone()
    }

    /**
     * Marks the voice message with this id as listened in the chat SDK, then marks the whole
     * conversation read; no message list means only the read marking runs.
     */
    private fun updateMsg(msgId:String?){
        //获取当前会话 消息列表
        val messageList = conversation?.allMessages
        if (!messageList.isNullOrEmpty()){
            //遍历消息列表
            for (emMessage in messageList) {
                if (TextUtils.equals(emMessage.msgId,msgId)){
                    //设置消息已播放
                    EMClient.getInstance().chatManager().setVoiceMessageListened(emMessage)
                }
            }
        }
        //标记所有消息已读
        conversation?.markAllMessagesAsRead()
    }

    /**
     * 加载
     * 老师项
     * 用户项
     */
    private fun loadMasterMsgList() {

        // Reads up to PAGE_SIZE stored messages from the conversation, using currentMsgId as the
        // start id; with no conversation the result is null and only the placeholder path can run.
        val conversation  =  conversation
        val massageList = conversation?.loadMoreMsgFromDB(currentMsgId, PAGE_SIZE)
        // No messages: the "teacher is typing" row (type 1003) is added to the teacher list and
        // shown once, and the list is scrolled to it.
        if( massageList.isNullOrEmpty()) {
            if(hasShowTip){
                val chatGroupItemBean = ChatGroupItemBean()
                chatGroupItemBean.content = "老师正在输入内容，稍等一会就好！"
                chatGroupItemBean.msgType = 1003
                masterMsgList.add(chatGroupItemBean)
                masterMsgController.setData(masterMsgList)
                if (masterMsgList.isNotEmpty()) {
                    findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList)?.post {
                        findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList).scrollToPosition(masterMsgList.size - 1)
                    }
                }
                hasShowTip = false
            }
        } else {
            val logMasterTalks = ArrayList<ChatGroupItemBean>()
            val stuImgTalks = ArrayList<ChatGroupItemBean>()


            // Each chat message becomes a row; the attribute keys read here (avatar_url, nickname,
            // number, askType, askUser*) are the ones this page's send methods write.
            for (message in massageList) {
                val chatGroupItemBean = ChatGroupItemBean()
                chatGroupItemBean.UID = message.from
                val photoUrl = message.getStringAttribute("avatar_url")
                val nickname = message.getStringAttribute("nickname")
                chatGroupItemBean.timeId = message.getStringAttribute("number", "")
                chatGroupItemBean.nickName = nickname
                chatGroupItemBean.photoURL = photoUrl
                chatGroupItemBean.GROUPID = mGroupId
                chatGroupItemBean.msgId = message.msgId
                chatGroupItemBean.askType = message.getStringAttribute("askType", "0")
                val askUserId = message.getStringAttribute("askUserId", "")
                val askUserName = message.getStringAttribute("askUserName", "")
                val askUserContent = message.getStringAttribute("askUserContent", "")
                val askID = message.getStringAttribute("askID", "")
                // The quoted question is attached only when askUserId is present, which is only
                // the case for answers sent while a question was selected.
                if (!TextUtils.isEmpty(askUserId)) {
                    val askUser = AskUserBean()
                    askUser.askUserId = askUserId
                    askUser.askName = askUserName
                    askUser.askContent = askUserContent
                    askUser.askAQId = askID
                    chatGroupItemBean.askUser = askUser
                }

                // Body type picks the row type: text 1000 with its message, image 1001 with the
                // remote URL, voice 1002 with length, listened flag and remote URL; other bodies
                // keep the default type.
                if (message.body is EMTextMessageBody) {
                    chatGroupItemBean.msgType = 1000
                    chatGroupItemBean.content = (message.body as EMTextMessageBody).message
                } else if (message.body is EMImageMessageBody) {
                    chatGroupItemBean.msgType = 1001
                    chatGroupItemBean.imagesURL =
                        (message.body as EMImageMessageBody).remoteUrl
                } else if (message.body is EMVoiceMessageBody) {
                    chatGroupItemBean.msgType = 1002
                    chatGroupItemBean.length = (message.body as EMVoiceMessageBody).length
                    chatGroupItemBean.hasRead = message.isListened
                    chatGroupItemBean.voiceURL =
                        (message.body as EMVoiceMessageBody).remoteUrl
                }
                // Rows whose sender equals the teacher id, lowercased with Locale.ROOT, go to the
                // teacher list; everything else goes to the audience list.
                if (TextUtils.equals(
                        chatGroupItemBean.UID,
                        mTransBean?.dValue?.lowercase(Locale.ROOT)
                    )
                ) {
                    logMasterTalks.add(chatGroupItemBean)
                } else {
                    stuImgTalks.add(chatGroupItemBean)
                }
            }

            // Inserting at index 0 keeps time order: with [m5…m9] shown and an older page [m0…m4],
            // both lists become [m0…m9].
            masterMsgList.addAll(0, logMasterTalks)
            userMsgList.addAll(0, stuImgTalks)

            // First page: the placeholder row is added after the newest teacher message, both
            // lists are set, and each is scrolled to its newest item after layout.
            if (TextUtils.isEmpty(currentMsgId)) {
                if(hasShowTip){
                    val chatGroupItemBean = ChatGroupItemBean()
                    chatGroupItemBean.content = "老师正在输入内容，稍等一会就好！"
                    chatGroupItemBean.msgType = 1003
                    masterMsgList.add(chatGroupItemBean)
                    hasShowTip = false
                }
                masterMsgController.setData(masterMsgList)
                msgAdapter.setList(userMsgList)
                if (masterMsgList.isNotEmpty()) {
                    findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList)?.post {
                        findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList).scrollToPosition(masterMsgList.size - 1)
                    }
                }
                if (userMsgList.isNotEmpty()) {
                    findViewById<MyRecycleView>(R.id.mRvMsgList)?.post { findViewById<MyRecycleView>(R.id.mRvMsgList).scrollToPosition(userMsgList.size - 1) }
                }
            } else {
                // On later pages the whole accumulated list replaces the shown data, so the older
                // page appears above what was already shown.
                masterMsgController.setData(masterMsgList)
                msgAdapter.setList(userMsgList)
            }
            // The page cursor is the oldest message of the batch just loaded (its first entry),
            // and it is passed as the start id on the next call.
            val lastChatGroupItemBean: EMMessage = massageList[0]
            currentMsgId = lastChatGroupItemBean.msgId
        }


        // The counter shows the audience message count loaded so far, so it grows as older pages
        // come in.
        findViewById<MyTextView>(R.id.mTvAttentionNumber).text = "${userMsgList.size}"

        // Everything loaded is marked read, so this page does not leave unread counts behind.
        conversation?.markAllMessagesAsRead()

    }



    /**
     * 删除布局
     */
    private fun showDeleteLayout(){
        // For each of the three slots, an empty URL shows the "add" icon and label and hides the
        // picture frame; a filled URL does the opposite.
        if(TextUtils.isEmpty(netWorkImagePath1)){
            visible(findViewById<MyImageView>(R.id.mIvAddImgTemp1))
            visible(findViewById<MyTextView>(R.id.mIvAddTextTemp1))
            gone(findViewById<MyFrameLayout>(R.id.mFlAddPic1))
        } else {
            gone(findViewById<MyImageView>(R.id.mIvAddImgTemp1))
            gone(findViewById<MyTextView>(R.id.mIvAddTextTemp1))
            visible(findViewById<MyFrameLayout>(R.id.mFlAddPic1))
        }
        if(TextUtils.isEmpty(netWorkImagePath2)){
            visible(findViewById<MyImageView>(R.id.mIvAddImgTemp2))
            visible(findViewById<MyTextView>(R.id.mIvAddTextTemp2))
            gone(findViewById<MyFrameLayout>(R.id.mFlAddPic2))
        } else {
            gone(findViewById<MyImageView>(R.id.mIvAddImgTemp2))
            gone(findViewById<MyTextView>(R.id.mIvAddTextTemp2))
            visible(findViewById<MyFrameLayout>(R.id.mFlAddPic2))
        }
        if(TextUtils.isEmpty(netWorkImagePath3)){
            visible(findViewById<MyImageView>(R.id.mIvAddImgTemp3))
            visible(findViewById<MyTextView>(R.id.mIvAddTextTemp3))
            gone(findViewById<MyFrameLayout>(R.id.mFlAddPic3))
        } else {
            gone(findViewById<MyImageView>(R.id.mIvAddImgTemp3))
            gone(findViewById<MyTextView>(R.id.mIvAddTextTemp3))
            visible(findViewById<MyFrameLayout>(R.id.mFlAddPic3))
        }
    }

    private fun initListener() {
        // Wires every control on the page; the teacher/other split reads mTransBean.dValue, so it
        // reflects whatever value is there when each handler runs.
        findViewById<MyImageView>(R.id.mIvCloseAll)?.singleClickListener {
            findViewById<ConstraintLayout>(R.id.mLlTop).gone()
        }

        // The follow button only shows a "not supported yet" toast.
        findViewById<MyFrameLayout>(R.id.mFlAttention)?.setOnClickListener {
            ToastUtils.showShort("暂不支持")
        }

        //问答列表
        findViewById<MyTextView>(R.id.mLlQaList)?.singleClickListener {
            // Opening the question panel: the teacher gets the not-answered and answered tabs,
            // others get the "mine" tab; both start on tab 0.
            findViewById<MyFrameLayout>(R.id.mFlQaLayout).visible()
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
            switchQaList(0)
        }

        // The chapter list panel is shown and hidden by plain visibility; its data already lives
        // in mlController.
        findViewById<MyTextView>(R.id.mLlScanList)?.singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlMlLayout).visible()
        }

        findViewById<MyImageView>(R.id.mIvCloseMlDialog).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlMlLayout).gone()
        }

        findViewById<MyImageView>(R.id.mIvCloseQaDialog)?.singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlQaLayout).gone()
        }

        // Tab buttons map to indexes 0 all, 2 not answered, 3 answered, 1 mine; switchQaList turns
        // each index into the request filters.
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

        // Limits the question to 300 characters: typing a 301st shows a toast, cuts the text to
        // 300 and shows "300/300"; setText fires this watcher again, and the shorter text then
        // takes the first branch.
        findViewById<MyEditText>(R.id.mEtQaContent).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val str: String = findViewById<MyEditText>(R.id.mEtQaContent).getText().toString()
                val conNumber = 300
                if (str.length < conNumber + 1) {
                    if (TextUtils.isEmpty(str)) {
                        findViewById<MyTextView>(R.id.mTvContentNum).text = "0/$conNumber"
                    } else {
                        findViewById<MyTextView>(R.id.mTvContentNum).text = "${str.length}/$conNumber"
                    }
                } else {
                    showShortMsg("文本已超出300字")
                    findViewById<MyEditText>(R.id.mEtQaContent).setText(str.substring(0, conNumber))
                    findViewById<MyTextView>(R.id.mTvContentNum).text = "$conNumber/$conNumber"
                }
            }
        })

        //发送
        findViewById<MyTextView>(R.id.mTvSend)?.singleClickListener {
            // Send from the bottom bar: empty text is refused; the teacher sends at once as
            // askType 0 with the selected question attached, while others get the question dialog
            // prefilled with the text.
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
                findViewById<MyEditText>(R.id.mEtQaContent).setText(str)
            }
            //清空聊天框
            KeyboardUtils.hideSoftInput(this)
            // The input is cleared and the keyboard hidden on both paths; for non-teachers the
            // text now lives in the dialog field.
            findViewById<MyEditText>(R.id.mEtContent).setText("")
        }

        //关闭问答对话框
        findViewById<MyImageView>(R.id.mIvCloseDialog)?.singleClickListener {
            // Closing the dialog resets type, pictures and text through clearCreateQaDialog.
            clearCreateQaDialog()
        }

        //公开问答
        findViewById<MyLinearLayout>(R.id.mLlLeftCheck)?.singleClickListener {
            // Public question: the picture option appears, and the picture area follows the
            // existing hasQaCheckImgSize tick.
            checkQaType = 1
            findViewById<MyImageView>(R.id.mIvLeftCheck).setImageResource(R.mipmap.icon_master_say_check)
            findViewById<MyImageView>(R.id.mIvRightCheck).setImageResource(R.mipmap.icon_master_say_uncheck)
            findViewById<MyLinearLayout>(R.id.mLlCheckImg).visible()
            if (hasQaCheckImgSize) {
                findViewById<ConstraintLayout>(R.id.mConPicLayout).visibility = View.VISIBLE
            } else {
                findViewById<ConstraintLayout>(R.id.mConPicLayout).visibility = View.GONE
            }
        }

        //闲聊问答
        findViewById<MyLinearLayout>(R.id.mLlRightCheck)?.singleClickListener {
            // Chat question: pictures are hidden because only public questions carry them.
            checkQaType = 2
            findViewById<MyImageView>(R.id.mIvLeftCheck).setImageResource(R.mipmap.icon_master_say_uncheck)
            findViewById<MyImageView>(R.id.mIvRightCheck).setImageResource(R.mipmap.icon_master_say_check)
            findViewById<MyLinearLayout>(R.id.mLlCheckImg).gone()
            findViewById<ConstraintLayout>(R.id.mConPicLayout).gone()
        }

        //三个添加图片的按钮
        findViewById<MyLinearLayout>(R.id.mLlAddImg1)?.singleClickListener {
            // The three add buttons pass slot indexes 0 to 2, which decide both the preview view
            // and where the uploaded URL is stored.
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
            // Deleting clears both the local path and the uploaded URL of that slot, so the
            // picture is no longer sent.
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
            // Toggling pictures needs a question type: none gives a prompt, public flips the tick
            // and the picture area, chat refuses pictures.
            if (checkQaType == 0) {
                //必须选择问答类型
                showShortMsg("请选择问题类型")
            } else if (checkQaType == 1) {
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
            // Submit: text and type are both required, and sensitive words are replaced before
            // anything is sent.
            val str = findViewById<MyEditText>(R.id.mEtQaContent).text.toString().trim()
            if (TextUtils.isEmpty(str)) {
                showShortMsg("请输入问题内容")
                return@singleClickListener
            }
            if (checkQaType == 0) {
                showShortMsg("请选择问题类型")
                return@singleClickListener
            }

            //敏感词
            val content = RegularUtils.replaceSensitiveStr(str)
            // Public questions go to the server with tid, tsid and text; the uploaded URLs are
            // added under "picture" only when at least one exists and the picture option is
            // ticked.
            if (checkQaType == 1) {
                //公开问答
                val params: MutableMap<String, Any> = HashMap()
                params["tid"] = mTransBean?.aValue.toString()
                params["tsid"] = mTransBean?.cValue.toString()
                params["content"] = content

                val picList: ArrayList<String?> = ArrayList()
                if (!TextUtils.isEmpty(netWorkImagePath1)) {
                    picList.add(netWorkImagePath1)
                }
                if (!TextUtils.isEmpty(netWorkImagePath2)) {
                    picList.add(netWorkImagePath2)
                }
                if (!TextUtils.isEmpty(netWorkImagePath3)) {
                    picList.add(netWorkImagePath3)
                }
                if (!picList.isNullOrEmpty() && hasQaCheckImgSize) {
                    //只是有图,且勾选了图片，才会加图片
                    params["picture"] = picList
                }

                // The server's answer comes back as createMasterSayQaSuccess, whose payWay decides
                // free sending, credit payment or PayDialog.
                vm?.createMasterSayQuestion(params)
            } else {
                // Chat questions skip the server: the dialog is reset first, and the already
                // filtered text is sent as askType 0.
                clearCreateQaDialog()
                KeyboardUtils.hideSoftInput(this)
                //闲聊
                sendTxtMessage(0, content, 1)
            }
        }

        // Initial buttons: the teacher sees the "more" button (camera, gallery) while the input is
        // empty, others always see send.
        if (TextUtils.equals(getG_UID(), mTransBean?.dValue)) {
            //老师
            findViewById<MyImageView>(R.id.mIvMore).visible()
            findViewById<MyTextView>(R.id.mTvSend).gone()
        } else {
            findViewById<MyImageView>(R.id.mIvMore).gone()
            findViewById<MyTextView>(R.id.mTvSend).visible()
        }

        // Tapping the input closes the emoji menu and the loading view, then scrolls the teacher
        // list to the bottom after one second in the page scope, which onDestroy cancels.
        findViewById<MyEditText>(R.id.mEtContent).setOnClickListener {
            findViewById<ConstraintLayout>(R.id.mConExtendLayout).isSelected = true
            findViewById<FrameLayout>(R.id.extendMenuContainer).gone()
            findViewById<View>(R.id.mLoadingView).gone()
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

                // For the teacher, "more" shows while the input is empty and send shows once there
                // is text; others always keep send.
                override fun afterTextChanged(p0: Editable?) {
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
            // Shows the emoji panel above the other views and hides the keyboard while keeping
            // focus on the input.
            findViewById<MyEditText>(R.id.mEtContent).requestFocus()
            KeyboardUtils.hideSoftInput(this@MasterSayCourseDetailsActivity)
            findViewById<View>(R.id.mFlEmotion).bringToFront()
            findViewById<View>(R.id.mFlEmotion).visible()
            findViewById<ConstraintLayout>(R.id.mConExtendLayout).isSelected = true
        }

        // "More" first closes an open emoji panel; otherwise it toggles extendMenuContainer and
        // sets the selected state of the extend layout.
        findViewById<MyImageView>(R.id.mIvMore).setOnClickListener {
            findViewById<MyEditText>(R.id.mEtContent).requestFocus()
            KeyboardUtils.hideSoftInput(this@MasterSayCourseDetailsActivity)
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
            // Take a photo (0) or pick from the gallery (1); both ask for camera and storage
            // permission first.
            choosePhotoOrCamera(0)
        }

        //相册
        findViewById<MyLinearLayout>(R.id.mLlZp).singleClickListener {
            choosePhotoOrCamera(1)
        }

        //语音消息
        findViewById<MyImageView>(R.id.mIvVoice).singleClickListener {
            // Voice is teacher-only: the teacher gets the permission explanation dialog for
            // microphone and storage, others get a toast.
            if (TextUtils.equals(getG_UID(), mTransBean?.dValue)) {
                //老师
                val permissionTip: MutableList<String> = ArrayList()
                permissionTip.add("麦克风权限")
                permissionTip.add("内存读取及写入权限")
                //切换到按住录音
                showPermissionDialog(
                    this,
                    permissionTip,
                    "发送语音消息",
                    RequestPermissionsAction(this)
                )
            } else {
                showShortMsg("暂时只有老师可以发送语音")
            }
        }

        //文字按钮
        findViewById<MyImageView>(R.id.mIvTxt).singleClickListener {
            // Switching back to text hides the hold-to-talk bar and the extend panels and restores
            // the voice button, the input and the default "more" icon.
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
            // Every touch on the hold-to-talk bar is consumed; for a non-teacher each event
            // delivered, such as down, move and up, shows the toast again.
            true
        }

        //查看隐藏的按钮
        findViewById<MyTextView>(R.id.mTvOpenAsk).setOnClickListener {
            // These three handlers switch the answer bar between collapsed, expanded and fully
            // closed.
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
            // Closes the credit payment panel without clearing the pending order.
            findViewById<MyFrameLayout>(R.id.mFlPayDialog).gone()
        }

        //付费提交问答
        findViewById<MyTextView>(R.id.mTvSubmit4).singleClickListener {
            // Credit payment: missing or non-numeric credit and price count as 0, so credit "50"
            // and price "80" give the "not enough" toast, while price "30" sends tqid to
            // masterSayQACreditPay.
            if (mCreateQAPayBean != null) {
                val user_credit = mCreateQAPayBean?.credit?.toFloatOrNull() ?: 0f
                val user_pay = mCreateQAPayBean?.amount?.toFloatOrNull() ?: 0f
                if (user_pay > user_credit) {
                    showShortMsg("易铢余额不足")
                } else {
                    val params: MutableMap<String, Any> = HashMap()
                    params["tqid"] = mCreateQAPayBean?.TQID.toString()
                    vm?.masterSayQACreditPay(params)
                }
            } else {
                showShortMsg("支付异常")
            }
        }
    }

    // Shows or hides the message list together with its counter
    private val msgListToggleListener = View.OnClickListener {
        // Flips the message list and counter between visible and invisible and swaps the icon to
        // match.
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
    /**
     * Collapses the extend layout and the emoji container and resets the "more" icon.
     */
    private val extendLayoutCloseListener = View.OnClickListener {
        mConExtendLayout.gone()
        mIvMore.setImageResource(R.drawable.ease_type_select_btn)
        extendMenuContainer.gone()
    }
    /**
     * Toggles the emoji container, always collapsing the extend layout and hiding the keyboard
     * when opening.
     */
    private val extendMenuToggleListener = View.OnClickListener {
        if (extendMenuContainer.visibility == View.VISIBLE) {
            extendMenuContainer.gone()
            mConExtendLayout.gone()
        } else {
            extendMenuContainer.visible()
            mConExtendLayout.gone()
            mIvMore.setImageResource(R.drawable.ease_type_select_btn)
            KeyboardUtils.hideSoftInput(this@MasterSayCourseDetailsActivity) //隐藏软件盘
        }
    }
    /**
     * Toggles the extend layout; opening it closes the emoji container, shows the pressed "more"
     * icon and hides the keyboard.
     */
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
    /**
     * Expands or collapses the two parts of the ask bar together.
     */
    private val askLayoutToggleListener = View.OnClickListener {
        if (mConAskLayout.visibility == View.VISIBLE) {
            mConAskLayout.gone()
            mConAskLayout1.gone()
        } else {
            mConAskLayout.visible()
            mConAskLayout1.visible()
        }
    }
    /**
     * Hiding the ask bar also drops askUserBean, so the teacher's later messages are no longer
     * tied to that question.
     */
    private val askLayoutCloseListener = View.OnClickListener {
        mLlAskLayout.gone()
        askUserBean = null
    }
    private val askPopupCloseListener = View.OnClickListener {
        mConAskLayout.gone()
        mConAskLayout1.gone()
    }
    /**
     * Blinks the reply tip from 30% to full opacity for 500 ms, 6 times in all (repeatCount 5),
     * about 3 s, then hides it.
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
     * Fills the ask bar from a question: the quoted text gets emoji spans, and the thumbnail field
     * is parsed as a JSON list of image URLs.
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
                try {
                    val type =
                        object : TypeToken<List<String?>?>() {}.type
                    val list: List<String> =
                        GsonUtils.fromJson(it.thumbnail, type)
                    // Up to three thumbnails are shown; with two URLs the third view is hidden,
                    // each tap opens the viewer at that image, and a parse error hides the picture
                    // row.
                    if (list.isEmpty()) {
                        mLlPicLayout.gone()
                    } else {
                        mLlPicLayout.visible()
                        mIvPic1.loadNormal(list[0])
                        mIvPic1.singleClickListener {
                            scanBigImage(list[0], list)
                        }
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
     * Opens the image viewer on img, with the whole list for swiping.
     */
    private fun scanBigImage(img: String, list: List<String>) {
        val intent = Intent(this@MasterSayCourseDetailsActivity, LookImageActivity::class.java)
        val transBean = TransBean()
        transBean.aValue = img
        transBean.qValue = list.toMutableList()
        intent.putExtra("data", transBean)
        ActivityUtils.startActivity(intent)
    }

    /**
     * Builds a group voice message with a "said" + current-millis number, the id scrollToMsg later
     * matches; question attributes and askType "0" are added only when a question is selected.
     */
    private fun sendVoiceMessage(filePath: Uri, voiceTimeLength: Int) {
        val voiceSendMessage = EMMessage.createVoiceSendMessage(filePath, voiceTimeLength, mGroupId)
        voiceSendMessage.chatType = EMMessage.ChatType.GroupChat
        val number = "said" + System.currentTimeMillis()
        voiceSendMessage.setAttribute("number", number)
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

        // Sender attributes are added before sending, and the status callback is set after
        // sendMessage.
        val sendMessage = sendOtherAttribute(voiceSendMessage)
        EMClient.getInstance().chatManager().sendMessage(sendMessage)
        sendMessage.setMessageStatusCallback(VoiceSendCallback(this@MasterSayCourseDetailsActivity, sendMessage, voiceTimeLength, number))

    }


    /**
     * The camera writes to cameraFile, so its path is used rather than the returned intent.
     */
    private fun onActivityResultForCamera(data: Intent?) {
        if (cameraFile != null && cameraFile!!.exists()) sendImageMessage(Uri.parse(cameraFile?.absolutePath))
    }

    /**
     * 发送图片
     *
     * imageUri为图片地址
     */
    private fun sendImageMessage(imageUri: Uri) {
        // HEIF images are converted to JPEG first, then sent through the same group and attribute
        // path as other images.
        val imageMessage = EMMessage.createImageSendMessage(handleImageHeifToJpeg(imageUri), true, this.mGroupId)
        sendMasterCameraMessage(imageMessage)
    }


    /**
     * Tags the message with a new "said" number, the selected question and sender data, then sends
     * it; on success the id is marked in hasClickRunnable, and on error a toast is posted to the
     * main thread.
     */
    private fun sendMasterCameraMessage(message: EMMessage) {
        val uriImageId = "said" + System.currentTimeMillis()
        message.chatType = EMMessage.ChatType.GroupChat
        message.setAttribute("number", uriImageId)
        if (askUserBean != null) {
            if (!TextUtils.isEmpty(askUserBean?.askUserId)) {
                message.setAttribute("askUserId", askUserBean?.askUserId)
            }
            if (!TextUtils.isEmpty(askUserBean?.askName)) {
                message.setAttribute("askUserName", askUserBean?.askName)
            }
            if (!TextUtils.isEmpty(askUserBean?.askContent)) {
                message.setAttribute("askUserContent", askUserBean?.askContent)
            }
            if (!TextUtils.isEmpty(askUserBean?.askAQId)) {
                message.setAttribute("askID", askUserBean?.askAQId)
            }
            message.setAttribute("askType", "0")
        }
        sendOtherAttribute(message)
        EMClient.getInstance().chatManager().sendMessage(message)
        message.setMessageStatusCallback(object : EMCallBack {
            override fun onSuccess() {
                hasClickRunnable[uriImageId] = false
                handle!!.post {
                    MLog.e(message.body.toString())
                }
            }

            override fun onError(code: Int, error: String?) {
                handle.post { ToastUtil.shortShow("发送失败") }
            }

            override fun onProgress(progress: Int, status: String?) {
            }
        })
    }


    /**
     * Reads the image's MIME type from its file path, or from the URI when no file is reachable;
     * only "image/heif" is rewritten into image_message_temp.jpeg, and any error returns the
     * original URI.
     */
    private fun handleImageHeifToJpeg(imageUri: Uri): Uri {
        var uri = imageUri
        try {
            var filePath = EaseFileUtils.getFilePath(this, uri)
            val option = if (!TextUtils.isEmpty(filePath) && File(filePath).exists()) {
                ImageUtils.getBitmapOptions(filePath)
            } else {
                ImageUtils.getBitmapOptions(this, uri)
            }
            if ("image/heif".equals(option.outMimeType, ignoreCase = true)) {
                val file = File(PathUtil.getInstance().imagePath, "image_message_temp.jpeg")
                uri = EaseImageUtils.imageToJpeg(this, uri, file)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return uri
    }


    /**
     * Prefers a real file path for the picked image; when none exists, the URI permission is kept
     * so the URI can still be read when the message is sent.
     */
    private fun onActivityResultForLocalPhotos(data: Intent?) {
        val imageUri = data?.data
        if (imageUri != null) {
            val filePath = EaseFileUtils.getFilePath(this, imageUri)
            if (!TextUtils.isEmpty(filePath) && File(filePath).exists()) {
                val uri = Uri.parse(filePath)
                sendImageMessage(uri)
            } else {
                EaseFileUtils.saveUriPermission(this, imageUri, data)
                sendImageMessage(imageUri)
            }
        }
    }

    /**
     * Camera capture is skipped entirely when there is no SD card.
     */
    private fun checkSdCardExist(): Boolean {
        return EaseCommonUtils.isSdcardExist()
    }

    private fun selectPicFromCamera() {
        if (!checkSdCardExist()) {
            return
        }
        // File name is the chat user id plus the current millis, so every capture gets a new file
        // in the SDK's image folder; the parent folder is created if missing.
        val file = File(
            PathUtil.getInstance().imagePath,
            EMClient.getInstance().currentUser + System.currentTimeMillis() + ".jpg"
        )
        cameraFile = file
        file.parentFile?.mkdirs()
        startActivityForResult(
            Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(
                MediaStore.EXTRA_OUTPUT,
                EaseCompat.getUriForFile(this, file)
            ), REQUEST_CODE_CAMERA
        )
    }

    /**
     * Opens the system picker; its result comes back under REQUEST_CODE_LOCAL.
     */
    private fun selectPicFromLocal() {
        EaseCompat.openImage(this, REQUEST_CODE_LOCAL)
    }


    /**
     * On success, camera and gallery results collapse the extend layout and send the image; the
     * coupon picker answers with request 1098 and result code 1099, after which the coupon and
     * recomputed price are shown in PayDialog.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            findViewById<ConstraintLayout>(R.id.mConExtendLayout).gone()
            findViewById<MyImageView>(R.id.mIvMore).setImageResource(R.drawable.ease_type_select_btn)
            when (requestCode) {
                REQUEST_CODE_CAMERA // capture new image
                -> onActivityResultForCamera(data)

                REQUEST_CODE_LOCAL // send local image
                -> onActivityResultForLocalPhotos(data)
            }
        }
        if (requestCode == 1098 && resultCode == 1099) {
            val couponItemBean = data?.getSerializableExtra("data") as CouponItemBean
            checkCoupon = couponItemBean
            payDialog?.setCouponShow(couponItemBean)
            payDialog?.setPrice(mCreateQAPayBean?.amount)
        }
    }


    /**
     * Shows an explanation first, then requests camera and both storage permissions; only when all
     * are granted does type 0 open the camera and any other type the gallery.
     */
    private fun choosePhotoOrCamera(type: Int) {
        val arrayList = arrayListOf<String>()
        arrayList.add("拍照权限")
        arrayList.add("照片读取权限")

        showPermissionDialog(
            this,
            permissionList = arrayList,
            "发送图片"
        ) {
            PermissionX.init(this)
                .permissions(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .onExplainRequestReason { _, _ ->
                }.request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        if (type == 0) {
                            selectPicFromCamera()
                        } else {
                            selectPicFromLocal()
                        }
                    } else {
                        // When camera or read permission is refused, a dialog lists the refused
                        // ones and offers the settings page; a refused write permission alone
                        // shows nothing.
                        if (deniedList != null) {
                            if (deniedList.size > 0) {
                                val boo1 = !deniedList.contains(Manifest.permission.CAMERA)
                                val boo2 =
                                    !deniedList.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                                if (!boo1 || !boo2) {
                                    val stringBuilder = StringBuilder()
                                    stringBuilder.append("您拒绝了如下权限")
                                    if (!boo1) {
                                        stringBuilder.append("\n*拍照权限")
                                    }
                                    if (!boo2) {
                                        stringBuilder.append("\n*图片读取权限")
                                    }
                                    stringBuilder.append("\n如需完整体验大师说功能请重新赋予权限")
                                    val dialog = CommonDialog.getInstance()
                                    dialog.showInActivity(this)
                                    dialog.title(stringBuilder.toString())
                                    dialog.enterText("去设置")
                                    dialog.cancelText("取消")
                                    dialog.setOnClick(ChoosePhotoOrCameraPermissionCallback)
                                }
                            }
                        }
                    }
                }
        }
    }

    /**
     * Adds nickname, avatar, user type, an empty orderID and the platform to every outgoing
     * message; loadMasterMsgList reads nickname and avatar back, and a sender other than the
     * master also increments the counter.
     */
    private fun sendOtherAttribute(message: EMMessage): EMMessage {
        message.setAttribute("nickname", G_NICKNAME) // 昵称
        message.setAttribute("avatar_url", G_AVATAR) // 头像
        message.setAttribute("user_type", G_UTYPE)//用户类型
        message.setAttribute("orderID", "") //订单ID
        message.setAttribute("platform", "Android")//发送消息来源设备
        if (!TextUtils.equals(G_UID, shareBean?.master?.UID)) {
            notifyMsgNum()
        }
        return message

    }
    /**
     * Sends a group text message: the text is filtered for sensitive words, msgType becomes the
     * askType attribute, timeStampLong forms the "said" number, and askBean fields are attached
     * only when they are not empty.
     */
    private fun sendTxtMessage(msgType: Int? = 0,content: String? , messageDuration: Int, timeStampLong: Long? = System.currentTimeMillis(), askBean: AskUserBean? = null) {

        val content1 = RegularUtils.replaceSensitiveStr(content)

        val message = EMMessage.createTxtSendMessage(content1, mGroupId)
        message.chatType = EMMessage.ChatType.GroupChat
        message.setAttribute("number", "said" + timeStampLong)
        message.setAttribute("askType", msgType.toString())
        if (askBean != null) {
            if (!askBean.askUserId.isNullOrEmpty()) {
                message.setAttribute("askUserId", askBean.askUserId)
            }
            if (!askBean.askName.isNullOrEmpty()) {
                message.setAttribute("askUserName", askBean.askName)
            }
            if (!askBean.askContent.isNullOrEmpty()) {
                message.setAttribute("askUserContent", askBean.askContent)
            }
            if (!askBean.askAQId.isNullOrEmpty()) {
                message.setAttribute("askID", askBean.askAQId)
            }
        }

        sendOtherAttribute(message)

        EMClient.getInstance().chatManager().sendMessage(message)

        message.setMessageStatusCallback(object : EMCallBack {
            override fun onSuccess() {
                handle.post {

                }
            }

            // Errors show a toast when there is no error text; with code -2 the toast is skipped
            // if the text contains "409"; other codes stay silent.
            override fun onError(code: Int, error: String?) {
                handle.post {
                    if (TextUtils.isEmpty(error)) {
                        ToastUtil.shortShow("发送失败")
                    } else {
                        when (code) {
                            -2 -> {
                                if (error?.contains("409") == false) {
                                    ToastUtil.shortShow("发送失败")
                                }
                            }
                            else -> {
                            }
                        }
                    }
                }
            }

            override fun onProgress(progress: Int, status: String?) {
            }
        })

    }

    /**
     * Uploads picked pictures; results go to mCreateVImageUploaded, registered in onCreateV.
     */
    internal val imageUploadViewModel: ImageUploadViewModel by lazy { ImageUploadViewModel() }

    /**
     * Puts the question dialog back to its first state: no type, no pictures, empty text, unticked
     * boxes, and the three slots showing "add" again.
     */
    private fun clearCreateQaDialog() {
        checkQaType = 0
        hasQaCheckImgSize = hasQaCheckImgSize
        imagePath1 = ""
        imagePath2 = ""
        imagePath3 = ""
        netWorkImagePath1 = ""
        netWorkImagePath2 = ""
        netWorkImagePath3 = ""
        findViewById<ConstraintLayout>(R.id.mConSureQuestionLayout).gone()
        findViewById<MyImageView>(R.id.mIvLeftCheck).setImageResource(R.mipmap.icon_master_say_uncheck)
        findViewById<MyImageView>(R.id.mIvRightCheck).setImageResource(R.mipmap.icon_master_say_uncheck)
        findViewById<MyEditText>(R.id.mEtQaContent).setText("")
        findViewById<ConstraintLayout>(R.id.mConPicLayout).gone()
        findViewById<MyImageView>(R.id.mIvCheckImg).setImageResource(R.mipmap.icon_master_say_uncheck)
        showDeleteLayout()
    }

    /**
     * Opens a single-image picker with compression; the chosen file's preview is rounded, its path
     * recorded, and it is uploaded under an id built from the user id and type.
     */
    private fun checkPicFromLocal(type: Int) {
        checkImgType = type
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .selectionMode(PictureConfig.SINGLE)
            .isWeChatStyle(true)
            .isPreviewImage(true)
            .isCamera(true) // 是否显示拍照按钮
            .isEnableCrop(false) // 是否裁剪
            .isCompress(true) // 是否压缩
            .withAspectRatio(1, 1)
            .minimumCompressSize(1)
            .isPageStrategy(false)
            .queryMaxFileSize(5f)
            .imageEngine(GlideEngine.createGlideEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: List<LocalMedia?>) {
                    if (result != null && result.size > 0) {
                        // Slots 0 to 2 each have their own preview and layout; type 3 uses a
                        // separate picture view and also ticks the picture option.
                        if (type != 3) {
                            when (type) {
                                0 -> {
                                    findViewById<ConstraintLayout>(R.id.mConPic).visible()
                                    findViewById<ConstraintLayout>(R.id.mConAddImg).gone()
                                    imagePath1 =
                                        result[0]?.compressPath ?: result[0]?.androidQToPath
                                    GlideUtil.roundCornerDrawableTransform(
                                        200,
                                        findViewById(R.id.mIvPic),
                                        File(result[0]?.compressPath ?: result[0]?.androidQToPath)
                                    )
                                    hasClickRunnable[imagePath1] = false
                                    imageUploadViewModel.uploadImage(File(result[0]?.compressPath ?: result[0]?.androidQToPath),"useridea${G_UID}_${G_UTYPE}")
                                }
                                1 -> {
                                    findViewById<ConstraintLayout>(R.id.mConPic2).visible()
                                    findViewById<ConstraintLayout>(R.id.mConAddImg2).gone()
                                    imagePath2 =
                                        result[0]?.compressPath ?: result[0]?.androidQToPath
                                    hasClickRunnable[imagePath2] = false
                                    imageUploadViewModel.uploadImage(File(result[0]?.compressPath ?: result[0]?.androidQToPath),"useridea${G_UID}_${G_UTYPE}")
                                    GlideUtil.roundCornerDrawableTransform(
                                        200,
                                        findViewById(R.id.mIvPic2),
                                        File(result[0]?.compressPath ?: result[0]?.androidQToPath)
                                    )
                                }
                                2 -> {
                                    findViewById<ConstraintLayout>(R.id.mConPic3).visible()
                                    findViewById<ConstraintLayout>(R.id.mConAddImg3).gone()
                                    imagePath3 =
                                        result[0]?.compressPath ?: result[0]?.androidQToPath
                                    hasClickRunnable[imagePath3] = false
                                    imageUploadViewModel.uploadImage(File(result[0]?.compressPath ?: result[0]?.androidQToPath),"useridea${G_UID}_${G_UTYPE}")
                                    GlideUtil.roundCornerDrawableTransform(
                                        200,
                                        findViewById(R.id.mIvPic3),
                                        File(result[0]?.compressPath ?: result[0]?.androidQToPath)
                                    )
                                }
                            }
                        } else {
                            findViewById<ConstraintLayout>(R.id.mConPicLayout).visible()
                            findViewById<MyImageView>(R.id.mIvCheckImg)
                                .setImageResource(R.mipmap.icon_master_say_check)
                            imagePath1 = result[0]?.compressPath ?: result[0]?.androidQToPath
                            GlideUtil.roundCornerDrawableTransform(
                                200,
                                findViewById(R.id.mIvMasterSayImg),
                                File(result[0]?.compressPath ?: result[0]?.androidQToPath)
                            )
                            hasClickRunnable[imagePath1] = false
                            imageUploadViewModel.uploadImage(File(result[0]?.compressPath ?: result[0]?.androidQToPath),"useridea${G_UID}_${G_UTYPE}")

                        }
                    }
                }

                override fun onCancel() {
                    // 取消
                }
            })
    }

    /**
     * Highlights the chosen tab and requests its list: indexes 0 and 1 send status "0", 2 sends
     * "1", 3 sends "2", and only index 1 sends ismy "1".
     */
    private fun switchQaList(index: Int) {
        currentIndex = index
        findViewById<MyTextView>(R.id.mTvIndexAll).setTextColor(Color.parseColor(if (index == 0) "#C58400" else "#000000"))
        findViewById<MyTextView>(R.id.mTvIndexMy).setTextColor(Color.parseColor(if (index == 1) "#C58400" else "#000000"))
        findViewById<MyTextView>(R.id.mTvIndexNotReply).setTextColor(Color.parseColor(if (index == 2) "#C58400" else "#000000"))
        findViewById<MyTextView>(R.id.mTvIndexReply).setTextColor(Color.parseColor(if (index == 3) "#C58400" else "#000000"))
        findViewById<MyImageView>(R.id.mIvIndexAll).visibility = if (index == 0) View.VISIBLE else View.INVISIBLE
        findViewById<MyImageView>(R.id.mIvIndexMy).visibility = if (index == 1) View.VISIBLE else View.INVISIBLE
        findViewById<MyImageView>(R.id.mIvIndexNotReply).visibility = if (index == 2) View.VISIBLE else View.INVISIBLE
        findViewById<MyImageView>(R.id.mIvIndexReply).visibility = if (index == 3) View.VISIBLE else View.INVISIBLE

        TextUtils.equals(G_UID, mTransBean?.dValue)
        val listType = when (index) {
            0, 1 -> {
                "0"
            }
            2 -> {
                "1"
            }
            3 -> {
                "2"
            }
            else -> {
                "0"

            }
        }
        val hashMap = HashMap<String, String>()
        hashMap["tid"] = mTransBean?.aValue.toString()
        hashMap["tsid"] = mTransBean?.cValue.toString()
        hashMap["status"] = listType

        if (index == 1) {
            hashMap["ismy"] = "1"
        } else {
            hashMap["ismy"] = "0"
        }
        vm?.getMasterSayQaList(hashMap)

    }

    /**
     * Shows the loading view over mViewTemp, reads the ids from the intent, starts listening to
     * group messages, then requests the session; the chat itself is opened later from the
     * response.
     */
    override fun fetchData() {
        super.fetchData()
        showViewLoadSir(this.findViewById(R.id.mViewTemp))
        mTransBean = intent.getSerializableExtra("data") as TransBean
        if (mTransBean == null) {
            showShortMsg("数据异常")
            finish()
        }

        EMClient.getInstance()?.chatManager()?.addMessageListener(msgListener)

        //获取名家说课程详情
        getMasterSayCourseDetails()


    }

    /**
     * 获取名家说课程详情
     * */
    private fun getMasterSayCourseDetails() {
        // Requests the session by tsid (cValue); the answer comes back as
        // masterSaySubjectChatBean.
        val hashMap: HashMap<String, String> = HashMap()
        hashMap["tsid"] = "${mTransBean?.cValue}"
        vm?.getMasterSaySubjectChat(hashMap)
    }

    /**
     * Turns main chat notifications back on, stops listening to group messages, stops voice
     * playback and the tag timer, and cancels the page coroutines.
     */
    override fun onDestroy() {
        super.onDestroy()

        MyConstants.MAIN_EASE_NOTIFICATION_OPEN = true
        EMClient.getInstance().chatManager().removeMessageListener(msgListener)
        try {
            voicePlayer?.stop()
            voicePlayer = null
        } catch (e: Exception) {
        }
        try {
            endSchedule()
        } catch (e: Exception) {
        }
        mLifecycleScope.cancel()
    }

    /**
     * 获取名家说专题详情
     * */
    private fun getMasterSayTalkDetails() {
        // Requests talk details by tsid (cValue).
        val hashMap = HashMap<String, String>()
        hashMap["tsid"] = "${mTransBean?.cValue}"
        vm?.getMasterTalkDetails(hashMap)
    }

    /**
     * 获取话题信息
     * */
    private fun getMasterSayInfo() {
        // Requests the topic by tid, which is aValue as set from the session response; its answer
        // fills the chapter list and the header.
        val hashMap: HashMap<String, String> = HashMap()
        hashMap["tid"] = "${mTransBean?.aValue}"
        vm?.getMasterTalkInfo(hashMap)

    }

    /**
     * vm's live data carries several optional results, and each non-null field is handled by its
     * own branch below.
     */
    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            it?.masterSayDetailsBean?.let {
                //处理聊天界面接口
                val isSelf = TextUtils.equals(g_UID, it.info?.MUID)
                // Each chapter item is marked as the user's own when the user is the master, and
                // numbered from the top down: with 4 items the indexes become 4, 3, 2, 1.
                val size = it.list?.size ?: 0
                it.list?.forEachIndexed { index, masterSayCharItemBean ->
                    masterSayCharItemBean.isOwnChar = isSelf
                    masterSayCharItemBean.dataIndex = size - index
                }
                //设置聊天ui
                mlController.setMasterSayDetails(it)
                //设置其它ui
                showMasterSayInfo(it)
            }

            it?.masterSayQaListBean?.let {
                // Question items get the current tab, the teacher flag and an isLast marker on the
                // final item; coupons, balance and credit are kept for reopening unpaid questions.
                it.list.forEachIndexed { index, masterSayQaItemBean ->
                    masterSayQaItemBean?.indexType = currentIndex
                    masterSayQaItemBean?.isOwn = TextUtils.equals(g_UID, mTransBean?.dValue)
                    masterSayQaItemBean?.isLast = index == it.list.size - 1
                }
                couponList = it.couponList
                myBalance = it.balance
                myCredit = it.credit
                masterSayQaController.setData(it.list)
            }

            //创建付费问答
            it?.createMasterSayQaSuccess?.let {
                // Created question: payWay "0" sends it at once as askType 1 and resets the
                // dialog; "1" opens the credit panel; "2" opens PayDialog with balance and
                // coupons; anything else does nothing.
                when (it.payWay) {
                    "0" -> {
                        val content = findViewById<MyEditText>(R.id.mEtQaContent).text.toString().trim()
                        sendTxtMessage(1, content, 1)
                        showShortMsg("发送成功")
                        clearCreateQaDialog()
                    }
                    "1" -> {//余额不足
                        mCreateQAPayBean = it
                        findViewById<MyTextView>(R.id.mTvLeftMoney).text = it.credit + "铢"
                        findViewById<MyTextView>(R.id.mTvNeedPay).text = it.amount
                        findViewById<MyFrameLayout>(R.id.mFlPayDialog).visible()
                    }

                    "2" -> {
                        mCreateQAPayBean = it
                        g_BALANCE = "${it.balance}"
                        payDialog?.setShowTip(false)
                        payDialog?.show()
                        payDialog?.showCouponLayout(it.couponList?.toMutableList() ?: ArrayList())
                        payDialog?.setPrice(it.amount)
                    }

                    else -> {
                    }
                }
            }

            //支付问答成功
            it?.createMasterSayQaPayBean?.let {
                // Credit payment succeeded: the panel closes, the order is dropped, the question
                // text is sent as askType 1, the dialog is reset and the current tab is reloaded.
                if (it) {
                    findViewById<MyFrameLayout>(R.id.mFlPayDialog).gone()
                    mCreateQAPayBean = null
                    val content = findViewById<MyEditText>(R.id.mEtQaContent).text.toString().trim()
                    sendTxtMessage(1, content, 1)
                    clearCreateQaDialog()
                    //刷新一下问答列表
                    switchQaList(currentIndex)
                }
            }

            it?.replySuccessBean?.let { bean ->
            }

            // Session response: stores share data, fills TID, master name and master UID into
            // mTransBean, sets the group id, title and alert; a tag id other than empty or "0"
            // shows the tag button and starts its slide animation.
            it?.masterSaySubjectChatBean?.let {
                hideViewLoadSir()
                this.shareBean = it
                mTransBean?.aValue = it.TID
                mTransBean?.bValue = it.master?.byName
                mTransBean?.dValue = it.master?.UID
                mGroupId = it.groupID.toString()
                if (!TextUtils.isEmpty(it.Title)) {
                    sTitle(it.Title.toString())
                }
                if (!TextUtils.isEmpty(it.alert)) {
                    findViewById<MyLinearLayout>(R.id.mLlTip).visible()
                    findViewById<MyTextView>(R.id.mTvTitle).text = it.alert
                } else {
                    findViewById<MyLinearLayout>(R.id.mLlTip).gone()
                }
                if (TextUtils.isEmpty(it.CID) || TextUtils.equals("0", it.CID)) {
                    // 空标签则隐藏标签按钮
                    findViewById<MyFrameLayout>(R.id.mLlPopLayout).gone()
                } else {
                    findViewById<MyTextView>(R.id.mTvPopTxt).text = it.cidName
                    findViewById<MyFrameLayout>(R.id.mLlPopLayout).visible()
                    findViewById<MyFrameLayout>(R.id.mLlPopLayout).singleClickListener(block = OpenCourseDetailsClick(this, it))

                    startSchedule()
                }

                // needPay "1" means the viewer must pay before entering: a pending order is built
                // from the response and PayDialog shows the fee with its description and coupons.
                if (TextUtils.equals("1", it.needPay)) {
                    //需要付费加入该群
                    this.isEnterPay = true
                    val bean = CreateMasterSayQaBean()
                    bean.amount = it.amount
                    bean.balance = it.balance
                    bean.orderID = it.orderID
                    bean.couponList = it.couponList
                    mCreateQAPayBean = bean
                    g_BALANCE = "${it.balance}"

                    payDialog?.setShowTip(true)
                    payDialog?.setShowTipStr(it.description)
                    // Closing the dialog while the fee is still unpaid leaves the page, since the
                    // chat must not open without payment.
                    payDialog?.setOnDialogDismissListener(object : PayDialog.OnDialogDismissListener {
                        override fun dialogDismiss() {
                        if (this@MasterSayCourseDetailsActivity.isEnterPay) {
                            showShortMsg("您已取消付款，正在返回...")
                            finish()
                        }
                        }
                    })
                    payDialog?.show()

                    payDialog?.showCouponLayout(mCreateQAPayBean?.couponList?.toMutableList() ?: ArrayList())
                    payDialog?.setPrice(it.amount)
                } else {
                    // Free entry: the conversation is opened by group id, the first page of
                    // messages is loaded and the topic info is requested.
                    conversation = EMClient.getInstance().chatManager().getConversation(mGroupId)
                    loadMasterMsgList()
                    getMasterSayInfo()
                }
            }

            it?.addMasterAttentionSuccess?.let {
                showShortMsg("订阅成功")
            }

        }
    }

    /**
     * 群消息监听
     */
    private val msgListener = MasterSayCourseDetailsMsgListener(this)

    /**
     * Emoji input is only logged here; text emojis reach the input through onExpressionClicked.
     */
    fun onEmojiconInputEvent(emojiContent: String?) {
        Log.d("emoji------->", "" + emojiContent)
    }

    override fun onEmojiconDeleteEvent() {
    }

    fun onSendClickBefore(content: String?): Boolean {
        return true
    }

    fun onSendClickAfter(content: String?) {

    }

    /**
     * Header: with no big images the banner is hidden and the master card shows unless the viewer
     * is the master; with images the banner shows from "1/n" and the card is hidden.
     */
    private fun showMasterSayInfo(masterSayBean: MasterSayDetailsBean) {
        masterSayBean.apply {
            if (shareBean?.bigImages.isNullOrEmpty()) {
                findViewById<Banner>(R.id.mBanner).gone()
                findViewById<MyTextView>(R.id.mTvBannerIndex).gone()
                //判断主页用户是否授课大师本人
                if (TextUtils.equals(getG_UID(this@MasterSayCourseDetailsActivity), info?.MUID)) {
                    findViewById<ConstraintLayout>(R.id.mLlTop).gone()
                } else {
                    findViewById<ConstraintLayout>(R.id.mLlTop).visible()
                }
            } else {
                findViewById<Banner>(R.id.mBanner).visible()
                findViewById<MyTextView>(R.id.mTvBannerIndex).visible()
                findViewById<ConstraintLayout>(R.id.mLlTop).gone()
                bannerAdapter.setData(shareBean?.bigImages!!)
                bannerAdapter.notifyDataSetChanged()
                findViewById<MyTextView>(R.id.mTvBannerIndex).text = "1/${shareBean?.bigImages?.size}"
            }
            //大师说头像
            findViewById<CircleImageView>(R.id.mCivHead).loadNormal(info?.photoURL)
            // Tapping the master card opens the master's page with the master's TID.
            findViewById<ConstraintLayout>(R.id.mLlTop).singleClickListener {
                val intent = Intent(this@MasterSayCourseDetailsActivity, MasterSayDetailsActivity::class.java)
                val bean = TransBean().apply {
                    aValue = ""
                    bValue = ""
                    cValue = info?.TID.toString()
                }
                intent.putExtra("data", bean)
                ActivityUtils.startActivity(intent)
            }
            findViewById<MyTextView>(R.id.mTvLevel).text = info?.Rank
            findViewById<MyTextView>(R.id.mTvName).text = info?.byName
            //大师说头像回复
            findViewById<MyTextView>(R.id.mTvMsgTip).text = "${info?.byName}已经回复了您的问题，快去查看吧！"
            findViewById<MyTextView>(R.id.mTvMsgTip).gone()
            findViewById<MyTextView>(R.id.mTvAnswerNum).text = "${info?.replyNum}次解答"
            findViewById<MyTextView>(R.id.mTvFansNum).text = "${info?.fansNum}人粉丝"
            findViewById<MyTextView>(R.id.mTvTimeLength).text = "平均${info?.featured}分钟响应"
            //老师标签--内容
            if (!info?.titleName.isNullOrEmpty()) {
                // Old tags are removed first, so a repeated response does not add the same tags
                // twice.
                if (findViewById<FlexboxLayout>(R.id.mFlexLayout).childCount > 0) {
                    findViewById<FlexboxLayout>(R.id.mFlexLayout).removeAllViews()
                }
                info?.titleName?.forEach {
                    createTagTv(findViewById<FlexboxLayout>(R.id.mFlexLayout), it)
                }
            }
        }
    }

    /**
     * Inflates one tag view with the given text and appends it to the flex layout.
     */
    private fun createTagTv(tagLayout: FlexboxLayout, masterTag: String) {
        val master = View.inflate(tagLayout.context, R.layout.layout_item_master_say_top_tag, null)
        master.findViewById<MyTextView>(R.id.mTvTag).text = masterTag
        tagLayout.addView(master)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onExpressionClicked(emojicon: Any) {
        // Only non-big emojis with text are handled; their text is turned into emoji spans and
        // appended to the input.
        if (emojicon is EaseEmojicon) {
            if (emojicon.type != EaseEmojicon.Type.BIG_EXPRESSION) {
                if (!TextUtils.isEmpty(emojicon.emojiText)) {
                    val editText = findViewById<MyEditText>(R.id.mEtContent)
                    val spannableString = EaseSmileUtils.getSmiledText(this, emojicon.emojiText)
                    editText.append(spannableString)
                }
            }
        }
    }

    //启动定时任务
    private fun startSchedule() {
        // The timer runs its task on its own thread, so the count is increased there and the
        // animation is posted to the UI thread.
        animTimer = Timer()
        val task = object : TimerTask() {
            override fun run() {
                //计数Timer的执行次数
                timeNum++
                //这里是每隔5000毫秒执行一次
                runOnUiThread {
                    //声明一个ObjectAnimator
                    var animators: ObjectAnimator? = null
                    // Count mod 13 equal to 1 slides the tag 400 px right over 500 ms, equal to 0
                    // slides it back, and any other value starts nothing.
                    when {
                        timeNum % chu == 1 -> animators = ObjectAnimator.ofFloat(
                                findViewById<MyFrameLayout>(R.id.mLlPopLayout), "translationX",
                                0f, 400f)
                        timeNum % chu == 0 -> animators = ObjectAnimator.ofFloat(
                                findViewById<MyFrameLayout>(R.id.mLlPopLayout), "translationX", 400f,
                                0f)
                    }
                    animators?.duration = 500
                    animators?.start()
                }
            }
        }
        animTask = task
        // First run after 5 s, then every 5 s until endSchedule cancels the timer.
        animTimer?.schedule(task, 5000, 5000)
    }

    //结束定时任务
    private fun endSchedule() {
        // 从 Timer 中删除所有计划的任务
        animTimer?.cancel()
        // Dropping both references lets a later startSchedule begin with a new timer.
        animTimer = null
        animTask = null
    }

    /**
     * Layout whose views are reached by the synthetic ids and the findViewById calls above.
     */
    override fun getLayoutId(): Int = R.layout.activity_master_say_course_details

    /**
     * 设置软键盘弹起后布局偏移
     */
    override fun needUseSoftInput(): Boolean {
        // Asks the base activity to shift the layout when the keyboard opens.
        return true
    }

    /**
     * Registers the page on EventBus, without which paySuccess would never receive PaySuccess
     * events.
     */
    override fun openEventBus(): Boolean = true
}
