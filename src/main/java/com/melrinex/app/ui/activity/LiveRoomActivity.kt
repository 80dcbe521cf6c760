/*
 * Runs a live room session: fetches the session by tsid, then either asks for the entry fee or
 * joins the group conversation of the EMClient chat SDK. Group messages are read from the local
 * database in pages of 20 into masterMsgList, which feeds the chat controller; msgListener,
 * registered in fetchData and removed in onDestroy, handles incoming ones. A student's text
 * becomes a question whose server answer decides the path: a free question is posted at once, a
 * paid one waits for credit payment or a PaySuccess carrying this page's sign. isMaster, comparing
 * the login uid with dValue, gates the control panel, voice, photos and replies.
 */
package com.melrinex.app.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.google.gson.reflect.TypeToken
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMImageMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import com.hyphenate.chat.EMVoiceMessageBody
import com.hyphenate.util.PathUtil
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.melrinex.app.MyConstants
import com.melrinex.app.R
import com.melrinex.app.adapter.LiveAddPicAdapter
import com.melrinex.app.adapter.LiveCaseAdapter
import com.melrinex.app.adapter.LiveTermAdapter
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.dialog.CommonDialog
import com.melrinex.app.dialog.ShareDialog
import com.melrinex.app.easeui.domain.EaseEmojicon
import com.melrinex.app.easeui.modules.chat.EaseEmojiconMenu
import com.melrinex.app.easeui.modules.chat.interfaces.EaseEmojiconMenuListener
import com.melrinex.app.easeui.utils.EaseCompat
import com.melrinex.app.easeui.utils.EaseFileUtils
import com.melrinex.app.easeui.utils.EaseSmileUtils
import com.melrinex.app.easeui.widget.EaseVoiceRecorderView
import com.melrinex.app.easeui.widget.chatrow.EaseChatRowVoicePlayer
import com.melrinex.app.entity.AskUserBean
import com.melrinex.app.entity.CaseItemBean
import com.melrinex.app.entity.ChatGroupItemBean
import com.melrinex.app.entity.CmdMsgBean
import com.melrinex.app.entity.CreateMasterSayQaBean
import com.melrinex.app.entity.MasterSayQaItemBean
import com.melrinex.app.entity.MasterSayTopBean
import com.melrinex.app.entity.TermItemBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.epoxy.controller.LiveRoomChatController
import com.melrinex.app.ext.G_AVATAR
import com.melrinex.app.ext.G_NICKNAME
import com.melrinex.app.ext.G_UID
import com.melrinex.app.ext.G_UTYPE
import com.melrinex.app.ext.G_VOICE_PERMISSION
import com.melrinex.app.ext.g_BALANCE
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.hideLoading2
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.showLoading2
import com.melrinex.app.ext.showPermissionDialog
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.startWebViewActivity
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
import com.melrinex.app.util.download.manager.AndroidDownloadManager
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyEpoxyRecyclerView
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyRecycleView
import com.melrinex.app.view.MyTextView
import com.permissionx.guolindev.PermissionX
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.math.BigDecimal
import kotlin.jvm.internal.Ref

/**
 * 大师说直播间：群聊（老师发文字、图片、语音），学员提问（公开问答可带图、付费问答），
 * 问答列表、案例、术语与讲义。
 *
 * 入口传入 "data"：TransBean，cValue 为场次 tsid（必需），aValue 为话题 tid，dValue 为老师 uid，eValue 为群 id。
 */
@SuppressLint("SetTextI18n")
class LiveRoomActivity : BaseVmActivity<MasterViewModel>(), EaseEmojiconMenuListener {

    companion object {
        /**
         * Request codes for the camera and the gallery in onActivityResult; the coupon picker uses
         * 1098 on its own.
         */
        const val REQUEST_CODE_CAMERA = 2
        const val REQUEST_CODE_LOCAL = 3
    }

    var mTransBean: TransBean? = null
    /**
     * Group id for sending and for the conversation: empty at first, taken from eValue when given,
     * then replaced by the session's groupID in showSubjectChat.
     */
    var mGroupId: String? = ""
    /**
     * The session answer, kept for sharing and for telling the teacher's messages apart by master
     * UID in toChatItem.
     */
    var shareBean: MasterSayTopBean? = null
    /**
     * Null until enterRoom runs; until then markVoiceListened returns without marking anything.
     */
    var conversation: EMConversation? = null

    //点击间隔控制（消息监听里节流）
    internal val clickIntervalUtil: ClickIntervalUtil by lazy { ClickIntervalUtil() }

    //聊天、问答、控制台列表
    val masterMsgController: LiveRoomChatController by lazy(LiveRoomChatControllerInitializer)
    private val qaListController by lazy(QaListControllerInitializer)
    private val plateControlListController by lazy(PlateControlListControllerInitializer)
    private val caseAdapter: LiveCaseAdapter by lazy(CaseAdapterInitializer)
    private val termAdapter: LiveTermAdapter by lazy(TermAdapterFactory)
    private val addPicAdapter by lazy { LiveAddPicAdapter(this) }
    private val emojiconMenu by lazy { EaseEmojiconMenu(this) }

    /**
     * All loaded chat rows, oldest first: each older page is put in front, and scrollToMsg
     * searches it by timeId.
     */
    val masterMsgList = ArrayList<ChatGroupItemBean>()

    //消息监听
    private val msgListener by lazy { MsgListener(this) }

    //支付
    private val mineViewModel by lazy { MineViewModel() }
    private val payDialog by lazy { PayDialog.getInstance(this) }
    internal val imageUploadViewModel: ImageUploadViewModel by lazy { ImageUploadViewModel() }

    /**
     * 待支付的问答订单或进群订单
     */
    var mCreateQAPayBean: CreateMasterSayQaBean? = null

    //是否为进群付费
    var isEnterPay = false
    /**
     * Coupon picked for the pending order; cleared after a successful payment.
     */
    private var checkCoupon: CouponItemBean? = null
    /**
     * Coupons, balance and credit arrive with the question list and are reused when a student
     * reopens an unpaid question in qaItemClick.
     */
    private var couponList: List<CouponItemBean>? = null
    private var myBalance: String? = null
    private var myCredit: String? = null

    //老师回复时关联的提问
    var askUserBean: AskUserBean? = null

    //问答
    private var currentIndex = 0
    /**
     * 0 means no type chosen and submit refuses; 1 is a public question with pictures; 2 is chat,
     * posted straight to the group.
     */
    private var checkQaType = 0
    /**
     * Which picture slot, 0 to 2, the next upload result fills.
     */
    private var checkImgType = 0
    var imagePath1: String? = null
    var imagePath2: String? = null
    var imagePath3: String? = null
    /**
     * Server paths of uploaded pictures; these, not the local paths, decide which slots show an
     * image and what goes into picture.
     */
    private var netWorkImagePath1: String? = null
    private var netWorkImagePath2: String? = null
    private var netWorkImagePath3: String? = null

    //下载讲义图片：flag 为 true 时可以开始新的下载
    var flag = true
    var liveDownloadTermImg = false
    /**
     * Image of the last tapped term; the download button saves this one.
     */
    private var termImageUrl: String? = null

    private var cameraFile: File? = null
    /**
     * Starts null and after each page moves to that page's first message, the anchor for reading
     * the next, older page.
     */
    private var currentMsgId: String? = null
    private val PAGE_SIZE = 20
    /**
     * Shared player from getInstance, stopped and dropped in onDestroy.
     */
    private var voicePlayer: EaseChatRowVoicePlayer? = null

    override fun getLayoutId(): Int = R.layout.activity_live_room

    override fun createVm(): MasterViewModel = MasterViewModel()

    override fun needUseSoftInput(): Boolean = true

    override fun openEventBus(): Boolean = true

    override fun onResume() {
        super.onResume()
        // PAY_ASK ties PaySuccess events to this screen; paySuccess ignores any event while
        // another sign is set.
        appInstance().payPageSign = "PAY_ASK"
        // The channel is a global, set again on every resume so it names this room whenever this
        // screen is in front.
        MyConstants.PAY_CHANNEL = "app-college-mastertalk" //设置支付来源
    }

    /**
     * 是否为老师本人
     */
    private fun isMaster(): Boolean = !TextUtils.isEmpty(G_UID) && TextUtils.equals(G_UID, mTransBean?.dValue)

    override fun fetchData() {
        super.fetchData()
        mTransBean = intent.getSerializableExtra("data") as? TransBean
        // The session id in cValue is required: without it the screen shows a toast and closes
        // before the message listener is registered.
        if (mTransBean == null || TextUtils.isEmpty(mTransBean?.cValue)) {
            showShortMsg("数据异常")
            finish()
            return
        }
        if (!TextUtils.isEmpty(mTransBean?.eValue)) {
            mGroupId = mTransBean?.eValue
        }
        // Paired with removeMessageListener in onDestroy.
        EMClient.getInstance().chatManager().addMessageListener(msgListener)
        getSubjectChat()
    }

    /**
     * 获取直播间（场次）信息
     */
    private fun getSubjectChat() {
        val hashMap = HashMap<String, String>()
        // The session id comes only from cValue; the answer arrives as masterSaySubjectChatBean
        // and is handled in showSubjectChat.
        hashMap["tsid"] = "${mTransBean?.cValue}"
        vm?.getMasterSaySubjectChat(hashMap)
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        // A global flag cleared while this screen lives and set again in onDestroy.
        MyConstants.MAIN_EASE_NOTIFICATION_OPEN = false
        findViewById<View>(R.id.toolbarLine)?.gone()
        findViewById<FrameLayout>(R.id.commonRightImageLayout)?.visible()
        // The right toolbar image becomes the share button, which uses shareBean once the session
        // has loaded.
        findViewById<FrameLayout>(R.id.commonRightImageLayout)?.singleClickListener { showShareDialog() }

        //聊天列表
        findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList).setControllerAndBuildModels(masterMsgController)
        // Row clicks: type 1 opens the image full screen, type 2 marks a voice message listened;
        // other types and rows that are not chat items are ignored.
        masterMsgController.setBlock { type, data ->
            if (data !is ChatGroupItemBean) return@setBlock
            when (type) {
                1 -> scanBigImage(data.imagesURL ?: "", arrayListOf(data.imagesURL ?: ""))
                2 -> markVoiceListened(data.msgId)
            }
        }

        //问答列表
        findViewById<MyEpoxyRecyclerView>(R.id.mRvQaList).setControllerAndBuildModels(qaListController)
        // Question rows go to qaItemClick; their second action opens ppURL in a web page when one
        // is set.
        qaListController.setBlock { qaItemClick(it) }
        qaListController.setMBlock {
            if (!TextUtils.isEmpty(it.ppURL)) startWebViewActivity(this, it.ppURL)
        }

        //控制台：我处理的排盘、讲义
        findViewById<MyEpoxyRecyclerView>(R.id.mRvPlateControl).setControllerAndBuildModels(plateControlListController)
        plateControlListController.setBlock(PlateControlBeanHandler)
        findViewById<MyRecycleView>(R.id.mRvAddPic).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<MyRecycleView>(R.id.mRvAddPic).adapter = addPicAdapter

        //案例
        findViewById<MyRecycleView>(R.id.mRvCaseList).layoutManager = LinearLayoutManager(this)
        findViewById<MyRecycleView>(R.id.mRvCaseList).adapter = caseAdapter
        caseAdapter.setOnLiveCaseClickListener(object : LiveCaseAdapter.OnLiveCaseClickListener {
            override fun clickItem(item: CaseItemBean?) {
                if (!TextUtils.isEmpty(item?.ppURL)) startWebViewActivity(this@LiveRoomActivity, item?.ppURL)
            }
        })

        //术语
        findViewById<MyRecycleView>(R.id.mRvTermList).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<MyRecycleView>(R.id.mRvTermList).adapter = termAdapter
        termAdapter.setOnLiveTermClickListener(object : LiveTermAdapter.OnLiveTermClickListener {
            override fun clickItem(item: TermItemBean) {
                showTermPic(item)
            }
        })

        //表情
        emojiconMenu.init()
        // The container is emptied first so the emoji menu is its only child.
        findViewById<FrameLayout>(R.id.extendMenuContainer).removeAllViews()
        findViewById<FrameLayout>(R.id.extendMenuContainer).addView(emojiconMenu)
        emojiconMenu.setEmojiconMenuListener(this)

        voicePlayer = EaseChatRowVoicePlayer.getInstance(this)

        initInputListener()
        initQaListener()
        initPayDialog()

        // Each finished upload fills the picture slot chosen last in checkPicFromLocal.
        imageUploadViewModel.liveData.observe(this) { imageUploaded(it) }
        mineViewModel.liveData.observe(this) {
            it?.paySuccessBean?.let { success ->
                hideLoading2()
                // 余额支付没有平台回调，按支付成功事件处理
                if (success) {
                    paySuccess(PaySuccess().apply { platform = "YE" })
                }
            }
        }
    }

    override fun initObserver() {
        super.initObserver()
        // One answer may carry several fields; each non-null one is handled, in the order below.
        vm?.liveData?.observe(this) {
            it?.masterSaySubjectChatBean?.let { bean -> showSubjectChat(bean) }

            it?.masterSayDetailsBean?.let { bean ->
                findViewById<MyTextView>(R.id.mTvMasterName).text = bean.info?.byName
                findViewById<MyImageView>(R.id.mIvMasterHead).loadNormal(bean.info?.photoURL)
            }

            it?.masterSayQaListBean?.let { bean ->
                val own = isMaster()
                // Each row records the tab it was loaded under, whether the viewer is the teacher
                // and whether it is last, e.g. a 3-row list marks only index 2 as last.
                bean.list.forEachIndexed { index, item ->
                    item.indexType = currentIndex
                    item.isOwn = own
                    item.isLast = index == bean.list.size - 1
                }
                couponList = bean.couponList
                myBalance = bean.balance
                myCredit = bean.credit
                // The controller gets a fresh mutable copy of the list.
                qaListController.setData(bean.list.toMutableList())
            }

            it?.masterSayCaseListBean?.let { list -> caseAdapter.setList(list) }

            it?.masterSayTermListBean?.let { list -> termAdapter.setList(list) }

            it?.masterSayNoteBean?.let { note ->
                if (TextUtils.isEmpty(note.info?.content)) {
                    findViewById<MyTextView>(R.id.mTvNote).gone()
                } else {
                    findViewById<MyTextView>(R.id.mTvNote).visible()
                    findViewById<MyTextView>(R.id.mTvNote).text = note.info?.content
                }
            }

            //创建问答
            it?.createMasterSayQaSuccess?.let { qa ->
                when (qa.payWay) {
                    "0" -> {
                        // payWay 0 is free and posts the question at once as askType 1, 1 opens
                        // the credit dialog, 2 opens PayDialog, others do nothing; the text is
                        // read from the form before clearCreateQaDialog empties it.
                        val content = findViewById<MyEditText>(R.id.mEtQaContent).text.toString().trim()
                        sendTxtMessage(1, content, System.currentTimeMillis(), null)
                        showShortMsg("发送成功")
                        clearCreateQaDialog()
                        // Reloads the tab the user had open, so the new question shows in it.
                        switchQaList(currentIndex)
                    }
                    "1" -> showCreditPay(qa)
                    "2" -> showPayDialog(qa)
                    else -> {
                    }
                }
            }

            //铢支付问答
            it?.createMasterSayQaPayBean?.let { success ->
                if (success) {
                    // Credit payment succeeded: the same post and reset as a free question follow,
                    // after the credit dialog is hidden.
                    findViewById<MyFrameLayout>(R.id.mFlPayDialog).gone()
                    // Pending order cleared, so a later submit without a new order shows the error
                    // toast.
                    mCreateQAPayBean = null
                    val content = findViewById<MyEditText>(R.id.mEtQaContent).text.toString().trim()
                    sendTxtMessage(1, content, System.currentTimeMillis(), null)
                    clearCreateQaDialog()
                    switchQaList(currentIndex)
                }
            }

            // Channel payment data asked for in getPayMsg; any exception from pay ends as a
            // failure toast.
            it?.payResultDataVo?.let { payResult ->
                hideLoading2()
                try {
                    payDialog.pay(payResult)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }
            }

            it?.addMasterAttentionSuccess?.let { showShortMsg("订阅成功") }
        }
    }

    /**
     * 直播间信息返回：需付费则先弹出支付框，否则进入群聊
     */
    private fun showSubjectChat(bean: MasterSayTopBean) {
        shareBean = bean
        // The session answer overwrites the intent values, topic id, teacher name and uid, and the
        // group id, which every later request and message use.
        mTransBean?.aValue = bean.TID
        mTransBean?.bValue = bean.master?.byName
        mTransBean?.dValue = bean.master?.UID
        mGroupId = bean.groupID
        if (!TextUtils.isEmpty(bean.Title)) {
            sTitle(bean.Title.toString())
        }
        if (TextUtils.isEmpty(bean.alert)) {
            findViewById<MyLinearLayout>(R.id.mLlTip).gone()
        } else {
            findViewById<MyLinearLayout>(R.id.mLlTip).visible()
            findViewById<MyTextView>(R.id.mTvTip).text = bean.alert
        }
        // 老师才有控制台、语音和更多
        if (isMaster()) {
            findViewById<MyTextView>(R.id.mTvControl).visible()
            findViewById<MyImageView>(R.id.mIvChatMore).visible()
        } else {
            findViewById<MyTextView>(R.id.mTvControl).gone()
            findViewById<MyImageView>(R.id.mIvChatMore).gone()
        }
        // needPay 1 marks this as the entry fee, so paySuccess enters the room afterwards and
        // exitMasterSay, while the flag is set, closes the screen.
        if (TextUtils.equals("1", bean.needPay)) {
            //需要付费加入该群
            isEnterPay = true
            // The entry fee is carried in the same bean type as a question order, so coupons,
            // balance payment and getPayMsg treat both alike.
            val payBean = CreateMasterSayQaBean()
            payBean.amount = bean.amount
            payBean.balance = bean.balance
            payBean.orderID = bean.orderID
            payBean.couponList = bean.couponList
            mCreateQAPayBean = payBean
            // The shared balance is written from the session before the dialog opens.
            g_BALANCE = "${bean.balance}"
            // The entry dialog shows the session description as a tip; question payments in
            // showPayDialog turn the tip off.
            payDialog.setShowTip(true)
            payDialog.setShowTipStr(bean.description)
            payDialog.show()
            payDialog.showCouponLayout(bean.couponList?.toMutableList() ?: ArrayList())
            payDialog.setPrice(bean.amount)
        } else {
            // A free session enters at once; a paid one enters from paySuccess.
            enterRoom()
        }
    }

    /**
     * 进入群聊：加载本地消息、话题信息、问答、案例、术语和讲义
     */
    private fun enterRoom() {
        // Joins by mGroupId, which showSubjectChat has just set from the session.
        conversation = EMClient.getInstance().chatManager().getConversation(mGroupId)
        loadMasterMsgList()
        val tidMap = HashMap<String, String>()
        tidMap["tid"] = "${mTransBean?.aValue}"
        vm?.getMasterTalkInfo(tidMap)
        // Case, term and note lists share one query shape and differ only in type.
        vm?.getMasterSayCaseList(talkInfoParams("case"))
        vm?.getMasterSayTermList(talkInfoParams("term"))
        vm?.getMasterSayNote(talkInfoParams("note"))
        switchQaList(0)
    }

    private fun talkInfoParams(type: String): HashMap<String, String> {
        val map = HashMap<String, String>()
        map["tid"] = "${mTransBean?.aValue}"
        map["tsid"] = "${mTransBean?.cValue}"
        map["type"] = type
        return map
    }

    /**
     * 取消进群付款时离开直播间
     */
    fun exitMasterSay() {
        // Only an unpaid entry fee leaves the screen; cancelling a question payment keeps the user
        // in the room.
        if (isEnterPay) {
            showShortMsg("您已取消付款，正在返回...")
            finish()
        }
    }

    /**
     * 加载本地群消息（老师和学员的消息都在同一列表）
     */
    private fun loadMasterMsgList() {
        // Reads up to PAGE_SIZE messages before the currentMsgId anchor.
        val messageList = conversation?.loadMoreMsgFromDB(currentMsgId, PAGE_SIZE)
        if (!messageList.isNullOrEmpty()) {
            val list = ArrayList<ChatGroupItemBean>()
            for (message in messageList) {
                list.add(toChatItem(message))
            }
            // Older messages go in front so the list stays oldest first, e.g. 20 loaded rows and
            // then a page of 20 older ones puts the new rows at 0 to 19.
            masterMsgList.addAll(0, list)
            masterMsgController.setData(masterMsgList)
            // The page's first message becomes the anchor for the next, older page.
            currentMsgId = messageList[0].msgId
            scrollToBottom()
        }
        // The conversation is marked read even when no message was loaded.
        conversation?.markAllMessagesAsRead()
    }

    private fun toChatItem(message: EMMessage): ChatGroupItemBean {
        val itemBean = ChatGroupItemBean()
        itemBean.UID = message.from
        // Sender-set attributes fill the row; a message without them reads as empty strings, and
        // askType as 0.
        itemBean.nickName = message.getStringAttribute("nickname", "")
        itemBean.photoURL = message.getStringAttribute("avatar_url", "")
        itemBean.timeId = message.getStringAttribute("number", "")
        itemBean.GROUPID = mGroupId
        itemBean.msgId = message.msgId
        // Teacher rows are those whose sender equals the master uid in lower case, e.g. master UID
        // AB12 matches sender ab12.
        itemBean.isMaster = if (TextUtils.equals(message.from, shareBean?.master?.UID?.lowercase())) "1" else "0"
        itemBean.askType = message.getStringAttribute("askType", "0")
        val askUserId = message.getStringAttribute("askUserId", "")
        // A reply carries the question it answers; without askUserId the row has no askUser.
        if (!TextUtils.isEmpty(askUserId)) {
            val askUser = AskUserBean()
            askUser.askUserId = askUserId
            askUser.askName = message.getStringAttribute("askUserName", "")
            askUser.askContent = message.getStringAttribute("askUserContent", "")
            askUser.askAQId = message.getStringAttribute("askID", "")
            itemBean.askUser = askUser
        }
        // Text, image and voice map to msgType 1000, 1001 and 1002; any other body leaves msgType
        // and content unset.
        when (val body = message.body) {
            is EMTextMessageBody -> {
                itemBean.msgType = 1000
                itemBean.content = body.message
            }
            is EMImageMessageBody -> {
                itemBean.msgType = 1001
                itemBean.imagesURL = body.remoteUrl
            }
            is EMVoiceMessageBody -> {
                itemBean.msgType = 1002
                // Voice rows keep the listened flag, which markVoiceListened sets when the row is
                // tapped.
                itemBean.length = body.length
                itemBean.hasRead = message.isListened
                itemBean.voiceURL = body.remoteUrl
            }
        }
        return itemBean
    }

    private fun scrollToBottom() {
        if (masterMsgList.isNotEmpty()) {
            // Posted to the view's queue so the scroll runs after the data set just above has been
            // handed to the list.
            findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList)?.post {
                findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList)?.scrollToPosition(masterMsgList.size - 1)
            }
        }
    }

    private fun markVoiceListened(msgId: String?) {
        // Nothing is marked when the conversation is not loaded or the id is not found.
        val message = conversation?.getMessage(msgId, true) ?: return
        EMClient.getInstance().chatManager().setVoiceMessageListened(message)
    }

    /**
     * 群主推送的提示（cmd 消息 popMessage）
     */
    fun showTipMessage(bean: CmdMsgBean) {
        findViewById<MyLinearLayout>(R.id.mLlTipMsg).visible()
        findViewById<MyTextView>(R.id.mTvTipMsg).text = bean.title
        // The bar's click handler is replaced with one bound to this tip each time a tip arrives.
        findViewById<MyLinearLayout>(R.id.mLlTipMsg).singleClickListener(block = TipMessageClickListener(this, bean))
    }

    private fun initInputListener() {
        findViewById<MyImageView>(R.id.mIvCloseTipMsg).singleClickListener {
            findViewById<MyLinearLayout>(R.id.mLlTipMsg).gone()
        }

        //发送：老师直接发群消息，学员通过提问发送
        findViewById<MyTextView>(R.id.mTvSend).singleClickListener {
            val str = findViewById<MyEditText>(R.id.mEtInput).text.toString().trim()
            if (TextUtils.isEmpty(str)) {
                showShortMsg("请输入内容")
                return@singleClickListener
            }
            // The teacher's text goes straight to the group as askType 0, carrying askUserBean
            // when a reply is open; a student's text goes into the question form instead.
            if (isMaster()) {
                sendTxtMessage(0, str, System.currentTimeMillis(), askUserBean)
            } else {
                findViewById<ConstraintLayout>(R.id.mConSureQuestionLayout).visible()
                findViewById<MyEditText>(R.id.mEtQaContent).setText(str)
            }
            KeyboardUtils.hideSoftInput(this)
            // The input is cleared in both cases; a student's text lives on in mEtQaContent.
            findViewById<MyEditText>(R.id.mEtInput).setText("")
        }

        //表情
        findViewById<MyImageView>(R.id.mIvChatBq).singleClickListener {
            // The emoji panel and the more panel are exclusive: opening one hides the other and
            // the keyboard, tapping an open one closes it.
            val container = findViewById<FrameLayout>(R.id.extendMenuContainer)
            if (container.visibility == View.VISIBLE) {
                container.gone()
            } else {
                KeyboardUtils.hideSoftInput(this)
                findViewById<MyLinearLayout>(R.id.mLlMoreLayout).gone()
                container.visible()
            }
        }

        //更多（拍照、相册），仅老师
        findViewById<MyImageView>(R.id.mIvChatMore).singleClickListener {
            val more = findViewById<MyLinearLayout>(R.id.mLlMoreLayout)
            if (more.visibility == View.VISIBLE) {
                more.gone()
            } else {
                KeyboardUtils.hideSoftInput(this)
                findViewById<FrameLayout>(R.id.extendMenuContainer).gone()
                more.visible()
            }
        }
        findViewById<MyLinearLayout>(R.id.mLlPz).singleClickListener { choosePhotoOrCamera(0) }
        findViewById<MyLinearLayout>(R.id.mLlZp).singleClickListener { choosePhotoOrCamera(1) }

        //语音，仅老师
        findViewById<MyImageView>(R.id.mIvChatVoice).singleClickListener {
            if (!isMaster()) {
                showShortMsg("暂时只有老师可以发送语音")
                return@singleClickListener
            }
            // When G_VOICE_PERMISSION is set the request runs at once; otherwise the explanation
            // dialog is shown first with the same request as its follow-up.
            if (G_VOICE_PERMISSION) {
                VoicePermissionRequest(this).invoke()
            } else {
                showPermissionDialog(this, arrayListOf("麦克风权限", "内存读取及写入权限"), "发送语音消息", VoicePermissionRequest(this))
            }
        }

        //切回文字
        findViewById<MyImageView>(R.id.mIvTxt).singleClickListener {
            findViewById<MyImageView>(R.id.mIvTxt).gone()
            findViewById<MyTextView>(R.id.mTvLongTab).gone()
            findViewById<MyImageView>(R.id.mIvChatVoice).visible()
            findViewById<MyEditText>(R.id.mEtInput).visible()
            findViewById<MyImageView>(R.id.mIvChatBq).visible()
            findViewById<View>(R.id.mLineTemp).visible()
        }

        //按住说话
        findViewById<MyTextView>(R.id.mTvLongTab).setOnTouchListener { v, event ->
            findViewById<EaseVoiceRecorderView>(R.id.voiceRecorder).onPressToSpeakBtnTouch(v, event) { voiceFilePath, voiceTimeLength ->
                sendVoiceMessage(Uri.parse(voiceFilePath), voiceTimeLength)
            }
        }

        //取消回复
        findViewById<MyImageView>(R.id.mIvCloseAsk).singleClickListener {
            // Dropping askUserBean makes the teacher's next message a plain one rather than a
            // reply.
            askUserBean = null
            findViewById<MyLinearLayout>(R.id.mLlAskLayout).gone()
        }

        //讲义图片
        findViewById<MyImageView>(R.id.mIvClosePic).singleClickListener {
            findViewById<MyLinearLayout>(R.id.mLlPic).gone()
        }
        findViewById<MyTextView>(R.id.mTvDownloadPic).singleClickListener {
            downloadTermImg()
        }

        //面板
        findViewById<MyTextView>(R.id.mTvQaList).singleClickListener {
            // Teachers see the not-replied and replied tabs, students the mine tab; the list
            // always reopens on tab 0.
            findViewById<MyFrameLayout>(R.id.mFlQaLayout).visible()
            if (isMaster()) {
                findViewById<MyTextView>(R.id.mTvIndexMy).gone()
                findViewById<MyTextView>(R.id.mTvIndexNotReply).visible()
                findViewById<MyTextView>(R.id.mTvIndexReply).visible()
            } else {
                findViewById<MyTextView>(R.id.mTvIndexMy).visible()
                findViewById<MyTextView>(R.id.mTvIndexNotReply).gone()
                findViewById<MyTextView>(R.id.mTvIndexReply).gone()
            }
            switchQaList(0)
        }
        findViewById<MyImageView>(R.id.mIvCloseQaDialog).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlQaLayout).gone()
        }
        findViewById<MyTextView>(R.id.mTvIndexAll).singleClickListener { switchQaList(0) }
        findViewById<MyTextView>(R.id.mTvIndexMy).singleClickListener { switchQaList(1) }
        findViewById<MyTextView>(R.id.mTvIndexNotReply).singleClickListener { switchQaList(2) }
        findViewById<MyTextView>(R.id.mTvIndexReply).singleClickListener { switchQaList(3) }

        findViewById<MyTextView>(R.id.mTvCaseList).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlCaseLayout).visible()
        }
        findViewById<MyImageView>(R.id.mIvCloseCase).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlCaseLayout).gone()
        }
        findViewById<MyTextView>(R.id.mTvControl).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlControlLayout).visible()
        }
        findViewById<MyImageView>(R.id.mIvCloseControl).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlControlLayout).gone()
        }
    }

    private fun initQaListener() {
        //关闭提问框
        findViewById<MyImageView>(R.id.mIvCloseDialog).singleClickListener {
            clearCreateQaDialog()
        }
        //公开问答
        findViewById<MyLinearLayout>(R.id.mLlLeftCheck).singleClickListener {
            checkQaType = 1
            findViewById<MyImageView>(R.id.mIvLeftCheck).setImageResource(R.mipmap.icon_master_say_check)
            findViewById<MyImageView>(R.id.mIvRightCheck).setImageResource(R.mipmap.icon_master_say_uncheck)
            findViewById<ConstraintLayout>(R.id.mConPicLayout).visible()
        }
        //闲聊
        findViewById<MyLinearLayout>(R.id.mLlRightCheck).singleClickListener {
            // Chat hides the picture area; uploaded paths stay until the form is cleared but are
            // not sent, since only type 1 builds picture.
            checkQaType = 2
            findViewById<MyImageView>(R.id.mIvLeftCheck).setImageResource(R.mipmap.icon_master_say_uncheck)
            findViewById<MyImageView>(R.id.mIvRightCheck).setImageResource(R.mipmap.icon_master_say_check)
            findViewById<ConstraintLayout>(R.id.mConPicLayout).gone()
        }
        //三张图
        findViewById<MyImageView>(R.id.mIvAddPic1).singleClickListener { checkPicFromLocal(0) }
        findViewById<MyImageView>(R.id.mIvAddPic2).singleClickListener { checkPicFromLocal(1) }
        findViewById<MyImageView>(R.id.mIvAddPic3).singleClickListener { checkPicFromLocal(2) }
        findViewById<MyImageView>(R.id.mIvDeletePic1).singleClickListener {
            // Clearing both paths empties the slot, and showDeleteLayout then shows the add icon
            // again.
            imagePath1 = ""
            netWorkImagePath1 = ""
            showDeleteLayout()
        }
        findViewById<MyImageView>(R.id.mIvDeletePic2).singleClickListener {
            imagePath2 = ""
            netWorkImagePath2 = ""
            showDeleteLayout()
        }
        findViewById<MyImageView>(R.id.mIvDeletePic3).singleClickListener {
            imagePath3 = ""
            netWorkImagePath3 = ""
            showDeleteLayout()
        }

        //提交提问
        findViewById<MyTextView>(R.id.mTvDialogSure).singleClickListener {
            // The content must be non-empty and a type chosen before anything is sent.
            val str = findViewById<MyEditText>(R.id.mEtQaContent).text.toString().trim()
            if (TextUtils.isEmpty(str)) {
                showShortMsg("请输入问题内容")
                return@singleClickListener
            }
            if (checkQaType == 0) {
                showShortMsg("请选择问题类型")
                return@singleClickListener
            }
            // Sensitive words are replaced before either path, so the server request and the chat
            // message both carry the filtered text.
            val content = RegularUtils.replaceSensitiveStr(str)
            if (checkQaType == 1) {
                val params: MutableMap<String, Any> = HashMap()
                params["tid"] = mTransBean?.aValue.toString()
                params["tsid"] = mTransBean?.cValue.toString()
                params["content"] = content ?: ""
                val picList = ArrayList<String>()
                // Empty slots are skipped: slots 1 and 3 filled give a two-item picture list, and
                // no picture at all leaves the key out.
                listOf(netWorkImagePath1, netWorkImagePath2, netWorkImagePath3).forEach { path ->
                    if (!TextUtils.isEmpty(path)) picList.add(path.toString())
                }
                if (picList.isNotEmpty()) {
                    params["picture"] = picList
                }
                // The answer arrives as createMasterSayQaSuccess in initObserver, and the form
                // stays open until then.
                vm?.createMasterSayQuestion(params)
            } else {
                //闲聊直接发送
                clearCreateQaDialog()
                KeyboardUtils.hideSoftInput(this)
                // content was captured before the form was cleared above.
                sendTxtMessage(0, content, System.currentTimeMillis(), null)
            }
        }

        //铢支付
        findViewById<MyImageView>(R.id.mIvClose4).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlPayDialog).gone()
        }
        findViewById<MyTextView>(R.id.mTvSubmit4).singleClickListener {
            val payBean = mCreateQAPayBean
            if (payBean == null) {
                showShortMsg("支付异常")
                return@singleClickListener
            }
            // Both values are parsed as numbers, and an unparseable one counts as 0; e.g. credit
            // 10 against amount 12.5 shows the shortage toast.
            val userCredit = payBean.credit?.toFloatOrNull() ?: 0f
            val userPay = payBean.amount?.toFloatOrNull() ?: 0f
            if (userPay > userCredit) {
                showShortMsg("易铢余额不足")
            } else {
                val params: MutableMap<String, Any> = HashMap()
                params["tqid"] = payBean.TQID.toString()
                // Paid by question id TQID, set when the question was created or reopened.
                vm?.masterSayQACreditPay(params)
            }
        }
    }

    private fun initPayDialog() {
        payDialog.setOnDialogDismissListener(PayDialogDismissListener(this))
        payDialog.setCheckCouponCallback {
            ActivityUtils.startActivityForResult(this, Intent(this, CheckUserCouponActivity::class.java).apply {
                putExtra("data", TransBean().apply {
                    // The pending order's coupons go to the picker, whose pick returns through
                    // onActivityResult with 1098 and 1099.
                    coupListValue = mCreateQAPayBean?.couponList?.toMutableList()
                })
            }, 1098)
        }
        payDialog.setCallback {
            // Balance pays the pending order by id with the optional coupon; other channels first
            // fetch payment data in getPayMsg.
            if (payDialog.payByBalance()) {
                val hashMap = HashMap<String, String>()
                // The pending order's id, entry fee and question alike.
                hashMap["doid"] = mCreateQAPayBean?.orderID.toString()
                if (checkCoupon != null) {
                    hashMap["sbmid"] = checkCoupon?.sbmid.toString()
                }
                mineViewModel.payBalance(hashMap)
            } else {
                getPayMsg()
            }
        }
    }

    private fun getPayMsg() {
        // Any exception here, such as a price that is not a number, is caught and no payment
        // request is sent.
        try {
            val requestMap = HashMap<String, String>()
            requestMap["order_no"] = mCreateQAPayBean?.orderID.toString()
            // Exact decimal arithmetic: a price of 8.8 is sent as 880.0.
            val payMoney = BigDecimal(payDialog.getFormerPayPrice().toString())
            requestMap["amount"] = payMoney.multiply(BigDecimal.valueOf(100)).toString()
            requestMap["channel"] = payDialog.getChannel()
            if (checkCoupon != null) {
                requestMap["sbmid"] = checkCoupon?.sbmid.toString()
            }
            vm?.getPayMsg(requestMap)
        } catch (e: Exception) {
        }
    }

    private fun showCreditPay(bean: CreateMasterSayQaBean) {
        // Stored first, since mTvSubmit4 reads this bean to check the credit and pay.
        mCreateQAPayBean = bean
        findViewById<MyTextView>(R.id.mTvLeftMoney).text = "${bean.credit}铢"
        findViewById<MyTextView>(R.id.mTvNeedPay).text = bean.amount
        findViewById<MyFrameLayout>(R.id.mFlPayDialog).visible()
    }

    private fun showPayDialog(bean: CreateMasterSayQaBean) {
        mCreateQAPayBean = bean
        g_BALANCE = "${bean.balance}"
        payDialog.setShowTip(false)
        payDialog.show()
        payDialog.showCouponLayout(bean.couponList?.toMutableList() ?: ArrayList())
        payDialog.setPrice(bean.amount)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess) {
        if (!ActivityUtils.isActivityAlive(this)) return
        // 只处理本页发起的支付
        if (appInstance().payPageSign != "PAY_ASK") return
        showShortMsg("支付成功")
        mCreateQAPayBean = null
        checkCoupon = null
        // The flag is read, then reset before dismiss, so exitMasterSay, if reached from the
        // dismissal, no longer closes the screen.
        val enterPay = isEnterPay
        isEnterPay = false
        payDialog.dismiss()
        if (enterPay) {
            enterRoom()
        } else {
            // Question payment: the text still in the form is now posted to the group as askType
            // 1, then the form is reset and the open tab reloaded.
            val qaText = findViewById<MyEditText>(R.id.mEtQaContent).text.toString().trim()
            sendTxtMessage(1, qaText, System.currentTimeMillis(), null)
            clearCreateQaDialog()
            switchQaList(currentIndex)
        }
    }

    /**
     * 问答列表点击：老师回复待回复的问题；学员支付待支付的问题；已回复的定位到回复消息
     */
    private fun qaItemClick(bean: MasterSayQaItemBean) {
        if (isMaster()) {
            // Status 1, not yet replied, opens a reply: askUserBean is attached to the teacher's
            // next text, voice or image message.
            if (TextUtils.equals("1", bean.Status)) {
                askUserBean = AskUserBean().apply {
                    askUserId = bean.UID
                    askContent = bean.content
                    askName = bean.nickName
                    askAQId = bean.TQID
                }
                // The reply bar shows who asked and what, with emoji rendered, and the question
                // panel closes.
                findViewById<MyLinearLayout>(R.id.mLlAskLayout).visible()
                findViewById<MyTextView>(R.id.mTvAskContent).setText(
                    EaseSmileUtils.getSmiledText(this, "${bean.nickName}：${bean.content}"), TextView.BufferType.SPANNABLE
                )
                findViewById<MyFrameLayout>(R.id.mFlQaLayout).gone()
            } else {
                // Any other status jumps to the message linked by msg_id.
                scrollToMsg(bean.msg_id)
            }
        } else {
            // For students, status 0 reopens payment with the list's coupons, balance and credit,
            // and status 2 records the view and jumps to the answer; other statuses do nothing.
            when (bean.Status) {
                "0" -> {
                    val payBean = CreateMasterSayQaBean()
                    payBean.amount = bean.amount
                    payBean.orderID = bean.orderID
                    payBean.TQID = bean.TQID
                    payBean.couponList = couponList
                    payBean.credit = myCredit
                    payBean.balance = myBalance
                    // The question text is put back in the form because paySuccess and the credit
                    // path post whatever the form holds.
                    findViewById<MyEditText>(R.id.mEtQaContent).setText(bean.content)
                    when (bean.payWay) {
                        "1" -> showCreditPay(payBean)
                        "2" -> showPayDialog(payBean)
                        else -> {
                        }
                    }
                }
                "2" -> {
                    val params = HashMap<String, String>()
                    params["tqid"] = bean.TQID.toString()
                    // viewQuestion is sent before the jump, whether or not the message is found.
                    vm?.viewQuestion(params)
                    scrollToMsg(bean.msg_id)
                }
                else -> {
                }
            }
        }
    }

    private fun scrollToMsg(msgId: String?) {
        if (TextUtils.isEmpty(msgId)) {
            showShortMsg("数据异常")
            return
        }
        // Matched against the number attribute, said plus send time, not the chat SDK's msgId; the
        // last match wins.
        var position = -1
        masterMsgList.forEachIndexed { index, item ->
            if (TextUtils.equals(msgId, item.timeId)) position = index
        }
        // Not found, e.g. the message is on an older page not yet loaded: nothing scrolls and the
        // panel stays open.
        if (position >= 0) {
            findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList).scrollToPosition(position)
            findViewById<MyFrameLayout>(R.id.mFlQaLayout).gone()
        }
    }

    /**
     * 问答列表切换：0 全部，1 我的，2 待回复，3 已回复
     */
    private fun switchQaList(index: Int) {
        currentIndex = index
        // The open tab is drawn in the highlight colour and the others in black, by list position.
        val tabs = listOf(R.id.mTvIndexAll, R.id.mTvIndexMy, R.id.mTvIndexNotReply, R.id.mTvIndexReply)
        tabs.forEachIndexed { i, id ->
            findViewById<MyTextView>(id).setTextColor(Color.parseColor(if (i == index) "#C58400" else "#000000"))
        }
        val hashMap = HashMap<String, String>()
        hashMap["tid"] = mTransBean?.aValue.toString()
        hashMap["tsid"] = mTransBean?.cValue.toString()
        // Tab to query: 0 gives status 0 and ismy 0, 1 gives status 0 and ismy 1, 2 gives status
        // 1, 3 gives status 2.
        hashMap["status"] = when (index) {
            2 -> "1"
            3 -> "2"
            else -> "0"
        }
        hashMap["ismy"] = if (index == 1) "1" else "0"
        vm?.getMasterSayQaList(hashMap)
    }

    private fun clearCreateQaDialog() {
        // Everything the question form holds is reset, including the pictures, which
        // showDeleteLayout then draws as empty.
        checkQaType = 0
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
        showDeleteLayout()
    }

    /**
     * 提问图片：选择后上传（PicFromLocalResultListener）
     */
    private fun checkPicFromLocal(type: Int) {
        // Remembered so imageUploaded knows which slot the uploaded path fills.
        checkImgType = type
        // One compressed image per pick; the slot index goes to the result listener as well.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .selectionMode(PictureConfig.SINGLE)
            .isCompress(true)
            .imageEngine(GlideEngine.createGlideEngine())
            .forResult(PicFromLocalResultListener(type, this))
    }

    private fun imageUploaded(model: ImageUploadViewModel.ImageModel?) {
        // Loading is hidden even for a failed upload; an empty path leaves the slots as they were.
        hideLoading2()
        val path = model?.path
        if (TextUtils.isEmpty(path)) return
        when (checkImgType) {
            0 -> netWorkImagePath1 = path
            1 -> netWorkImagePath2 = path
            2 -> netWorkImagePath3 = path
        }
        showDeleteLayout()
    }

    private fun showDeleteLayout() {
        val paths = listOf(netWorkImagePath1, netWorkImagePath2, netWorkImagePath3)
        val images = listOf(R.id.mIvAddPic1, R.id.mIvAddPic2, R.id.mIvAddPic3)
        val deletes = listOf(R.id.mIvDeletePic1, R.id.mIvDeletePic2, R.id.mIvDeletePic3)
        paths.forEachIndexed { i, path ->
            val image = findViewById<MyImageView>(images[i])
            // A slot shows its uploaded image with the delete button, or the add icon without it.
            if (TextUtils.isEmpty(path)) {
                image.setImageResource(R.mipmap.tb_addimg)
                findViewById<MyImageView>(deletes[i]).gone()
            } else {
                image.loadNormal(path)
                findViewById<MyImageView>(deletes[i]).visible()
            }
        }
    }

    /**
     * 点击术语：显示讲义图片，可保存
     */
    private fun showTermPic(item: TermItemBean) {
        termImageUrl = item.imageURL
        liveDownloadTermImg = false
        findViewById<MyTextView>(R.id.mTvPicName).text = item.name
        // A term without an image hides the picture panel, but termImageUrl is still replaced, so
        // the download button then does nothing.
        if (TextUtils.isEmpty(item.imageURL)) {
            findViewById<MyLinearLayout>(R.id.mLlPic).gone()
        } else {
            findViewById<MyLinearLayout>(R.id.mLlPic).visible()
            findViewById<MyImageView>(R.id.mIvTermPic).loadNormal(item.imageURL)
        }
    }

    private fun downloadTermImg() {
        val url = termImageUrl ?: return
        // flag is false while a download runs, so extra taps start nothing.
        if (TextUtils.isEmpty(url) || !flag) return
        // An explanation dialog comes first, then the storage permissions; a refusal shows a
        // dialog offering the settings.
        showPermissionDialog(this, arrayListOf("内存读取及写入权限"), "保存图片") {
            PermissionX.init(this)
                .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request { allGranted, _, _ ->
                    if (allGranted) {
                        flag = false
                        showLoading2()
                        // A time-stamped name keeps each saved copy distinct.
                        val manager = AndroidDownloadManager(this, url, "live_term_${System.currentTimeMillis()}.jpg")
                        manager.setListener(DownloadImageListener(this))
                        manager.download()
                    } else {
                        val dialog = CommonDialog.getInstance()
                        dialog.showInActivity(this)
                        dialog.title("您拒绝了内存读取及写入权限\n如需保存图片请重新赋予权限")
                        dialog.enterText("去设置")
                        dialog.cancelText("取消")
                        dialog.setOnClick(DownloadImgPermissionCallback)
                    }
                }
        }
    }

    /**
     * 文字消息
     */
    private fun sendTxtMessage(msgType: Int?, content: String?, time: Long?, askBean: AskUserBean?) {
        // Filtered again here, so every sent text passes the sensitive-word replacement even when
        // the caller filtered it already.
        val content1 = RegularUtils.replaceSensitiveStr(content)
        val message = EMMessage.createTxtSendMessage(content1, mGroupId)
        message.chatType = EMMessage.ChatType.GroupChat
        // The number attribute is said followed by the given time, and it is what scrollToMsg
        // compares msg_id with.
        message.setAttribute("number", "said$time")
        // askType 1 marks a question posted after creation, 0 a teacher message or chat.
        message.setAttribute("askType", msgType.toString())
        askBean?.let { setAskAttribute(message, it) }
        sendOtherAttribute(message)
        // The box holds the group id as it is at send time and is handed to the callback with the
        // message.
        val groupId = Ref.ObjectRef<String>()
        groupId.element = mGroupId
        message.setMessageStatusCallback(LiveRoomSendTxtCallback(this, message, content1, msgType, time, askBean, groupId))
        EMClient.getInstance().chatManager().sendMessage(message)
    }

    /**
     * 语音消息（老师）
     */
    private fun sendVoiceMessage(filePath: Uri, voiceTimeLength: Int) {
        val message = EMMessage.createVoiceSendMessage(filePath, voiceTimeLength, mGroupId)
        message.chatType = EMMessage.ChatType.GroupChat
        val number = "said" + System.currentTimeMillis()
        message.setAttribute("number", number)
        // Voice and image replies get askType 0 only while a reply is open; otherwise the
        // attribute is absent and toChatItem reads it as 0.
        askUserBean?.let {
            setAskAttribute(message, it)
            message.setAttribute("askType", "0")
        }
        sendOtherAttribute(message)
        val groupId = Ref.ObjectRef<String>()
        groupId.element = mGroupId
        message.setMessageStatusCallback(LiveRoomSendVoiceCallback(this, message, voiceTimeLength, number, groupId))
        EMClient.getInstance().chatManager().sendMessage(message)
    }

    /**
     * 图片消息（老师）
     */
    private fun sendImageMessage(imageUri: Uri) {
        val message = EMMessage.createImageSendMessage(imageUri, true, mGroupId)
        message.chatType = EMMessage.ChatType.GroupChat
        val number = "said" + System.currentTimeMillis()
        message.setAttribute("number", number)
        askUserBean?.let {
            setAskAttribute(message, it)
            message.setAttribute("askType", "0")
        }
        sendOtherAttribute(message)
        message.setMessageStatusCallback(SendMasterCameraCallback(this, message, number, mGroupId ?: ""))
        EMClient.getInstance().chatManager().sendMessage(message)
    }

    private fun setAskAttribute(message: EMMessage, askBean: AskUserBean) {
        // Only non-empty fields are written, so receivers read empty defaults for the rest.
        if (!TextUtils.isEmpty(askBean.askUserId)) message.setAttribute("askUserId", askBean.askUserId)
        if (!TextUtils.isEmpty(askBean.askName)) message.setAttribute("askUserName", askBean.askName)
        if (!TextUtils.isEmpty(askBean.askContent)) message.setAttribute("askUserContent", askBean.askContent)
        if (!TextUtils.isEmpty(askBean.askAQId)) message.setAttribute("askID", askBean.askAQId)
    }

    private fun sendOtherAttribute(message: EMMessage) {
        // Every outgoing message carries the sender's nickname and avatar, which toChatItem reads
        // on the receiving side.
        message.setAttribute("nickname", G_NICKNAME)
        message.setAttribute("avatar_url", G_AVATAR)
        message.setAttribute("user_type", G_UTYPE)
        message.setAttribute("orderID", "")
        message.setAttribute("platform", "Android")
    }

    /**
     * type 0 拍照，其它相册；需要相机和存储权限
     */
    private fun choosePhotoOrCamera(type: Int) {
        showPermissionDialog(this, arrayListOf("拍照权限", "照片读取权限"), "发送图片") {
            PermissionX.init(this)
                .permissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request { allGranted, _, _ ->
                    if (allGranted) {
                        // type 0 shoots into a file first; any other type opens the gallery under
                        // REQUEST_CODE_LOCAL.
                        if (type == 0) selectPicFromCamera() else EaseCompat.openImage(this, REQUEST_CODE_LOCAL)
                    } else {
                        val dialog = CommonDialog.getInstance()
                        dialog.showInActivity(this)
                        dialog.title("您拒绝了拍照或图片读取权限\n如需完整体验大师说功能请重新赋予权限")
                        dialog.enterText("去设置")
                        dialog.cancelText("取消")
                        dialog.setOnClick(ChoosePhotoSettingsCallback)
                    }
                }
        }
    }

    private fun selectPicFromCamera() {
        // Named after the current chat user plus the time, under the SDK's image path; parent
        // folders are made before the camera writes.
        val file = File(PathUtil.getInstance().imagePath, EMClient.getInstance().currentUser + System.currentTimeMillis() + ".jpg")
        cameraFile = file
        file.parentFile?.mkdirs()
        // The camera writes into cameraFile through a content URI, which onActivityResult checks
        // before sending.
        startActivityForResult(
            Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, EaseCompat.getUriForFile(this, file)),
            REQUEST_CODE_CAMERA
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Camera and gallery results need RESULT_OK; the coupon result below is checked by its own
        // codes.
        if (resultCode == Activity.RESULT_OK) {
            findViewById<MyLinearLayout>(R.id.mLlMoreLayout).gone()
            when (requestCode) {
                REQUEST_CODE_CAMERA -> {
                    // Sent only if the camera actually wrote the file.
                    if (cameraFile?.exists() == true) sendImageMessage(Uri.parse(cameraFile?.absolutePath))
                }
                REQUEST_CODE_LOCAL -> {
                    val imageUri = data?.data
                    if (imageUri != null) {
                        // An existing file path resolved from the URI is preferred; otherwise the
                        // content URI itself is sent.
                        val filePath = EaseFileUtils.getFilePath(this, imageUri)
                        if (!TextUtils.isEmpty(filePath) && File(filePath).exists()) {
                            sendImageMessage(Uri.parse(filePath))
                        } else {
                            sendImageMessage(imageUri)
                        }
                    }
                }
            }
        }
        //选择优惠券
        if (requestCode == 1098 && resultCode == 1099) {
            // A missing or non-coupon extra returns without touching the current coupon.
            val couponItemBean = data?.getSerializableExtra("data") as? CouponItemBean ?: return
            checkCoupon = couponItemBean
            payDialog.setCouponShow(couponItemBean)
            // The price is set again from the pending order once the coupon is shown.
            payDialog.setPrice(mCreateQAPayBean?.amount)
        }
    }

    /**
     * 分享直播间
     */
    private fun showShareDialog() {
        ShareDialog.getInstance(this).apply {
            show()
            // Share fields come from the session answer; before it arrives they are all null.
            setShareData(shareBean?.shareTitle, shareBean?.shareDesc, null, shareBean?.shareURL, shareBean?.shareImage)
        }
    }

    private fun scanBigImage(img: String, list: List<String>) {
        // The tapped image and a one-item list of it are passed to the viewer.
        val intent = Intent(this, LookImageActivity::class.java)
        intent.putExtra("data", TransBean().apply {
            aValue = img
            qValue = list.toMutableList()
        })
        ActivityUtils.startActivity(intent)
    }

    override fun onExpressionClicked(emojicon: Any) {
        // Only small emoji with text are appended to the input; big expressions are ignored here.
        if (emojicon is EaseEmojicon && emojicon.type != EaseEmojicon.Type.BIG_EXPRESSION && !TextUtils.isEmpty(emojicon.emojiText)) {
            findViewById<MyEditText>(R.id.mEtInput).append(EaseSmileUtils.getSmiledText(this, emojicon.emojiText))
        }
    }

    fun onEmojiconInputEvent(emojiContent: String?) {
    }

    override fun onEmojiconDeleteEvent() {
        val text = findViewById<MyEditText>(R.id.mEtInput).text
        if (text != null && text.isNotEmpty()) {
            // Removes one character from the end; an empty input is left as it is.
            text.delete(text.length - 1, text.length)
        }
    }

    fun onSendClickBefore(content: String?): Boolean = true

    fun onSendClickAfter(content: String?) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Restores the flag cleared in onCreateV and detaches the listener added in fetchData.
        MyConstants.MAIN_EASE_NOTIFICATION_OPEN = true
        EMClient.getInstance().chatManager().removeMessageListener(msgListener)
        // Errors from stopping the voice player are caught and dropped.
        try {
            voicePlayer?.stop()
            voicePlayer = null
        } catch (e: Exception) {
        }
    }
}
