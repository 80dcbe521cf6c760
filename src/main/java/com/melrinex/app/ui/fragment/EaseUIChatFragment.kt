/*
 * Runs one chat conversation screen, either one-to-one or group, on top of an EaseChatLayout.
 * fetchData reads the conversation id and type from the arguments and starts the first request.
 * onCreateV relies on those fields, registers the view-model observers, and then sets up the list,
 * listeners and message loading. In a one-to-one chat, a chain of replies fills mChatBean, then
 * the peer's profile, then master details. Each step rebuilds the input menu, the voice-call
 * button and the service picker. A paid service order goes through the picker and send button,
 * then createOrderVo, the pay dialog callback and payResultDataVo. Unsent input is saved as a
 * draft in onStop and restored in initView under the same key.
 */
package com.melrinex.app.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.alibaba.fastjson.JSON
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.UriUtils
import com.hyphenate.EMValueCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMGroup
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import com.hyphenate.util.EMLog
import com.hyphenate.util.PathUtil
import com.hyphenate.util.VersionUtils
import com.permissionx.guolindev.PermissionX
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.melrinex.app.MyConstants
import com.melrinex.app.R
import com.melrinex.app.bean.GroupMemberBean
import com.melrinex.app.db.HXUnSendText
import com.melrinex.app.db.HXUser
import com.melrinex.app.db.db.save
import com.melrinex.app.db.findHxUserFirstData
import com.melrinex.app.db.findUnSendTextData
import com.melrinex.app.dialog.CommonDialog
import com.melrinex.app.dialog.ItemSelectDialog
import com.melrinex.app.easeui.modules.chat.EaseChatLayout
import com.melrinex.app.easeui.modules.chat.EaseChatMessageListLayout
import com.melrinex.app.easeui.modules.chat.EaseChatPrimaryMenu
import com.melrinex.app.easeui.modules.chat.interfaces.IChatExtendMenu
import com.melrinex.app.easeui.modules.chat.interfaces.OnAddMsgAttrsBeforeSendEvent
import com.melrinex.app.easeui.modules.chat.interfaces.OnChatLayoutListener
import com.melrinex.app.easeui.modules.chat.interfaces.OnChatRecordTouchListener
import com.melrinex.app.easeui.modules.chat.interfaces.OnMenuChangeListener
import com.melrinex.app.easeui.modules.chat.interfaces.OnTranslateMessageListener
import com.melrinex.app.easeui.modules.menu.EasePopupWindowHelper
import com.melrinex.app.easeui.modules.menu.MenuItemBean
import com.melrinex.app.easeui.utils.EaseCommonUtils
import com.melrinex.app.easeui.utils.EaseCompat
import com.melrinex.app.easeui.utils.EaseFileUtils
import com.melrinex.app.entity.CheckReplyBean
import com.melrinex.app.entity.CreateOrderVo
import com.melrinex.app.entity.EventMessageStatusUpdateBean
import com.melrinex.app.entity.ItemBean
import com.melrinex.app.entity.MasterDetailsBean
import com.melrinex.app.entity.MasterServiceItemBean
import com.melrinex.app.entity.MessageClickBean
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.entity.ReplyBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.entity.VoiceChatClickRenewBean
import com.melrinex.app.ext.G_AVATAR
import com.melrinex.app.ext.G_NICKNAME
import com.melrinex.app.ext.G_SERVICE
import com.melrinex.app.ext.G_UID
import com.melrinex.app.ext.G_UTYPE
import com.melrinex.app.ext.IS_ADMIN
import com.melrinex.app.ext.IS_MASTER
import com.melrinex.app.ext.IS_USER
import com.melrinex.app.ext.checkOne2oneVoiceChatPermission
import com.melrinex.app.ext.createMyAgoraInfoBean
import com.melrinex.app.ext.createPeerAgoraInfoBean
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.hideLoading2
import com.melrinex.app.ext.one2oneVoiceChatBinder
import com.melrinex.app.ext.showLoading2
import com.melrinex.app.ext.showPermissionDialog
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.startCommonReplyDetailActivity
import com.melrinex.app.ext.startUpdateMasterActivity
import com.melrinex.app.ext.startUserEvaluateActivity
import com.melrinex.app.ext.startVoiceChatActivity
import com.melrinex.app.ext.visible
import com.melrinex.app.library.http.ZDXHttpPresenter
import com.melrinex.app.library.http.ZDXHttpView
import com.melrinex.app.library.pay.PayDialog
import com.melrinex.app.library.pay.entity.CouponItemBean
import com.melrinex.app.mvvm.vm.MasterViewModel
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.ui.activity.AppreciatedMasterActivity
import com.melrinex.app.ui.activity.AskQuestionActivity
import com.melrinex.app.ui.activity.ConfirmMasterOrderActivity
import com.melrinex.app.ui.activity.EditQuickReplyActivity
import com.melrinex.app.ui.activity.FeedbackActivity
import com.melrinex.app.ui.activity.GroupDetailActivity
import com.melrinex.app.ui.activity.OrderTimeActivity
import com.melrinex.app.ui.activity.QuickReplyActivity
import com.melrinex.app.ui.activity.VoiceChatRenewActivity
import com.melrinex.app.util.RegularUtils
import com.melrinex.app.view.HandScrollLinearLayout
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView

import kotlinx.android.synthetic.main.fragment_ease_ui_fragment.*

import java.io.File
import java.math.BigDecimal

/**
 * The fragment registers itself with the chat layout as five listener types in initListener. It
 * also serves as the ZDXHttpView that receives the group-member request, which uses request code
 * 666.
 */
class EaseUIChatFragment : EaseUIBaseFragment(),
    OnChatLayoutListener,
    OnMenuChangeListener,
    OnAddMsgAttrsBeforeSendEvent,
    OnChatRecordTouchListener,
    OnTranslateMessageListener,
    ZDXHttpView {

    /**
     * Set from oinfo.isVoicecall == "1" when the quick-reply data arrives. initVoiceChat needs it
     * before the voice button can be shown.
     */
    var hasVoiceChat = false
    /**
     * Holds the parsed group-member response from request 666; its data list size becomes
     * groupNumCount.
     */
    private var memberBean: GroupMemberBean? = null
    /**
     * Stays null until the member list arrives in onHttpSuccess. The title with a count, as
     * "name(n)", is only drawn once both this and titleName are known. Whichever of the three
     * title paths finishes last draws it.
     */
    var groupNumCount: Int? = null
    /**
     * Filled with the group name, either from the group info observer or from the server group
     * lookup in onCreateV.
     */
    var titleName: String? = null
    /**
     * Order id copied from mChatBean.oinfo.DOID and passed as "doid" to the voice renewal screen.
     */
    private var doid = ""
    /**
     * The three peer-role flags come from mChatBean.fromUtype: "1" sets heIsUser, "2" heIsMaster
     * and "3" heIsAdmin. At most one is true, and all are false before the data arrives.
     */
    var heIsUser = false // 是否是用户
    var heIsMaster = false
    var heIsAdmin = false //是否是管理

    /**
     * Built lazily on first use from mActivity. It is nullable, so every call goes through a safe
     * call.
     */
    private val payDialog: PayDialog? by lazy { PayDialog.getInstance(mActivity) }
    /**
     * Replaced with a new instance every time switchInputLayout runs, and installed into the chat
     * input menu at the end of that method.
     */
    private var chatPrimaryMenu: EaseChatPrimaryMenu? = null
    /**
     * Parallel to serviceOptionsItems: label i in the picker describes masterServiceList[i], so
     * the picker's first index selects directly from this list.
     */
    private val masterServiceList = arrayListOf<MasterServiceItemBean?>()
    private var serviceOptionsItems = arrayListOf<String>()
    /**
     * Built on the first tap of mFlCheckService and reused afterwards; the isInitialized check
     * guards the lateinit access.
     */
    private lateinit var serviceOptions: OptionsPickerView<String>
    /**
     * Current picker choice. It is null until master details load, then reset to entry 0, the DPID
     * "8888" any-amount entry. The send button branches on its DPID.
     */
    private var checkServiceBean: MasterServiceItemBean? = null

    /**
     * Filled from the quickReplyBean response. Voice chat, reply lists, order status, evaluation
     * and the plate panel all read from it, and each treats null as "not yet available".
     */
    private var mChatBean: CheckReplyBean? = null
    private var mMasterDetailsBean: MasterDetailsBean? = null
    /**
     * Kept from the createOrderVo response so the pay dialog callback can send its orderID as
     * "doid" or "order_no".
     */
    private var mCreateOrderVo: CreateOrderVo? = null
    /**
     * Only created for group chats in onCreateV, where it requests the member list.
     */
    private var httpPresenter: ZDXHttpPresenter? = null
    private val mineViewModel by lazy { MineViewModel() }
    private val masterViewModel by lazy { MasterViewModel() }

    /**
     * These four lazies read the global profile values on first access and keep them for the
     * fragment's lifetime. A later change to the globals is not seen here.
     */
    private val mUid: String by lazy { G_UID }
    private val mNickName: String by lazy { G_NICKNAME }
    private val mUType: String by lazy { G_UTYPE }
    private val mUAvatar: String by lazy { G_AVATAR }

    /**
     * conversationId is the peer uid or the group id, taken from the arguments. It is also the
     * "muid", "uids" or "groupIDs" value in every request here.
     */
    private var conversationId = ""
    /**
     * 1 means one-to-one; the other branches treat any other value as a group, and onCreateV
     * checks 2 explicitly for group-only work.
     */
    private var chatType = 1
    private var historyMsgId = ""
    /**
     * Copied into every message sent through insertCommonAttribute as the "orderID" attribute.
     */
    private var orederId = ""
    private var isRoam = false
    /**
     * Set true at the end of initData, so onResume only refreshes the message list after the chat
     * layout has been initialised.
     */
    private var isMessageInit = false

    /**
     * onActivityResult dispatches on REQUEST_CODE_CAMERA, REQUEST_CODE_LOCAL and
     * REQUEST_CODE_SELECT_VIDEO.
     */
    companion object {
        val REQUEST_CODE_MAP = 1
        val REQUEST_CODE_CAMERA = 2
        val REQUEST_CODE_LOCAL = 3
        val REQUEST_CODE_DING_MSG = 4
        val REQUEST_CODE_SELECT_VIDEO = 11
        val REQUEST_CODE_SELECT_FILE = 12
        val TAG = "EaseUIChatFragment"
    }

    /**
     * Outer listener that bubble, avatar and error callbacks are forwarded to. When it is unset,
     * bubble clicks report false, meaning not handled.
     */
    private var listener: OnChatLayoutListener? = null


    fun setOnChatLayoutListener(listener: OnChatLayoutListener) {
        this.listener = listener
    }

    /**
     * Copies the arguments into fields before any view work, then starts the request chain through
     * getChatInfo. onCreateV reads chatType and conversationId, so these values must be in place
     * before it runs.
     */
    override fun fetchData() {
        arguments?.let {
            conversationId = it.getString("conversationId", "")
            chatType = it.getInt("chatType")
            historyMsgId = it.getString("history_msg_id", "")
            orederId = it.getString("orderID", "")
            isRoam = it.getBoolean("isRoaming", false)
        }
        // With no conversation id the screen cannot address anything, so a toast is shown and the
        // host activity is finished.
        if (TextUtils.isEmpty(conversationId)) {
            ToastUtils.showShort("数据异常")
            mActivity.finish()
        }
        getChatInfo()
    }

    /**
     * 获取老师资料
     */
    private fun getMasterDetails() {
        // Asks for the master's profile keyed by conversationId. The reply lands in the
        // masterDetailsBean branch of the master observer, which fills the service picker lists.
        val map = HashMap<String, String>()
        map["muid"] = conversationId
        masterViewModel.getMasterDetails(map, true)
    }

    /**
     * 获取对方资料
     */
    private fun getOtherPartyInfo() {
        // A one-to-one chat requests the peer's profile by "uids", and the reply arrives as
        // hxUserInfo. Otherwise only the group lookup by "groupIDs" is sent, and the "uids" map is
        // left unused.
        val map = HashMap<String, String>()
        map["uids"] = conversationId
        if (chatType == 1) {
            mineViewModel.getHxUserInfo(map)
        } else {
            //群聊，获取群聊资料
            val map1 = HashMap<String, String>()
            map1["groupIDs"] = conversationId
            mineViewModel.getCheckGroupChat(map1)
        }
    }

    /**
     * 获取初始信息 用于后续展现
     */
    private fun getChatInfo() {
        // A one-to-one chat starts with the quick-reply list; that observer then calls
        // getOtherPartyInfo. A group chat skips that step: it shows the more button and requests
        // group data at once. The more button opens GroupDetailActivity with the group id.
        val map = HashMap<String, String>()
        map["muid"] = conversationId
        if (chatType == 1) {
            mineViewModel.getQuickReplyList(map)
        } else {
            mFlTitleMore.visible()

            //群聊，获取群聊资料
            val map1 = HashMap<String, String>()
            map1["groupIDs"] = conversationId
            mineViewModel.getCheckGroupChat(map1)

            mFlTitleMore.setOnClickListener {
                val intent = Intent(mActivity, GroupDetailActivity::class.java)
                intent.putExtra("groupId", conversationId)
                startActivity(intent)
            }
        }
    }

    /**
     * Configures mWebView, which shows the oinfo.ppURL page inside the mLinOpenPlate panel. It
     * enables DOM storage, databases and JavaScript, and turns off zoom.
     */
    private fun initWebView() {
        val setting = mWebView.settings
        setting.setAllowFileAccess(true)
        setting.domStorageEnabled = true // 打开本地缓存提供JS调用
        setting.databaseEnabled = true // 打开数据库
        setting.setSupportZoom(false)
        setting.useWideViewPort = true//设置此属性，可任意比例缩放
        setting.loadWithOverviewMode = true
        setting.defaultTextEncodingName = "utf-8"
        // 容器参数配置
        setting.setLoadsImagesAutomatically(true)
        setting.setLoadWithOverviewMode(true)

        // LOAD_NO_CACHE makes every loadUrl fetch the page from the network instead of a stored
        // copy.
        setting.cacheMode = WebSettings.LOAD_NO_CACHE
        setting.javaScriptEnabled = true//可使用JavaScript来创建
        // Exposes this fragment object to scripts on the loaded page under the name "Gaorenhui".
        mWebView.addJavascriptInterface(this, "Gaorenhui")
    }

    /**
     * The order here matters. The observers are registered before initView, initListener and
     * initData, so replies to the request sent in fetchData are handled once they are emitted. The
     * pay callback is attached after the dialog exists.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        // The toolbar divider is optional in the layout, so a missing view is tolerated.
        val toolbarLine: View? = requireView().findViewById(R.id.toolbarLine)
        if (toolbarLine != null) {
            toolbarLine.gone()
        }

        // Group chats also fetch the member list through the HTTP presenter. Request code 666 is
        // what onHttpSuccess switches on to build the member count.
        if (chatType == 2) {
            httpPresenter = ZDXHttpPresenter(this)
            httpPresenter?.getGroupMember(666, "?group_id=$conversationId")
        }

        initWebView()

        // The back button finishes the host activity rather than popping the fragment.
        requireView().findViewById<FrameLayout>(R.id.commonBack)?.singleClickListener {
            mActivity.finish()
        }

        // One observer serves every field of the mine view model's state. Each non-null field runs
        // its own block, so a single emission can trigger several of the branches below.
        mineViewModel.liveData.observe(this, Observer {

            // The peer-profile reply takes only the first record. It updates the cached HXUser,
            // sets the title, saves the record, then rebuilds the input menu for the peer's user
            // type.
            it?.hxUserInfo?.let { hxUserInfo ->
                if (hxUserInfo.isNotEmpty()) {
                    val data = hxUserInfo[0]
                    val photoURL = data.photoURL ?: ""
                    val nickName = data.nickName ?: ""
                    val utype = data.utype ?: ""
                    // Reuses the cached row for this conversation if one exists; otherwise it
                    // creates a new one keyed by conversationId.
                    var hxUser = findHxUserFirstData(conversationId)
                    if (hxUser == null) {
                        hxUser = HXUser()
                        hxUser.uid = conversationId
                    }
                    hxUser.avatar = photoURL


                    // A one-to-one title is just the nickname. A group title is stored in
                    // titleName and drawn with the count only if the member count has already
                    // arrived.
                    if (chatType == 1) {
                        nickName.sTitle()
                    } else {
                        Handler().post {
                            EMClient.getInstance().groupManager()?.getGroup(conversationId)?.memberCount?.toString()
                            titleName = nickName
                            if (groupNumCount != null) {
                                (nickName + "(" + groupNumCount + ")").sTitle()
                            }
                        }
                    }
                    hxUser.name = nickName
                    hxUser.type = utype
                    hxUser.save()
                    // utype is converted with toString. A null type becomes the text "null", which
                    // matches no case in switchInputLayout, so only the base menus appear.
                    switchInputLayout(data.utype.toString())

                    // Only a peer of type "2" loads master details, so the service picker lists
                    // stay empty for other peers.
                    if (TextUtils.equals("2", utype)) {
                        getMasterDetails()
                    }
                }
            }

            // The quick-reply response is the central chat state. It sets the role flags, doid and
            // voice availability, refreshes the voice button, then requests the peer profile.
            it?.quickReplyBean?.let { data ->
                mChatBean = data
                heIsAdmin = mChatBean?.fromUtype == "3"
                heIsMaster = mChatBean?.fromUtype == "2"
                heIsUser = mChatBean?.fromUtype == "1"
                doid = mChatBean?.oinfo?.DOID ?: ""
                hasVoiceChat = mChatBean?.oinfo?.isVoicecall == "1"

                initVoiceChat()

                // This must come after mChatBean is stored. The reply it triggers runs
                // switchInputLayout, which reads mChatBean.reply and oinfo.ppURL.
                getOtherPartyInfo()

                //不能发消息
                if (mChatBean?.status == "0") {
                    requireView().findViewById<EaseChatLayout>(R.id.chatLayout).chatInputMenu.gone()
                }

                // A non-empty ppURL shows the plate panel and loads the page into it; an empty or
                // null URL hides the panel.
                if (!TextUtils.isEmpty(mChatBean?.oinfo?.ppURL)) {
                    requireView().findViewById<HandScrollLinearLayout>(R.id.mLinOpenPlate).visible()
                    mWebView.loadUrl(mChatBean?.oinfo?.ppURL)
                } else {
                    requireView().findViewById<HandScrollLinearLayout>(R.id.mLinOpenPlate).gone()
                }
            }

            // Reply to postUpdateMaster. On success, updateMasterStatusSwitch == true sends a type
            // "5" custom message. Any other value shows the revoke-success toast. Exceptions from
            // either step are swallowed.
            it?.updateMasterStatus?.let { data ->
                if (data) {
                    try {
                        if (it?.updateMasterStatusSwitch == true) {
                            sendCustomMessage("5")
                        } else {
                            showShortMsg("撤销申请成功")
                        }
                    } catch (e: Exception) {

                    }
                }
            }

            // The balance payment reply always hides the loading dialog. Only a true value runs
            // the success flow.
            it?.paySuccessBean?.let { data ->
                hideLoading2()
                if (data) {
                    paySuccessResult()
                }
            }
        })

        // The master view model observer follows the same pattern: each non-null field of the
        // emitted state runs its own block.
        masterViewModel.liveData.observe(this, Observer {
            it?.masterDetailsBean?.let { data ->
                mMasterDetailsBean = data
                // Both lists are cleared before refilling so repeated detail loads do not
                // duplicate entries.
                masterServiceList.clear()
                serviceOptionsItems.clear()
                // A synthetic first entry with DPID "8888" and a placeholder price is always
                // inserted, so picker index 0 is the any-amount option. For example, services A at
                // 50 and B at 80 produce items "任意金额  ¥请填写", "A  ¥50" and "B  ¥80". Picking index
                // 2 then selects B from masterServiceList.
                val serviceItemBean = MasterServiceItemBean()
                serviceItemBean.DPID = "8888"
                serviceItemBean.DPName = "任意金额"
                serviceItemBean.price = "请填写"
                masterServiceList.add(serviceItemBean)
                serviceOptionsItems.add("任意金额" + "  ¥" + "请填写")
                // Null service entries are still added, and their label is built from "null"
                // strings.
                if (!data.service.isNullOrEmpty()) {
                    data.service!!.forEach { service ->
                        masterServiceList.add(service)
                        serviceOptionsItems.add(service?.DPName + "  ¥" + service?.price)
                    }
                }
                // Every reload resets the selection to the any-amount entry.
                checkServiceBean = masterServiceList[0]
            }

            // A created order is kept for the pay callback. The dialog is shown with an empty
            // coupon list and the order amount as its price.
            it?.createOrderVo?.let { data ->
                mCreateOrderVo = data
                payDialog?.show()
                val couponList: ArrayList<CouponItemBean> = arrayListOf()
                payDialog?.showCouponLayout(couponList)
                payDialog?.setPrice(data.amount.toString())
            }

            // The prepared payment data is handed to the pay dialog, and any exception there is
            // turned into a failure toast.
            it?.payResultDataVo?.let { data ->
                hideLoading2()
                try {
                    payDialog?.pay(data)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }
            }
        })

        // The draft and list styling come first, then the click listeners, then message loading,
        // which also sets isMessageInit.
        initView()
        initListener()
        initData()

        // When the pay dialog confirms, a balance payment sends the stored order id as "doid" to
        // payBalance. Any other channel goes through getPayMsg to prepare a payment for that
        // channel.
        payDialog?.setCallback {
            if (payDialog?.payByBalance() == true) {
                val map = HashMap<String, String>()
                map["doid"] = mCreateOrderVo?.orderID.toString()
                mineViewModel.payBalance(map)
            } else {
                getPayMsg()
            }
        }
        if (chatType == 2) {
            // The group name is also read from the server. The callback can arrive off the main
            // thread, so the title is set inside runOnUiThread, with the count only when already
            // known. Errors are ignored and the title then comes from the other paths.
            EMClient.getInstance().groupManager().asyncGetGroupFromServer(conversationId, object : EMValueCallBack<EMGroup?> {
                override fun onSuccess(value: EMGroup?) {
                    mActivity.runOnUiThread {
                        Log.e(TAG, "onSuccess:value?.memberCount :::${value?.memberCount}" + "------value?.members?.size:" + value?.members?.size)
                        titleName = value?.groupName
                        if (groupNumCount != null) {
                            (value?.groupName + "(" + groupNumCount + ")").sTitle()
                        }
                    }
                }

                override fun onError(error: Int, errorMsg: String?) {

                }
            })

        }

    }

    /**
     *  语音沟通初始化
     */
    private fun initVoiceChat() {
        // Nothing happens when either side is an admin. Otherwise the button needs three things:
        // hasVoiceChat, canChat() returning true, and either no running call binder or a binder
        // whose status is -3. Any other state hides it.
        if (noAdmin()) {
            val binder = appInstance()?.one2oneVoiceChatBinder
            if (hasVoiceChat && mChatBean?.canChat() == true && (binder == null || binder.getVoiceChatStatus() == -3)) {
                requireView().findViewById<MyImageView?>(R.id.ll_voice_chat)?.visible()
            } else {
                requireView().findViewById<MyImageView?>(R.id.ll_voice_chat)?.gone()
                if (binder != null && binder.getVoiceChatStatus() != -1) {
                    binder.getVoiceChatStatus()
                }
            }

            // The old listener is cleared before a new one is set, because this method runs on
            // every quick-reply emission.
            requireView().findViewById<MyImageView?>(R.id.ll_voice_chat)?.setOnClickListener(null)
            requireView().findViewById<MyImageView?>(R.id.ll_voice_chat)?.singleClickListener {
                startVoiceChat()
            }
        }
    }

    /**
     * 开始语音沟通
     */
    private fun startVoiceChat() {
        startVoiceChatPure()
    }

    /**
     * Builds one ItemBean per price entry, using the list index as the item id and "<price>元" as
     * the coloured text. A null or empty price list shows nothing.
     */
    private fun showVoiceOrderRenewalsList() {

        val voicecallPriceList = mChatBean?.oinfo?.voicecallPriceList
        if (!voicecallPriceList.isNullOrEmpty() && voicecallPriceList.size > 0) {

            val data = arrayListOf<ItemBean>()
            voicecallPriceList.forEachIndexed { index, bean ->
                data.add(ItemBean(bean.Title ?: "", index, "${bean.price}元").apply {
                    duration = bean.duration
                })
            }
            val dialog = ItemSelectDialog.getInstance(mActivity)
            dialog?.show()
            // The chosen item is passed to VoiceChatRenewActivity as one map under "KEY", together
            // with the peer's name and photo and the current order id.
            dialog?.setItems(data) { index, itemBean ->
                val map = hashMapOf<String, String>()
                map["name"] = mChatBean?.fromInfo?.nickName ?: ""
                map["photo"] = mChatBean?.fromInfo?.photoURL ?: ""
                map["info"] = itemBean?.text ?: ""
                map["price"] = itemBean?.colorText ?: ""
                map["duration"] = itemBean?.duration ?: ""
                map["doid"] = doid

                val intent = Intent(mActivity, VoiceChatRenewActivity::class.java)
                intent.putExtra("KEY", map)
                ActivityUtils.startActivity(intent)
            }
        }
    }

    /**
     * A missing or non-numeric voiceDuration parses to 0, which counts as used up. In that case
     * users are offered the renewal list and other roles only get the toast.
     */
    private fun startVoiceChatPure() {
        val duration = mChatBean?.oinfo?.voiceDuration?.toIntOrNull() ?: 0
        if (duration == 0) {
            showShortMsg("语音沟通时长已用完")
            if (IS_USER) {
                showVoiceOrderRenewalsList()
            }
        } else {
            // The call itself only starts after the voice-call permission check passes.
            checkOne2oneVoiceChatPermission(mActivity) {
                val binder = appInstance()?.one2oneVoiceChatBinder
                // With no running binder this side places the call. It sends a "邀请通话" text message
                // with messageAction voice_Request, the peer call info as JSON, a push sound
                // extension and messageType "7", then opens the call screen as caller.
                if (binder == null) {
                    //主叫
                    val bean = createPeerAgoraInfoBean(mChatBean)
                    val extMap = hashMapOf("em_push_sound" to "voicewaitcall.mp3")
                    val map = hashMapOf(
                        "messageAction" to "voice_Request",
                        "KEY" to GsonUtils.toJson(bean),
                        "em_apns_ext" to GsonUtils.toJson(extMap),
                        "messageType" to "7"
                    )
                    val message = sendTextMessageNew("邀请通话", map)

                    // After 500 ms the invitation is removed from the local conversation, if the
                    // activity is still alive, so it does not stay in the visible history. Errors
                    // during removal are ignored.
                    ThreadUtils.runOnUiThreadDelayed(Runnable {
                        if (ActivityUtils.isActivityAlive(mActivity)) {
                            try {
                                EMClient.getInstance()?.chatManager()?.getConversation(conversationId)?.removeMessage(message.msgId ?: "")
                                refreshList()
                            } catch (e: Exception) {

                            }
                        }
                    }, 500L)

                    startVoiceChatActivity(mActivity, conversationId, true, createMyAgoraInfoBean(mChatBean))
                } else {
                    val conversationId = this@EaseUIChatFragment.conversationId
                    startVoiceChatActivity(mActivity, conversationId, binder.isSender(), createMyAgoraInfoBean(mChatBean))
                }

            }
        }
    }

    private fun refreshList() {

    }

    /**
     * Sends an appointment message with messageType "9" and the chosen time in "createDateTime".
     * It goes straight to the presenter rather than through sendMessage, so insertCommonAttribute
     * is not called on this path.
     */
    fun orderTime(content: String) {
        val message = EMMessage.createTxtSendMessage("预约沟通", conversationId)
        message.setAttribute("messageType", "9")
        message.setAttribute("createDateTime", content)
        if (requireView().findViewById<EaseChatLayout>(R.id.chatLayout).presenter != null) {
            requireView().findViewById<EaseChatLayout>(R.id.chatLayout).presenter.sendMessage(message)
        }
    }

    /**
     * Copies every pair where both key and value are non-empty onto the message. A null or empty
     * map, or any blank key or value, is skipped.
     */
    private fun insertExtendParams(extendMap: Map<String, String>?, message: EMMessage) {
        if (extendMap.isNullOrEmpty()) return
        extendMap.forEach { (key, value) ->
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                message.setAttribute(key, value)
            }
        }
    }

    /**
     * Adds the sender identity attributes, then sends through the layout presenter. A null
     * message, or a layout without a presenter, sends nothing.
     */
    protected fun sendMessage(message: EMMessage?) {
        if (message == null) {
            return
        }
        insertCommonAttribute(message)
        if (requireView().findViewById<EaseChatLayout>(R.id.chatLayout).presenter != null) {
            requireView().findViewById<EaseChatLayout>(R.id.chatLayout).presenter.sendMessage(message)
        }
    }

    /**
     * The message is returned even if the presenter was missing, so callers such as
     * startVoiceChatPure can still read its msgId.
     */
    protected fun sendTextMessageNew(content: String, extendMap: Map<String, String>): EMMessage {
        val message = EMMessage.createTxtSendMessage(content, conversationId)
        insertExtendParams(extendMap, message)
        sendMessage(message)
        return message
    }

    /**
     * Text follows the type: "8" gives 邀请评价, "5" gives 更换老师, and anything else gives the generic
     * 自定义消息. The type itself goes into "messageType".
     */
    private fun sendCustomMessage(type: String) {
        val message: EMMessage
        var content = "自定义消息"
        if (type == "8") {
            content = "邀请评价"
        } else if (type == "5") {
            content = "更换老师"
        }
        message = EMMessage.createTxtSendMessage(content, conversationId)
        message.setAttribute("messageType", type)
        if (requireView().findViewById<EaseChatLayout?>(R.id.chatLayout)?.presenter != null) {
            requireView().findViewById<EaseChatLayout>(R.id.chatLayout).presenter.sendMessage(message)
        }
    }

    /**
     * The peer counts as admin when the conversation id equals MyConstants.ADMIN or the
     * quick-reply data marked them with type "3".
     */
    private fun peerIsAdmin(): Boolean {
        return if (MyConstants.ADMIN == conversationId || heIsAdmin) true else false
    }

    /**
     * True only when neither the peer nor the current user is an admin. This gates the voice chat
     * setup.
     */
    fun noAdmin(): Boolean {
        return if (!peerIsAdmin() && !IS_ADMIN()) true else false
    }

    /**
     *  创建支付订单
     */
    private fun getPayMsg() {
        // The dialog amount is converted to cents with BigDecimal. "12.5" times 100 gives
        // "1250.0", and "30" gives "3000". A missing amount becomes "0". Any exception, such as
        // from a non-numeric amount, is swallowed and no request is made.
        try {
            val params = HashMap<String, String>()
            params["order_no"] = mCreateOrderVo?.orderID ?: ""
            var amount = payDialog?.getFormerPayPrice()?.toString()
            if (amount.isNullOrEmpty()) {
                amount = "0"
            }
            params["amount"] = BigDecimal(amount!!).multiply(BigDecimal.valueOf(100)).toString() //单位为分
            params["channel"] = payDialog?.getChannel() ?: ""

            masterViewModel.getPayMsg(params)
        } catch (e: Exception) {

        }
    }

    /**
     * Registers this fragment for bubble, popup menu, pre-send attribute, record touch and
     * translation callbacks on the chat layout.
     */
    private fun initListener() {
        requireView().findViewById<EaseChatLayout>(R.id.chatLayout).setOnChatLayoutListener(this)
        requireView().findViewById<EaseChatLayout>(R.id.chatLayout).setOnPopupWindowItemClickListener(this)
        requireView().findViewById<EaseChatLayout>(R.id.chatLayout).setOnAddMsgAttrsBeforeSendEvent(this)
        requireView().findViewById<EaseChatLayout>(R.id.chatLayout).setOnChatRecordTouchListener(this)
        requireView().findViewById<EaseChatLayout>(R.id.chatLayout).setOnTranslateListener(this)

        // Tapping the overlay layout simply hides it.
        requireView().findViewById<MyFrameLayout>(R.id.mFlBDLayout).setOnClickListener {
            requireView().findViewById<MyFrameLayout>(R.id.mFlBDLayout).gone()
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlCheckService).singleClickListener {
            if (!::serviceOptions.isInitialized) {
                // Only the first-level index is used, selecting from masterServiceList. The
                // content and price labels are updated, and the manual price input appears only
                // for the "8888" any-amount entry.
                serviceOptions = OptionsPickerBuilder(context, OnOptionsSelectListener { options1, option2, options3, _ ->
                    //返回的分别是三个级别的选中位置
                    checkServiceBean = masterServiceList[options1]
                    requireView().findViewById<MyTextView>(R.id.mTvCheckTypeContent).text = checkServiceBean?.DPName
                    requireView().findViewById<MyTextView>(R.id.mTvCheckTypePrice).text = "¥" + checkServiceBean?.price
                    if (TextUtils.equals("8888", checkServiceBean?.DPID)) {
                        requireView().findViewById<MyLinearLayout>(R.id.mCheckInputPriceLayout).visible()
                    } else {
                        requireView().findViewById<MyLinearLayout>(R.id.mCheckInputPriceLayout).gone()
                    }
                }).setSubmitText("确定")//确定按钮文字
                    .setSubmitColor(Color.parseColor("#181A26"))//确定按钮文字颜色
                    .setCancelText("取消")//取消按钮文字
                    .setTitleText("")//标题
                    .setBgColor(0x01000000)
                    .setContentTextSize(16)//滚轮文字大小
                    .setLabels("", "", "") //设置选择的三级单位
                    .setCyclic(false, false, false)//循环与否
                    .setSelectOptions(0, 0, 0)  //设置默认选中项
                    .setOutSideCancelable(true)//点击外部dismiss default true
                    .isDialog(false)//是否显示为对话框样式
                    .build<String>()
                serviceOptions.setPicker(serviceOptionsItems) //三级选择器
            }
            serviceOptions.show()
        }

        // The send button has three cases. The any-amount entry needs a price and content, "1"
        // opens the question screen, and any other service opens the order confirmation screen
        // with the master uid and DPID.
        requireView().findViewById<MyTextView?>(R.id.mTvSureSend)?.singleClickListener {
            if (TextUtils.equals("8888", checkServiceBean?.DPID)) {
                val priceStr = requireView().findViewById<MyEditText?>(R.id.mEtPrice)?.text.toString().trim()
                val contStr = requireView().findViewById<MyEditText?>(R.id.mEtService)?.text.toString().trim()
                if (TextUtils.isEmpty(priceStr)) {
                    ToastUtils.showShort("请填写任意金额")
                    return@singleClickListener
                }
                if (TextUtils.isEmpty(contStr)) {
                    ToastUtils.showShort("请输入内容")
                    return@singleClickListener
                }
                try {
                    // The price is parsed as a whole number, and a value that does not parse falls
                    // back to 10. "5" shows the minimum-10 toast, and "25" creates an order for
                    // 25.
                    val inputPrice = priceStr.toIntOrNull() ?: 10
                    if (inputPrice < 10) {
                        ToastUtils.showShort("最低输入10元")
                    } else {
                        createConfirmOrder(inputPrice.toString(), contStr)
                    }
                } catch (e: Exception) {
                    ToastUtils.showShort("输入金额异常")
                }
            } else if (TextUtils.equals("1", checkServiceBean?.DPID)) {
                val intent = Intent(mActivity, AskQuestionActivity::class.java)
                val bean = PlatePostBean()
                bean.fromHome = 2
                bean.muidSTR = mMasterDetailsBean?.info?.UID.toString()
                intent.putExtra("data", bean)
                ActivityUtils.startActivity(intent)
            } else {
                val intent = Intent(mActivity, ConfirmMasterOrderActivity::class.java)
                val bean = TransBean()
                bean.aValue = mMasterDetailsBean?.info?.UID.toString()
                bean.bValue = checkServiceBean?.DPID
                bean.cValue = ""
                intent.putExtra("data", bean)
                ActivityUtils.startActivity(intent)
            }
        }

        // A single tap on the plate header toggles the web view between shown and hidden.
        requireView().findViewById<HandScrollLinearLayout?>(R.id.mLinOpenPlate)?.setOnSingleTapUp {
            if (requireView().findViewById<WebView?>(R.id.mWebView)?.visibility == View.GONE) {
                requireView().findViewById<WebView?>(R.id.mWebView)?.visible()
            } else {
                requireView().findViewById<WebView?>(R.id.mWebView)?.gone()
            }
        }
    }

    /**
     * 创建确认订单
     */
    private fun createConfirmOrder(amount: String, serviceContent: String) {
        // Any-amount orders always use dpid "7". The created order returns through the
        // createOrderVo branch, which opens the pay dialog.
        val params = HashMap<String, String>()
        params["muid"] = conversationId
        params["amount"] = amount
        params["dpid"] = "7"
        params["content"] = serviceContent

        masterViewModel.postAppreciatesCreateOrder(params)
    }

    /**
     * A history message id opens the list in HISTORY mode positioned at that message. Otherwise
     * the list uses roaming or default mode and loads the latest messages.
     */
    private fun initData() {
        if (!TextUtils.isEmpty(historyMsgId)) {
            requireView().findViewById<EaseChatLayout>(R.id.chatLayout).init(EaseChatMessageListLayout.LoadDataType.HISTORY, conversationId, chatType)
            requireView().findViewById<EaseChatLayout>(R.id.chatLayout).loadData(historyMsgId)
        } else {
            if (isRoam) {
                requireView().findViewById<EaseChatLayout>(R.id.chatLayout).init(EaseChatMessageListLayout.LoadDataType.ROAM, conversationId, chatType)
            } else {
                requireView().findViewById<EaseChatLayout>(R.id.chatLayout).init(conversationId, chatType)
            }
            requireView().findViewById<EaseChatLayout>(R.id.chatLayout).loadDefaultData()
        }
        isMessageInit = true
    }

    /**
     * The cleanup runs inside the success toast's callback: the pay dialog and overlay close, the
     * keyboard hides and both input fields are cleared.
     */
    fun paySuccessResult() {
        showShortMsg("支付成功", mActivity) {
            payDialog?.dismiss()
            requireView().findViewById<MyFrameLayout?>(R.id.mFlBDLayout)?.gone()
            KeyboardUtils.hideSoftInput(mActivity)
            requireView().findViewById<MyEditText?>(R.id.mEtPrice)?.setText("")
            requireView().findViewById<MyEditText?>(R.id.mEtService)?.setText("")
        }
    }

    /**
     * Messages are reloaded on every return to the screen once the layout is initialised. The
     * global pay markers are rewritten on each resume, so they hold these values whenever this
     * chat is in front.
     */
    override fun onResume() {
        super.onResume()
        if (isMessageInit) {
            requireView().findViewById<EaseChatLayout>(R.id.chatLayout).chatMessageListLayout.refreshMessages()
        }
        appInstance()?.payPageSign = "PAY_ORDER"
        MyConstants.PAY_CHANNEL = "app-chat"
    }

    private fun initView() {
        // The draft key "<own uid>&<conversationId>" matches the one onStop writes, and an empty
        // stored draft is not restored.
        findUnSendTextData("$mUid&$conversationId")?.let {
            if (!TextUtils.isEmpty(it.content)) {
                requireView().findViewById<EaseChatLayout>(R.id.chatLayout).chatInputMenu.primaryMenu.editText.setText(it.content)
            }

        }
        // messageList
        val messageListLayout = requireView().findViewById<EaseChatLayout>(R.id.chatLayout).chatMessageListLayout
        // Sets the normal item layout, the grey background, avatar shape 1 and the app logo as the
        // default avatar for every message row.
        messageListLayout.setItemShowType(EaseChatMessageListLayout.ShowType.NORMAL)
        messageListLayout.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.gray))
        messageListLayout.setAvatarShapeType(1)
        messageListLayout.setAvatarDefaultSrc(ContextCompat.getDrawable(mActivity, R.mipmap.icon_logo))
    }

    /**
     * Rebuilds the input area for one peer type. The extend menu is cleared and gets camera (8000)
     * and album (8001), and a new primary menu receives the reply list. Every optional button is
     * hidden, then shown again according to own type × peer type.
     */
    private fun switchInputLayout(fromUtype: String) {
        // 自定义输入区域
        val chatExtendMenu: IChatExtendMenu? = requireView().findViewById<EaseChatLayout>(R.id.chatLayout).chatInputMenu.chatExtendMenu
        chatExtendMenu?.clear()
        chatExtendMenu?.registerMenuItem(R.string.attach_take_pic, R.mipmap.chat_xj, 8000)
        chatExtendMenu?.registerMenuItem(R.string.attach_picture, R.mipmap.chat_xc, 8001)
        // 自定义底部样式
        chatPrimaryMenu = EaseChatPrimaryMenu(mActivity)
        val replyModeBeans = arrayListOf<ReplyBean?>()
        replyModeBeans.clear()

        // Null entries in the reply list are dropped, so the primary menu only receives real
        // ReplyBeans.
        if (!mChatBean?.reply.isNullOrEmpty()) {
            mChatBean?.reply?.forEach { reply ->
                reply?.let {
                    replyModeBeans.add(reply)
                }
            }
        }

        chatPrimaryMenu?.setReplyList(replyModeBeans)

        chatPrimaryMenu?.mTvQuickSend.gone()
        chatPrimaryMenu?.mTvOrderTime.gone()
        chatPrimaryMenu?.mTvFeedBack.gone()
        chatPrimaryMenu?.mTvPjKf.gone()
        chatPrimaryMenu?.mTvZsWx.gone()
        chatPrimaryMenu?.mTvZsbd.gone()

        // The panel is evaluated here too, because this method runs again whenever the peer
        // profile arrives.
        if (!TextUtils.isEmpty(mChatBean?.oinfo?.ppURL)) {
            requireView().findViewById<HandScrollLinearLayout>(R.id.mLinOpenPlate).visible()
            mWebView.loadUrl(mChatBean?.oinfo?.ppURL)
        } else {
            requireView().findViewById<HandScrollLinearLayout>(R.id.mLinOpenPlate).gone()
        }

        // With own type "1", only a type "3" peer adds any buttons, mTvZsWx and mTvPjKf. A type
        // "2" peer keeps the base menus.
        if (TextUtils.equals("1", mUType)) {

            if (TextUtils.equals("2", fromUtype)) {

            } else if (TextUtils.equals("3", fromUtype)) {
                chatPrimaryMenu?.mTvZsWx.visible()
                chatPrimaryMenu?.mTvPjKf.visible()
            }

        } else if (TextUtils.equals("2", mUType)) {
            if (TextUtils.equals("1", fromUtype)) {
                chatPrimaryMenu?.mTvQuickSend.visible()
                chatPrimaryMenu?.mTvOrderTime.visible()
                chatExtendMenu?.registerMenuItem(R.string.invite_comment, R.mipmap.pingjia, 8003)
                chatExtendMenu?.registerMenuItem(R.string.change_master, R.mipmap.laoshi, 8004)
            } else if (TextUtils.equals("3", fromUtype)) {
                chatPrimaryMenu?.mTvZsWx.visible()
                chatPrimaryMenu?.mTvPjKf.visible()
            }

        } else if (TextUtils.equals("3", mUType)) {
            if (TextUtils.equals("1", fromUtype)) {
                chatPrimaryMenu?.mTvQuickSend.visible()
            } else if (TextUtils.equals("2", fromUtype)) {
                chatPrimaryMenu?.mTvQuickSend.visible()
            }

        }

        requireView().findViewById<EaseChatLayout>(R.id.chatLayout).chatInputMenu.setCustomPrimaryMenu(chatPrimaryMenu)
    }

    /**
     * canReply decides the action: true opens the evaluation form for the order, false opens the
     * existing evaluation detail, and null does nothing.
     */
    private fun startUserEvaluate() {
        val isCanReply = canReply()
        if (isCanReply != null) {
            if (isCanReply) {
                //去评价
                startUserEvaluateActivity(mActivity, mChatBean?.oinfo?.DOID, null)
            } else {
                //评价详情
                startCommonReplyDetailActivity(mActivity, mChatBean?.oinfo?.DOID ?: "")
            }
        }
    }

    //插入身份信息
    private fun insertCommonAttribute(message: EMMessage?) {
        // Every message sent through sendMessage or the pre-send hook carries the sender's
        // nickname, avatar, user type and the current order id.
        message?.setAttribute("nickname", mNickName)
        message?.setAttribute("avatar_url", mUAvatar)
        message?.setAttribute("user_type", mUType)
        message?.setAttribute("orderID", orederId)
    }

    /**
     * 当前订单状态的可用操作
     */
    private fun canReply(): Boolean? {
        // Order status "1" shows a toast and gives null. "2" means an evaluation can be written,
        // and "3" means one exists to view. Any other status gives null silently.
        when (mChatBean?.oinfo?.Status) {
            "1" -> {
                showShortMsg("老师未回复，暂不可评价")
                return null
            }
            "2" -> {
                return true
            }
            "3" -> {
                return false
            }
        }
        return null
    }


    fun onMessageStatusUpdateExe(bean: EventMessageStatusUpdateBean) {
        val messageId = bean.messageId ?: ""
        val status = bean.status ?: ""
        val type = bean.type ?: ""

        if (messageId == "" || status == "" || type == "") {

        } else {
            if (type == "5") {

            }
        }
    }

    /**
     * After adding identity attributes, text messages are checked by the two RegularUtils
     * detectors. When either matches, senders of type other than "3" report the content via
     * updateIllegalMsg, unless the conversation is with G_SERVICE.
     */
    override fun addMsgAttrsBeforeSend(message: EMMessage?) {
        insertCommonAttribute(message)
        val body = message?.body

        if (body is EMTextMessageBody) {
            val messageContent = body.message ?: ""
            val weixin = RegularUtils.isIllegal1(messageContent)
            val phone = RegularUtils.isIllegal(messageContent)
            if (phone || !TextUtils.isEmpty(weixin)) {
                if (!TextUtils.equals("3", G_UTYPE) && !TextUtils.equals(G_SERVICE, conversationId)) {
                    val params = HashMap<String, String>()
                    params["muid"] = conversationId
                    params["content"] = messageContent
                    mineViewModel.updateIllegalMsg(params)
                }
            }
        }
    }

    //region 消息点击事件

    override fun onBubbleClick(message: EMMessage?): Boolean {
        // The outer listener decides. With no listener, or a null answer, the click counts as not
        // handled.
        val on = listener?.onBubbleClick(message)
        if (on != null) {
            return on
        }
        return false
    }

    override fun onBubbleLongClick(v: View?, message: EMMessage?): Boolean {
        val on = listener?.onBubbleLongClick(v, message)
        if (on != null) {
            return on
        }
        return false
    }

    override fun onUserAvatarClick(username: String?) {
        listener?.onUserAvatarClick(username)
    }

    override fun onUserAvatarLongClick(username: String?) {
        listener?.onUserAvatarLongClick(username)
    }

    //endregion

    //region 输入菜单点击事件

    private fun sendImageByCamera() {
        // Shows the explanation dialog, then asks for camera and storage access and opens the
        // camera only if all are granted. When some are denied, the denied ones are listed and a
        // settings shortcut is offered.
        val permissions = arrayListOf<String>()
        permissions.add("拍照权限")
        permissions.add("内存读取及写入权限")
        showPermissionDialog(mActivity, permissions, "发送拍照图片") {
            PermissionX.init(this)
                .permissions(
                    Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .onExplainRequestReason { scope, deniedList ->
                }
                .request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        selectPicFromCamera()
                    } else {
                        if (deniedList.isNullOrEmpty() || deniedList.size <= 0) return@request
                        // Both flags are true when the permission is absent from the denied list,
                        // so a false flag means denied. When only WRITE_EXTERNAL_STORAGE was
                        // denied, both are true and nothing is shown.
                        val permissionCameraDenied = !deniedList.contains(Manifest.permission.CAMERA)
                        val readWriteDenied = !deniedList.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                        if (permissionCameraDenied && readWriteDenied) {
                            return@request
                        }
                        var content = "您拒绝了如下权限"
                        if (!permissionCameraDenied) {
                            content += "\n*拍照权限"
                        }
                        if (!readWriteDenied) {
                            content += "\n*图片读取权限"
                        }
                        content += "\n如需完整体验聊天功能请重新赋予权限"
                        CommonDialog.getInstance()?.apply {
                            showInActivity(mActivity)
                            title(content)
                            enterText("去设置")
                            cancelText("取消")
                            setOnClick {
                                // Choosing click code 0 opens this app's system settings page so
                                // the permission can be granted there.
                                if (it == 0) {
                                    PermissionUtils.launchAppDetailsSettings()
                                }
                            }
                        }
                    }
                }
        }

    }

    /**
     * Only READ_EXTERNAL_STORAGE decides whether the settings dialog appears. When it was granted,
     * the method returns without opening the album or any dialog.
     */
    private fun sendImageByPhoto() {
        val permissions = arrayListOf<String>()
        permissions.add("内存读取及写入权限")
        showPermissionDialog(mActivity, permissions, "发送相册图片") {
            PermissionX.init(this)
                .permissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .onExplainRequestReason { scope, deniedList ->
                }
                .request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        selectPicFromLocal()
                    } else {
                        if (deniedList.isNullOrEmpty() || deniedList.size <= 0) return@request
                        val readWriteDenied = !deniedList.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                        if (readWriteDenied) {
                            return@request
                        }
                        var content = "您拒绝了如下权限"
                        if (!readWriteDenied) {
                            content += "\n*图片读取权限"
                        }
                        content += "\n如需完整体验聊天功能请重新赋予权限"
                        CommonDialog.getInstance()?.apply {
                            showInActivity(mActivity)
                            title(content)
                            enterText("去设置")
                            cancelText("取消")
                            setOnClick {
                                if (it == 0) {
                                    PermissionUtils.launchAppDetailsSettings()
                                }
                            }
                        }
                    }
                }
        }

    }

    // 拍摄、图片、视频菜单点击监听
    override fun onChatExtendMenuItemClick(view: View?, itemId: Int) {
        // Ids 8000–8005 are the menu ids this fragment registers in switchInputLayout. The R.id
        // extend items cover menus the layout may supply itself.
        when (itemId) {
            8000 -> {
                sendImageByCamera()
            }
            8001 -> {
                sendImageByPhoto()
            }
            8002 -> {
                CommonDialog.getInstance()?.apply {
                    showInActivity(mActivity)
                    title("是否发送提醒回复？")
                    enterText("确定")
                    cancelText("取消")
                    setOnClick { }
                }

            }
            // On confirmation, with click code 0, the invite-comment message of type "8" is sent.
            // Send errors are swallowed.
            8003 -> {
                CommonDialog.getInstance()?.apply {
                    showInActivity(mActivity)
                    title("是否发送邀请评论？")
                    enterText("确定")
                    cancelText("取消")
                    setOnClick { type ->
                        if (type == 0) {
                            try {
                                sendCustomMessage("8")
                            } catch (e: Exception) {

                            }
                        }
                    }
                }
            }
            // On confirmation a change-master request is posted with act "0" and type "2", showing
            // loading. The reply returns through the updateMasterStatus branch.
            8004 -> {
                CommonDialog.getInstance()?.apply {
                    showInActivity(mActivity)
                    title("是否申请更换老师？")
                    enterText("确定")
                    cancelText("取消")
                    setOnClick { type ->
                        if (type == 0) {
                            val params = HashMap<String, String>()
                            params["doid"] = mChatBean?.oinfo?.DOID.toString()
                            params["act"] = "0"
                            params["type"] = "2"
                            mineViewModel.postUpdateMaster(params, true)
                        }
                    }
                }
            }
            8005 -> selectVideoFromLocal()
            R.id.extend_item_picture -> sendImageByPhoto()
            R.id.extend_item_take_picture -> sendImageByCamera()
            R.id.extend_item_video -> selectVideoFromLocal()
            else -> {
            }

        }
    }


    /**
     * Needs external storage. The photo file is named after the current chat user plus the
     * millisecond time, and the camera gets a content URI for it. The path stays in cameraFile
     * because the result handler reads the file, not the returned intent.
     */
    private fun selectPicFromCamera() {
        if (!checkSdCardExist()) {
            return
        }
        cameraFile = File(PathUtil.getInstance().imagePath, EMClient.getInstance().currentUser + System.currentTimeMillis() + ".jpg")
        cameraFile?.parentFile?.mkdirs()
        startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,
            EaseCompat.getUriForFile(mActivity, cameraFile)),
            REQUEST_CODE_CAMERA)
    }

    /**
     * Written before the camera opens and read in onActivityResultForCamera to send the captured
     * image.
     */
    protected var cameraFile: File? = null

    private fun selectPicFromLocal() {
        EaseCompat.openImage(this, REQUEST_CODE_LOCAL)
    }


    //选择视频
    private fun selectVideoFromLocal() {
        val intent = Intent()
        if (VersionUtils.isTargetQ(mActivity)) {
            intent.action = Intent.ACTION_OPEN_DOCUMENT
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                intent.action = Intent.ACTION_GET_CONTENT
            } else {
                intent.action = Intent.ACTION_OPEN_DOCUMENT
            }
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "video/*"
        startActivityForResult(intent, REQUEST_CODE_SELECT_VIDEO)
    }


    //检测sd卡是否存在
    private fun checkSdCardExist(): Boolean {
        // Taking a picture is aborted when this reports no external storage.
        return EaseCommonUtils.isSdcardExist()
    }

    //endregion

    override fun onChatError(code: Int, errorMsg: String?) {
        listener?.onChatError(code, errorMsg)
    }


    /**
     * The top bar actions map as follows. 1 opens the appointment screen, 3 opens feedback about
     * this peer, and 4 shows the service contact dialog. 5 edits quick replies, 6 lists them for
     * this conversation, and 7 opens the appreciated-master screen.
     */
    override fun onTopViewSwitch(type: Int) {
        when (type) {
            1 -> {
                val intent = Intent(mActivity, OrderTimeActivity::class.java)
                // Started from the host activity with request code 99, so the result goes to that
                // activity, not to this fragment's onActivityResult.
                ActivityUtils.startActivityForResult(mActivity, intent, 99)
            }
            2 -> {
                ToastUtils.showShort("意见反馈")
            }
            3 -> {
                val intent = Intent(mActivity, FeedbackActivity::class.java)
                val bean = TransBean()
                bean.oValue = true
                bean.aValue = conversationId
                intent.putExtra("data", bean)
                ActivityUtils.startActivity(intent)
            }
            4 -> {
                // Only shown when a service contact id exists. Confirming copies it to the
                // clipboard, then starts the app with package "com.tencent.mm" if the package
                // manager gives a launch intent for it.
                if (!TextUtils.isEmpty(mChatBean?.fromInfo?.serviceWeChat)) {
                    CommonDialog().apply {
                        showInFragment(this@EaseUIChatFragment)
                        title("添加专属客服微信：${mChatBean?.fromInfo?.serviceWeChat}" + "\n可领取优惠券并获得更多权益")
                        enterText("复制")
                        cancelText("取消")
                        setOnClick { type ->
                            if (type == 0) {
                                ClipboardUtils.copyText(mChatBean?.fromInfo?.serviceWeChat ?: "")
                                this@EaseUIChatFragment.showShortMsg("已复制微信号")
                                try {
                                    val info = mActivity.packageManager?.getLaunchIntentForPackage("com.tencent.mm")
                                    if (info != null) {
                                        val intent1 = Intent(Intent.ACTION_MAIN)
                                        intent1.addCategory(Intent.CATEGORY_LAUNCHER)
                                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        intent1.component = info.component
                                        ActivityUtils.startActivity(intent1)
                                    }
                                } catch (e: Exception) {

                                }
                            }
                        }
                    }
                }
            }
            5 -> {
                val intent = Intent(mActivity, EditQuickReplyActivity::class.java)
                val bean = TransBean()
                bean.aValue = "0"
                intent.putExtra("data", bean)
                ActivityUtils.startActivity(intent)
            }
            6 -> {
                val intent = Intent(mActivity, QuickReplyActivity::class.java)
                val bean = TransBean()
                bean.aValue = conversationId
                intent.putExtra("data", bean)
                ActivityUtils.startActivity(intent)
            }
            7 -> {
                val intent = Intent(mActivity, AppreciatedMasterActivity::class.java)
                intent.putExtra("MASTER_ID", conversationId)
                ActivityUtils.startActivity(intent)
            }
        }
    }

    //region fragment 方法与权限

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results are ignored. On success the extend menu panel is collapsed
        // before the media is sent.
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            requireView().findViewById<EaseChatLayout>(R.id.chatLayout).chatInputMenu.hideExtendContainer()
            when (requestCode) {
                REQUEST_CODE_CAMERA -> {
                    onActivityResultForCamera(data)
                }
                REQUEST_CODE_LOCAL -> {
                    onActivityResultForLocalPhotos(data)
                }
                REQUEST_CODE_SELECT_VIDEO -> {
                    onActivityResultForLocalVideos(data)

                }
            }
        }
    }

    /**
     * The camera's returned intent is ignored. The image is sent only if the file reserved in
     * selectPicFromCamera now exists.
     */
    protected fun onActivityResultForCamera(data: Intent?) {
        if (cameraFile != null && cameraFile!!.exists()) {
            requireView().findViewById<EaseChatLayout>(R.id.chatLayout).sendImageMessage(Uri.parse(cameraFile!!.absolutePath))
        }
    }

    /**
     * When the picked URI resolves to an existing file path, that path is sent. Otherwise the URI
     * permission is persisted and the content URI itself is sent.
     */
    protected fun onActivityResultForLocalPhotos(data: Intent?) {
        val selectedImage = data?.data
        if (selectedImage != null) {
            val filePath = EaseFileUtils.getFilePath(mActivity, selectedImage)
            if (!TextUtils.isEmpty(filePath) && File(filePath).exists()) {
                requireView().findViewById<EaseChatLayout>(R.id.chatLayout).sendImageMessage(Uri.parse(filePath))
            } else {
                EaseFileUtils.saveUriPermission(mActivity, selectedImage, data)
                requireView().findViewById<EaseChatLayout>(R.id.chatLayout).sendImageMessage(selectedImage)
            }
        }
    }

    /**
     * The duration is read with MediaPlayer, and a failed prepare is swallowed. Size is checked in
     * whole megabytes by integer division: 10.9 MB counts as 10 and is sent, while 11 MB is
     * rejected.
     */
    protected fun onActivityResultForLocalVideos(data: Intent?) {
        val uri = data?.data
        var duration = 0
        val mp = MediaPlayer()
        try {
            mp.setDataSource(mActivity, uri!!)
            mp.prepare()
        } catch (e: Exception) {

        }
        duration = mp.duration
        EMLog.d(TAG, "path = " + uri?.path + ",duration=" + duration)
        val file = UriUtils.uri2File(uri)
        if (file.exists()) {
            val fileSize = file.length() / (1024 * 1024)
            if (fileSize > 10) {
                ToastUtils.showShort("视频太大，无法发送")
            } else {
                // send
                requireView().findViewById<EaseChatLayout>(R.id.chatLayout).sendVideoMessage(uri, duration)
            }
        }
    }

    /**
     * The global flag lets the permission prompt run once. It is cleared before asking and only
     * set back to true when RECORD_AUDIO is denied, so the next record touch asks again.
     */
    private fun sendImageByVoice() {
        if (!MyConstants.SHOW_REQUEST_VOICE_PERMISSION) {
            return
        }
        MyConstants.SHOW_REQUEST_VOICE_PERMISSION = false
        val permissions = arrayListOf<String>()
        permissions.add("麦克风权限")
        permissions.add("内存读取及写入权限")
        showPermissionDialog(mActivity, permissions, "发送语音消息") {
            PermissionX.init(this)
                .permissions(
                    Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .onExplainRequestReason { scope, deniedList ->
                }
                .request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        MyConstants.SHOW_REQUEST_VOICE_PERMISSION = false
                    } else {
                        if (deniedList.isNullOrEmpty() || deniedList.size <= 0) return@request
                        // permissionVoiceDenied is true when RECORD_AUDIO is absent from the
                        // denied list, so a false value means the microphone was denied. When
                        // neither the microphone nor reading was denied, no dialog is shown.
                        var permissionVoiceDenied = false
                        if (deniedList.contains(Manifest.permission.RECORD_AUDIO)) {
                            MyConstants.SHOW_REQUEST_VOICE_PERMISSION = true
                        } else {
                            permissionVoiceDenied = true
                        }
                        val readWriteDenied = !deniedList.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                        if (permissionVoiceDenied && readWriteDenied) {
                            return@request
                        }
                        var content = "您拒绝了如下权限"
                        if (!permissionVoiceDenied) {
                            content += "\n*录音权限"
                        }
                        if (!readWriteDenied) {
                            content += "\n*图片读取权限"
                        }
                        content += "\n如需完整体验聊天功能请重新赋予权限"
                        CommonDialog.getInstance()?.apply {
                            showInActivity(mActivity)
                            title(content)
                            enterText("去设置")
                            cancelText("取消")
                            setOnClick {
                                if (it == 0) {
                                    PermissionUtils.launchAppDetailsSettings()
                                }
                            }
                        }
                    }
                }
        }
    }


    //endregion

    //语音录制事件回调

    override fun onRecordTouch(v: View?, event: MotionEvent?): Boolean {
        // Every record touch only runs the permission flow above and returns true for each event.
        sendImageByVoice()
        return true
    }

    //region 译文展现的回调

    override fun translateMessageFail(message: EMMessage?, code: Int, error: String?) {
    }

    override fun translateMessageSuccess(message: EMMessage?) {
    }

    //endregion

    fun onMessageClick(messageBean: MessageClickBean?) {
        // A click is ignored when the activity is gone, the fragment is detached, the bean or
        // message is missing, or the type is "-1".
        if (!ActivityUtils.isActivityAlive(mActivity)) {
            return
        }
        if (!isAdded) return
        if (messageBean == null) return
        if (messageBean.type == "-1") return
        if (messageBean.message == null) return
        val canChat = mChatBean?.canChat()
        val message = messageBean.message
        val type = messageBean.type
        try {
            // Types "0" and "VOICE2TEXT" return here, before the canChat check applies.
            when (type) {
                "0" -> {
                    //文本消息
                    if (message != null && message.body is EMTextMessageBody) {
                        val text = (message.body as EMTextMessageBody).message
                    }
                    return
                }

                "VOICE2TEXT" -> {
                    return
                }
                else -> {

                }
            }
            // Every later action needs canChat() to be true. Type "11" and admin users stop here.
            if (canChat == null || !canChat) return
            if (type == "11") {
                return
            }

            if (IS_ADMIN()) {
                return
            }

            // Users can act on renewals, change-master requests ("5"), evaluation ("8") and call
            // invitations. The change-master screen gets the order id and the clicked message id.
            if (IS_USER) {

                when (type) {
                    "7voiceOrderRenewals" -> {
                        //语音沟通续单
                        showVoiceOrderRenewalsList()
                    }
                    "cancel_master_order" -> {
                        HashMap<String, String>()
                    }
                    "5" -> {
                        //更换老师
                        startUpdateMasterActivity(mActivity, mChatBean?.oinfo?.DOID.toString(), message?.msgId)
                    }
                    "6" -> {

                    }
                    "8" -> {
                        startUserEvaluate()
                    }
                    "9" -> {
                    }
                    "7initiateVoiceCall" -> {
                        startVoiceChat()
                    }
                    "cancel_ask" -> {
                        TextUtils.isEmpty(message?.msgId)
                    }
                }

            } else {

                when (type) {
                    "masterCancel" -> {

                    }
                    "createDateTime" -> {

                    }
                    "masterDeduce" -> {
                        IS_MASTER
                    }
                    "5" -> {
                        val params = HashMap<String, String>()
                        params["doid"] = mChatBean?.oinfo?.DOID.toString()
                        params["act"] = "-1"
                        params["type"] = "2"
                        params["msgid"] = message?.msgId.toString()

                        mineViewModel.postUpdateMaster(params, false)
                    }
                }
            }
        } catch (e: Exception) {

        }

    }

    /**
     * The bean is not read; any renew click opens the renewal list.
     */
    fun voiceChatClickRenew(b: VoiceChatClickRenewBean?) {
        showVoiceOrderRenewalsList()
    }

    /**
     * Status -3 shows the voice button, matching the rule in initVoiceChat, while -2 and -1 hide
     * it. Other values leave it as it is.
     */
    fun voiceChatStatusChangeListener(status: Int) {
        when (status) {
            -3 -> requireView().findViewById<MyImageView?>(R.id.ll_voice_chat)?.visible()
            -2 -> requireView().findViewById<MyImageView?>(R.id.ll_voice_chat)?.gone()
            -1 -> requireView().findViewById<MyImageView?>(R.id.ll_voice_chat)?.gone()
        }
    }


    /**
     * The member list arrives as a JSON string, which is parsed into GroupMemberBean. Its size
     * becomes the count, and the title with the count is drawn if the group name is already known.
     */
    override fun onHttpSuccess(requestCode: Int, result: Any?) {
        when (requestCode) {
            666 -> {
                memberBean?.data?.size
                memberBean = JSON.parseObject(result as String, GroupMemberBean::class.java)

                groupNumCount = memberBean?.data?.size

                if (!TextUtils.isEmpty(titleName) && groupNumCount != null) {
                    (titleName + "(" + groupNumCount + ")").sTitle()
                }
            }
        }
    }

    override fun onHttpFail(requestCode: Int, strFail: String?) {

    }

    override fun showToast(type: String?) {

    }

    override fun onHttpLoadingDialogShow() {

    }

    override fun onHttpLoadingDialogDismiss() {

    }

    override fun setNetworkStackTag(tag: Int) {

    }

    /**
     * When isActivityDisable() is true, the current input is stored under the same key initView
     * reads. A row is created if none exists. An empty input overwrites the old draft, and
     * initView then skips restoring it.
     */
    override fun onStop() {
        super.onStop()
        if (isActivityDisable() == true) {
            //保存此时未发的信息
            var unSendText = findUnSendTextData("$mUid&$conversationId")
            if (unSendText == null) {
                unSendText = HXUnSendText().also {
                    it.userkey = "$mUid&$conversationId"
                }
            }
            unSendText.content = requireView().findViewById<EaseChatLayout>(R.id.chatLayout).inputContent
            unSendText.save()
        }
    }

    override fun onMenuItemClick(item: MenuItemBean?, message: EMMessage?): Boolean {
        return false
    }

    override fun onPreMenu(helper: EasePopupWindowHelper?, message: EMMessage?, v: View?) {
    }

    override fun initObserver() {

    }

    override fun onShow(show: Boolean) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }


    /**
     * Inflates fragment_ease_ui_fragment, which holds chatLayout, mWebView and the service and pay
     * views used above.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_ease_ui_fragment
    }
}
