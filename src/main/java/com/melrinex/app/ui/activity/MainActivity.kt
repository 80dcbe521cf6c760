/*
 * Hosts the app's bottom-tab home screen, routes incoming pushes, event-bus messages and library
 * callbacks to screens, and keeps chat and settings state in step with the server. Tab fragments
 * live in arrayFragment, whose layout depends on isAuditSwitch. refreshFragment shows the fragment
 * at index and marks its bottom button, then copies index into oldIndex. onCreateV builds the
 * fragments, shows the privacy overlay on first launch, and applies the plate-settings and advert
 * data. onResume registers push alias and tags, loads member and chat data, and fetches missing
 * settings. Pushes go through notificationOpen and then notificationOpenAction, and library code
 * calls startActivity(Context, Int, String) through ActivityCallBack.
 */
package com.melrinex.app.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.view.forEach
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import cn.jiguang.api.utils.JCollectionAuth
import cn.jpush.android.api.JPushInterface

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.MetaDataUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.NotificationUtils
import com.hyphenate.chat.EMClient
import com.mob.MobSDK
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.commonsdk.UMConfigure
import com.melrinex.app.MyApplication
import com.melrinex.app.MyConstants
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.db.HXUser
import com.melrinex.app.db.findHxUserFirstData
import com.melrinex.app.db.db.*
import com.melrinex.app.db.dbentity.SysNotificationEntity
import com.melrinex.app.dialog.OpenNotificationDialog
import com.melrinex.app.dialog.PrivacyDialog
import com.melrinex.app.entity.LoginBean
import com.melrinex.app.entity.MemberInfoBean
import com.melrinex.app.entity.NotificationBean
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.entity.SaveSettingItemBean
import com.melrinex.app.entity.SystemInfoBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.*
import com.melrinex.app.library.IGlobal
import com.melrinex.app.library.entity.EventMessageBean
import com.melrinex.app.library.home.ActivityCallBack
import com.melrinex.app.library.home.StartActivityUtils
import com.melrinex.app.library.home.fragment.HomePPFragment
import com.melrinex.app.library.xuetang.XueTangFragment
import com.melrinex.app.mvvm.vm.ImageUploadViewModel
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.mvvm.vm.PlateViewModel
import com.melrinex.app.ui.fragment.HomeFragment
import com.melrinex.app.ui.fragment.NewDssFragment
import com.melrinex.app.ui.fragment.NewMessageListFragment
import com.melrinex.app.ui.fragment.NewMineFragment
import com.melrinex.app.ui.fragment.QuestionBankFragment
import com.melrinex.app.util.ClickIntervalUtil
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView

import java.io.File
import java.io.Serializable
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashSet

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * The activity is tied to MineViewModel through BaseVmActivity, which supplies vm. It also
 * implements ActivityCallBack, so it is registered with StartActivityUtils in onCreateV and opens
 * screens on behalf of other modules.
 */
class MainActivity : BaseVmActivity<MineViewModel>(), ActivityCallBack {
    var index = 0
        set(value) {
            field = value
        }
    /**
     * Once this is true, every later onResume calls updateAppVersion again. It is set only after
     * the privacy terms have been accepted, or on a launch that is not the first.
     */
    var needShowUpdate = false


    override fun createVm(): MineViewModel {
        return MineViewModel()
    }

    private var netWorkImagePath: String? = null

    private var privacyDialog: PrivacyDialog? = null
    /**
     * The lazy delegate reads IS_FIRST_OPEN only once for this activity instance. After the user
     * accepts the terms and IS_FIRST_OPEN becomes false, this still returns true, so onResume
     * keeps skipping the notification dialog until the activity is recreated.
     */
    val isFirstOpen: Boolean by lazy { IS_FIRST_OPEN }
    /**
     * This is the position shown before the current switch. -1 means nothing is shown yet, so
     * switchFragment has nothing to hide and both switchFragment and updateBottomStyle run in
     * full.
     */
    private var oldIndex = -1
    lateinit var openNotificationDialog: OpenNotificationDialog
    /**
     * Fragments are held by tab position. Without the audit switch the order is home, study,
     * message list, mine. With the audit switch the home fragment is left out, so every later
     * entry moves down one place. The FragmentManager tag of each fragment is its position as a
     * string.
     */
    private val arrayFragment = arrayListOf<Fragment>()
    val clickIntervalUtil: ClickIntervalUtil by lazy(ClickIntervalUtilFactory)
    private val mPlateViewModel: PlateViewModel by lazy {
        PlateViewModel()
    }
    private val imageUploadViewModel: ImageUploadViewModel by lazy {
        ImageUploadViewModel()
    }

    /**
     * Each status code in the event runs one action. Codes that match no branch, and the branches
     * left empty, change nothing. The size checks keep the fixed-position lookups inside the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageCallback(bean: EventMessageBean) {
        when (bean.status) {
            "1001" -> {
                // For code "1001", bean.type must be JSON. When its "data" field is non-empty,
                // that field is parsed as the LoginBean. Otherwise the whole string is parsed. For
                // example, {"data":{...}} uses the inner object.
                val jsonObject = JSON.parseObject(bean.type)
                val data = jsonObject.getString("data")
                val userInfo =
                    JSON.parseObject(if (!TextUtils.isEmpty(data)) data else bean.type, LoginBean::class.java)
                setUserInfo(this, userInfo)
            }
            "1" -> {
            }
            "2" -> {
                getUnReadMessageCount()
                refreshChatList()
            }
            "3" -> {
                if (arrayFragment.size > 2 && arrayFragment[2] is NewDssFragment) {
                    val newDssFragment = arrayFragment[2] as NewDssFragment
                    if (newDssFragment.isAdded) {
                        newDssFragment.refreshTermList()
                    }
                }
            }
            "4" -> {
                // Performing a click sends the switch through onClickListener, so the login gate
                // and the tab mapping apply just as they do for a real tap. A failure is
                // swallowed.
                try {
                    findViewById<MyFrameLayout>(R.id.button0).performClick()
                } catch (exception: Exception) {

                }
            }
            "5" -> {
                // Member data is fetched again here, and the mine fragment at position 3 is also
                // told to refresh, but only when it is already attached.
                getMemberInfo()
                if (arrayFragment.size > 3 && arrayFragment[3] is NewMineFragment) {
                    val newMineFragment = arrayFragment[3] as NewMineFragment
                    if (newMineFragment.isAdded) {
                        newMineFragment.refreshMemberInfo()
                    }
                }
            }
            "109" -> {
                try {
                    findViewById<MyFrameLayout>(R.id.button2).performClick()
                } catch (exception: Exception) {

                }
            }
            "11" -> {
                switchPaiPanClick(1)
            }
            "12" -> {
                switchPaiPanClick(2)

            }
            "13" -> {
                switchPaiPanClick(3)

            }
            "14" -> {
                switchPaiPanClick(4)

            }
            "161" -> {
                switchPaiPanClick(7)

            }
            "15" -> {
                switchPaiPanClick(5)

            }
            "16" -> {
                switchPaiPanClick(6)

            }
            "17" -> {
                // This event can arrive while the activity is finishing, so the chat list is not
                // touched then.
                if (!ActivityUtils.isActivityAlive(this@MainActivity)) return
                refreshChatList()
            }
            "18" -> {
                if (arrayFragment[0] is HomeFragment) {
                    (arrayFragment[0] as HomeFragment).apply {
                        getNextData()
                    }
                }
                if (arrayFragment.size > 4) {
                    if (arrayFragment[3] is NewMessageListFragment) {
                        val newMessageListFragment = arrayFragment[3] as NewMessageListFragment
                        if (newMessageListFragment.isAdded) {
                            newMessageListFragment.getMasterList()
                        }
                    }
                    if (arrayFragment[2] is QuestionBankFragment) {
                        val questionBankFragment = arrayFragment[2] as QuestionBankFragment
                        if (questionBankFragment.isAdded) {
                        }
                    }

                }

                if (arrayFragment.size == 4 && arrayFragment[2] is NewDssFragment) {
                    val newDssFragment = arrayFragment[2] as NewDssFragment
                    if (newDssFragment.isAdded) {
                    }
                }
            }
        }
    }

    private fun switchPaiPanClick(i: Int) {
        if (arrayFragment.isNotEmpty() && arrayFragment[0] is HomePPFragment) {
            if (arrayFragment[0].isAdded) {
            }
        }
    }

    /**
     * The activity is reused for a new launch intent, so that push or link payload has to be
     * routed here as well as in onCreateV.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        notificationOpen(intent)
    }

    fun goHomeFragment() {
        findViewById<MyFrameLayout>(R.id.button0).performClick()
    }

    fun goQuestionBankFragment() {
    }

    private fun editInfo(act: String, `val`: String) {
        val params = HashMap<String, String>()
        params["act"] = act
        params["val"] = `val`
        vm?.editUserInfo(params)
    }


    /**
     * This must run before the tab buttons can be used, because it fills arrayFragment and sets
     * index and oldIndex before the first refreshFragment.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        // All other activities are closed, so only this one is left in the back stack.
        ActivityUtils.finishAllActivitiesExceptNewest()
        notificationOpen(intent)
        // This hands the activity to the library's start helper, so library screens reach the
        // startActivity(Context, Int, String) override below.
        StartActivityUtils.getInstance().initActivityCallBack(this)
        // Joined groups are fetched only when the chat SDK has been initialised. A callback object
        // receives the asynchronous result.
        if (EMClient.getInstance().isSdkInited) {
            EMClient.getInstance()?.groupManager()
                ?.asyncGetJoinedGroupsFromServer(GroupListCallback())
        }
        // The flag is only ever raised here. It turns on when more than 7 days have passed since
        // G_LAST_TIME, that is 24*60*60*1000*7 = 604,800,000 ms. Once true, it is not recomputed.
        if (!G_MSG_SHOW_BOTTOM) G_MSG_SHOW_BOTTOM =
            System.currentTimeMillis() - G_LAST_TIME > 24 * 60 * 60 * 1000L * 7
        arrayFragment.clear()
        // After a process or config restore, the FragmentManager may already hold fragments under
        // tags "0".."3". Those are reused so that no duplicates are attached. The audit branch
        // looks up tags "0".."2" while filling positions 0..2.
        if (savedInstanceState != null) {
            if (!isAuditSwitch) {
                arrayFragment.add(
                    supportFragmentManager?.findFragmentByTag("0") ?: HomePPFragment()
                )
                arrayFragment.add(
                    supportFragmentManager.findFragmentByTag("1") ?: XueTangFragment()
                )
                arrayFragment.add(
                    supportFragmentManager.findFragmentByTag("2") ?: NewMessageListFragment()
                )
                arrayFragment.add(
                    supportFragmentManager?.findFragmentByTag("3") ?: NewMineFragment()
                )
            } else {
                arrayFragment.add(
                    supportFragmentManager.findFragmentByTag("0") ?: XueTangFragment()
                )
                arrayFragment.add(
                    supportFragmentManager.findFragmentByTag("1") ?: NewMessageListFragment()
                )
                arrayFragment.add(
                    supportFragmentManager?.findFragmentByTag("2") ?: NewMineFragment()
                )
            }
            // Restored fragments still start on the first tab. oldIndex = -1 makes switchFragment
            // skip hiding a previous tab.
            index = 0
            oldIndex = -1
            refreshFragment()
            // After the restore, delayed clicks switch to the last bottom tab at 200 ms and back
            // to button0 at 300 ms. Each click is skipped if the activity is no longer alive.
            try {
                Handler().postDelayed({
                    if (ActivityUtils.isActivityAlive(this)) findViewById<MyFrameLayout>(R.id.button4).performClick()
                }, 200)
                Handler().postDelayed({
                    if (ActivityUtils.isActivityAlive(this)) findViewById<MyFrameLayout>(R.id.button0).performClick()
                }, 300)
            } catch (exception: Exception) {
            }
        } else {
            // A fresh start adds new fragments in tab order. The home fragment is left out under
            // the audit switch, so that list has three entries.
            if (!isAuditSwitch) {
                arrayFragment.add(HomePPFragment())
            }
            arrayFragment.add(XueTangFragment())
            arrayFragment.add(NewMessageListFragment())
            arrayFragment.add(NewMineFragment())

            index = 0
            oldIndex = -1
            refreshFragment()
        }
        // All four bottom buttons share one listener, which maps the clicked view to a tab
        // position.
        findViewById<MyFrameLayout>(R.id.button0).singleNormalClickListener(onClickListener)
        findViewById<MyFrameLayout>(R.id.button2).singleNormalClickListener(onClickListener)
        findViewById<MyFrameLayout>(R.id.button3).singleNormalClickListener(onClickListener)
        findViewById<MyFrameLayout>(R.id.button4).singleNormalClickListener(onClickListener)
        // The listener object is also kept in a field. This method is defined elsewhere in the
        // app.
        addNetworkChangeListener(globalNetworkStatusChangedListener)

        initView()
        // Under the audit switch, the first bottom button is hidden. Its slot in the bottom menu
        // is still counted, which is why updateBottomStyle adds 1 to the index.
        if (isAuditSwitch) findViewById<MyFrameLayout>(R.id.button0).gone()
        // Plate-settings responses requested in onResume arrive here. Each group's parameters are
        // flattened into name/value/show items. The list is stored as JSON in G_EC_SET or
        // G_ZW_SET, and matching items set the global flags.
        mPlateViewModel.liveData.observe(this) {
            if (it?.eightCharPlateSettingBean != null) {
                val savedItemList = mutableListOf<SaveSettingItemBean>()
                it.eightCharPlateSettingBean?.apply {
                    if (isNotEmpty()) {
                        forEachIndexed { index, plateSettingItemBean ->
                            plateSettingItemBean.parameter?.let {
                                if (isNotEmpty()) {
                                    it.forEachIndexed { index, item ->
                                        val saveSettingItemBean = SaveSettingItemBean()
                                        saveSettingItemBean.name = item.name
                                        saveSettingItemBean.value = item.value
                                        saveSettingItemBean.show = item.show
                                        savedItemList.add(saveSettingItemBean)
                                    }
                                }
                            }

                        }
                    }
                }
                // Storing the JSON makes G_EC_SET non-empty, and that stops onResume from
                // requesting the eight-character settings again.
                G_EC_SET = GsonUtils.toJson(savedItemList)
                // Each known item name controls one global flag, which is true only when show
                // equals "1". If an item name appears more than once, the last one wins, and a
                // name that is not in the list leaves its flag unchanged.
                savedItemList.forEach {
                    if (TextUtils.equals("fuzhu", it.name)) {
                        G_EC_CLICK = TextUtils.equals("1", it.show)
                    }
                    if (TextUtils.equals("yizhu", it.name)) {
                        G_EC_YZLM = TextUtils.equals("1", it.show)
                    }
                    if (TextUtils.equals("gongwei", it.name)) {
                        G_EC_YJGW = TextUtils.equals("1", it.show)
                    }
                    if (TextUtils.equals("yxage", it.name)) {
                        G_EC_YXNL = TextUtils.equals("1", it.show)
                    }
                    if (TextUtils.equals("suiyunbl", it.name)) {
                        G_EC_SYBL = TextUtils.equals("1", it.show)
                    }
                    if (TextUtils.equals("ifdunzi", it.name)) {
                        G_EC_ZWZS = TextUtils.equals("1", it.show)
                    }
                    if (TextUtils.equals("defaultpan", it.name)) {
                        G_EC_MODE = TextUtils.equals("1", it.show)
                    }
                }
            }
            if (it?.zwPlateSettingBean != null) {
                val savedItemList = mutableListOf<SaveSettingItemBean>()
                it.zwPlateSettingBean?.apply {
                    if (isNotEmpty()) {
                        forEachIndexed { index, plateSettingItemBean ->
                            plateSettingItemBean.parameter?.let {
                                if (isNotEmpty()) {
                                    it.forEachIndexed { index, item ->
                                        if (TextUtils.equals("defaultpan", item.name)) {
                                            if (TextUtils.equals("1", item.show)) {
                                                when (item.text) {
                                                    "三合盘" -> G_ZW_DEFAULT_SHOW = 0
                                                    "飞星盘" -> G_ZW_DEFAULT_SHOW = 1
                                                    "四化盘" -> G_ZW_DEFAULT_SHOW = 2
                                                    else -> G_ZW_DEFAULT_SHOW = 0
                                                }
                                            }
                                        }
                                        val saveSettingItemBean = SaveSettingItemBean()
                                        saveSettingItemBean.name = item.name
                                        saveSettingItemBean.value = item.value
                                        saveSettingItemBean.show = item.show
                                        savedItemList.add(saveSettingItemBean)
                                    }
                                }
                            }
                        }
                    }
                }
                // Storing the JSON makes G_ZW_SET non-empty, so onResume does not fetch these
                // settings again.
                G_ZW_SET = GsonUtils.toJson(savedItemList)
                // The later assignment wins, so a shown "defaultpan" ends with the number parsed
                // from its value, and with 0 when the value is null.
                savedItemList.forEach {
                    if (TextUtils.equals("defaultpan", it.name)) {
                        if (TextUtils.equals("1", it.show)) {
                            G_ZW_DEFAULT_SHOW = it.value?.toInt() ?: 0
                        }
                    }
                }
            }
        }
        // G_AD holds the advert as JSON. An empty value hides the advert layer. Any error while
        // parsing or binding it also hides the layer, so a bad value never leaves the overlay half
        // set up.
        try {
            val ag = G_AD
            if (TextUtils.isEmpty(ag)) {
                findViewById<MyFrameLayout>(R.id.mFlAdLayout).gone()
            } else {
                findViewById<MyFrameLayout>(R.id.mFlAdLayout).visible()
                // The parsed size string sets the image height through reSizeImg before the image
                // loads. The click handler gets the parsed advert and this activity.
                val gson = GsonUtils.fromJson(ag, SystemInfoBean.HomeAdvertBean::class.java)
                reSizeImg(gson?.size)
                findViewById<MyImageView>(R.id.mIvAd).singleClickListener(block = HomeAdvertClick(gson, this))
                findViewById<MyImageView>(R.id.mIvAd).loadNormal(
                    gson?.Path?.fullImageUrl()
                )
            }
        } catch (exception: Exception) {
            findViewById<MyFrameLayout>(R.id.mFlAdLayout).gone()
        }
        // The overlays take the taps so that the screen under them gets none.
        findViewById<MyFrameLayout>(R.id.mFlAdLayout).singleClickListener(block = AdLayoutNoOpClick)
        findViewById<MyFrameLayout>(R.id.agreement_layout_1).singleClickListener(block = AgreementLayout1NoOpClick)
        findViewById<MyFrameLayout>(R.id.agreement_layout_2).singleClickListener(block = AgreementLayout2NoOpClick)
        // The close button hides only the advert layer. The privacy layers are left as they are.
        findViewById<MyFrameLayout>(R.id.mFlCloseAd).singleClickListener(block = {
            findViewById<MyFrameLayout>(R.id.mFlAdLayout).gone()
        })
    }

    /**
     * Sizes the advert image from a "width|height" string so it keeps its aspect ratio across the
     * screen width minus 24 dp on each side. A part that is not a number counts as 1. For example,
     * "750|300" with a 1080 px screen and getDp(24) = 72 gives a width of 936 and a height of 936
     * * 300 / 750 = 374. A string without "|", or with a width of 0, leaves the layout alone.
     */
    private fun reSizeImg(size: String?) {
        /**
         * 计算广告图片尺寸
         * */
        if (size.isNullOrEmpty().not()) {
            size?.apply {
                if (contains("|")) {
                    val split = split("|")
                    val width = split[0].toIntOrNull() ?: 1
                    if (width == 0) return
                    val height = split[1].toIntOrNull() ?: 1
                    val dp = getDp(24)
                    val realWidth = screenWidth - dp * 2
                    val realHeight = (realWidth * height) / width
                    val layoutParams = findViewById<MyImageView>(R.id.mIvAd).layoutParams
                    (layoutParams as LinearLayout.LayoutParams).apply {
                        this.width = -1
                        this.height = realHeight
                        findViewById<MyImageView>(R.id.mIvAd).layoutParams = this
                    }
                }
            }
        }
    }


    /**
     * This runs the first-launch privacy flow and binds the agreement overlay controls. It also
     * checks for an app update once the terms are known to be accepted.
     */
    private fun initView() {
        // On first launch any stored user info is cleared and the channel is read from the app
        // meta-data key. A failure there is ignored, so the privacy dialog still shows.
        if (isFirstOpen) {
            clearUserInfo()
            try {
                G_CHANNEL = MetaDataUtils.getMetaDataInApp("UMENG_CHANNEL")
            } catch (exception: Exception) {
            }
            privacyDialog = PrivacyDialog(this)
            privacyDialog?.show()
            privacyDialog?.setCallback {
                if (it as Boolean) {
                    // On this channel, acceptance first shows a permission-explanation dialog. The
                    // agreement action is passed to it, so the SDKs are not granted here on this
                    // path.
                    if (isHwChannel) {
                        val arrayList = arrayListOf<String>().also {
                            it.add("已安装应用列表权限")
                        }
                        showPermissionDialog(
                            arrayList, "为提升用户体验需要初始化一些服务", PrivacyAgreementAction(this)
                        )
                    } else {
                        // Acceptance tells the push, analytics and share SDKs that consent was
                        // given. Then IS_FIRST_OPEN is cleared and the app-level privacy init
                        // runs, so the dialog is not shown on later launches.
                        JCollectionAuth.setAuth(this, true)
                        UMConfigure.submitPolicyGrantResult(
                            this.application,
                            true
                        )
                        MobSDK.submitPolicyGrantResult(true)
                        IS_FIRST_OPEN = false
                        try {
                            (application as MyApplication).initPrivacyAgreement()
                        } catch (exception: Exception) {
                        }
                        findViewById<MyFrameLayout>(R.id.agreement_layout_1).gone()
                        findViewById<MyFrameLayout>(R.id.agreement_layout_2).gone()
                        updateAppVersion(this)
                        needShowUpdate = true
                    }
                } else {
                    // Refusal withdraws collection consent and closes the activity.
                    JCollectionAuth.setAuth(this, false)
                    ActivityUtils.finishActivity(this)
                }
            }
        } else {
            // When this is not the first launch, both agreement overlays are hidden right away and
            // the update check runs.
            findViewById<MyFrameLayout>(R.id.agreement_layout_1).gone()
            findViewById<MyFrameLayout>(R.id.agreement_layout_2).gone()
            updateAppVersion(this)
            needShowUpdate = true
        }
        // The two overlays swap on these buttons. "disagree" shows the second layer, "try_read"
        // goes back to the first, "exit_app" closes the activity, and "enter" runs the same
        // agreement action as the channel dialog.
        findViewById<MyTextView>(R.id.enter)
            .singleClickListener(block = {
                PrivacyAgreementAction(this)()
            })
        findViewById<MyTextView>(R.id.disagree)
            .singleClickListener(block = {
                findViewById<MyFrameLayout>(R.id.agreement_layout_1).gone()
                findViewById<MyFrameLayout>(R.id.agreement_layout_2).visible()
            })
        findViewById<MyTextView>(R.id.try_read)
            .singleClickListener(block = {
                findViewById<MyFrameLayout>(R.id.agreement_layout_1).visible()
                findViewById<MyFrameLayout>(R.id.agreement_layout_2).gone()
            })
        findViewById<MyTextView>(R.id.exit_app)
            .singleClickListener(block = {
                ActivityUtils.finishActivity(this)
            })
        // Index ranges 8..14 and 15..21 match the two bracketed titles in this text, including
        // their brackets. The text must keep these characters where they are, or the links will
        // cover the wrong words.
        val content = "请充分阅读并理解《用户协议》和《隐私政策》"
        val spannableString = SpannableStringBuilder(content)
        val clickIntervalUtil1 = ClickIntervalUtil()
        val clickIntervalUtil2 = ClickIntervalUtil()
        clickIntervalUtil1.intervalTime = 3000
        clickIntervalUtil2.intervalTime = 3000
        // Each link has its own click limiter set to 3000 ms, so quick repeat taps on one title do
        // not open it twice.
        spannableString.setSpan(ClickableUserSpan(clickIntervalUtil1, this), 8, 14, 33)
        spannableString.setSpan(PrivacyClickSpan(clickIntervalUtil2, this), 15, 21, 33)
        findViewById<MyTextView>(R.id.agreement_top_tv).text = spannableString
        findViewById<MyTextView>(R.id.agreement_top_tv).movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * This gives a sequence number for the push alias and tag calls. It is the current month, day,
     * hour, minute and second read as one ten-digit number, so its largest value, just over 1.23
     * billion, fits in Int.
     */
    private fun getSequence(): Int {
        val sdf = SimpleDateFormat("MMddHHmmss")
        val dat = Date()
        return Integer.valueOf(sdf.format(dat))
    }


    /**
     * Every tab tap clears the goods pay source. The message, third and mine tabs need the login
     * check, and when that check returns true the tab does not change. For example, with the audit
     * switch on, button3 maps to index 1, which is the message list.
     */
    private val onClickListener =
        View.OnClickListener {
            MyConstants.GOODS_PAY_SOURCE = ""
            if (it == findViewById<MyFrameLayout>(R.id.button2) ||
                it == findViewById<MyFrameLayout>(R.id.button3) ||
                it == findViewById<MyFrameLayout>(R.id.button4)
            ) {
                if (needLoginIISuccessCallback()) return@OnClickListener
            }
            when (it) {
                findViewById<MyFrameLayout>(R.id.button0) -> {
                    index = 0
                }
                findViewById<MyFrameLayout>(R.id.button2) -> {
                    index = if (!isAuditSwitch) 1 else 0
                }
                findViewById<MyFrameLayout>(R.id.button3) -> {
                    index = if (!isAuditSwitch) 2 else 1
                }
                findViewById<MyFrameLayout>(R.id.button4) -> {
                    index = if (!isAuditSwitch) 3 else 2
                    Log.e("TAG", ": $index")
                }
            }
            // The flag is false only while the message-list tab is selected. That position is 2,
            // or 1 under the audit switch.
            MyConstants.MAIN_EASE_NOTIFICATION_OPEN = index != if (!isAuditSwitch) 2 else 1
            refreshFragment()
        }


    private var globalNetworkStatusChangedListener: NetworkUtils.OnNetworkStatusChangedListener =
        GlobalNetworkStatusListener()

    /**
     * The request body is empty. The result comes back through mPlateViewModel.liveData, which is
     * observed in onCreateV.
     */
    private fun getEightCharPlateSetting() {
        val params = HashMap<String, String>()
        mPlateViewModel.getEightCharPlateSetting(params)
    }

    private fun getZwPlateSetting() {
        val params = HashMap<String, String>()
        mPlateViewModel.getZWCharPlateSetting(params)
    }

    /**
     * This runs on every return to the screen. It refreshes the push identity, keeps the
     * notification flag in step with the current tab, and for a logged-in user loads member info,
     * chat listeners and any settings not yet cached.
     */
    override fun onResume() {
        super.onResume()
        val temUID = G_UID
        val temLab = G_ANIMAL
        if (!TextUtils.isEmpty(temUID)) {
            // The push alias is the user id. The tags are "master" or "user", "rank" plus the
            // rank, and the animal label when it is non-empty and not "0". For example, rank 2
            // with label "5" gives {"user","rank2","5"}.
            JPushInterface.setAlias(this, getSequence(), temUID)
            val tags: LinkedHashSet<String> = LinkedHashSet()
            tags.add(if (IS_MASTER) "master" else "user")
            tags.add("rank" + G_USER_RANK)
            if (!TextUtils.isEmpty(temLab) && temLab != "0") tags.add(temLab)
            JPushInterface.setTags(this, getSequence(), tags)
            MyConstants.ADMIN = G_SERVICE

        }
        MyConstants.MAIN_EASE_NOTIFICATION_OPEN = index != if (!isAuditSwitch) 2 else 1
        if (isLogin()) {
            getMemberInfo()
            registerChatListListener()
            if (arrayFragment.size > 0) {
                if (arrayFragment[0] is HomePPFragment) {
                }
            }
            // The service account's chat profile is requested only if it is not already in the
            // local user table. initObserver saves it when the reply arrives.
            if (findHxUserFirstData(G_SERVICE) == null) {
                val params = HashMap<String, String>()
                params["uids"] = G_SERVICE
                vm?.getHxUserInfo(params)
            }
            // An empty cached value means the settings were never stored, so they are fetched. The
            // observer in onCreateV fills the value, so later resumes skip the call.
            if (TextUtils.isEmpty(G_EC_SET)) {
                getEightCharPlateSetting()
            }
            if (TextUtils.isEmpty(G_ZW_SET)) {
                getZwPlateSetting()
            }

        }
        preUserPhoneNum()
        if (needShowUpdate) updateAppVersion(this)
        // On the instance that showed the privacy dialog, isFirstOpen stays true, so the
        // notification prompt waits until the next launch.
        if (!isFirstOpen) {
            showNotificationDialog()
        }
    }

    /**
     * The dialog comes from a shared instance and is fetched once for this activity. If none is
     * returned, nothing is shown, and the next call tries again.
     */
    private fun initNotificationDialogShow() {
        if (!::openNotificationDialog.isInitialized) {
            OpenNotificationDialog.getInstance(this)?.also {
                openNotificationDialog = it
            } ?: return
        }
        if (::openNotificationDialog.isInitialized && !openNotificationDialog.isShowing)
            openNotificationDialog.show()
    }


    /**
     * The notification prompt only matters while notifications are off. When they are on, a dialog
     * that is showing is closed. Any error is swallowed.
     */
    private fun showNotificationDialog() {
        try {
            if (!NotificationUtils.areNotificationsEnabled()) {
                val remindTime = G_NOTIFICATION_DIALOG_TIME
                // The stored value is either empty, meaning never asked, which shows the prompt,
                // or "count|millis". Text without "|", or with a number of parts other than two,
                // shows nothing.
                if (remindTime == "") {
                    initNotificationDialogShow()
                } else {
                    if (remindTime.contains("|")) {
                        val list = remindTime.split("|")
                        if (list.size == 2) {
                            val num = list[0].toIntOrNull() ?: -1
                            // A count that is not a number, or a count of 2, never shows the
                            // prompt again. Only a count of 1 with a non-zero time can show it.
                            // Any other count does nothing.
                            if (num == -1) return
                            if (num == 2) return
                            val long = list[1].toLongOrNull() ?: 0
                            // The prompt shows again 5 days (432,000,000 ms) after the stored
                            // time. For example, "1|T" shows it when now minus T is 6 days, and
                            // not after 4 days.
                            if (num == 1 && long != 0L) {
                                val currentTimeMillis = System.currentTimeMillis() - long
                                if (currentTimeMillis >= 1000 * 60 * 60 * 24 * 5) {
                                    //弹窗
                                    initNotificationDialogShow()
                                }
                            }
                        }
                    }
                }
            } else {
                if (::openNotificationDialog.isInitialized && openNotificationDialog.isShowing) openNotificationDialog.dismiss()
            }
        } catch (exception: Exception) {
        }
    }


    /**
     * When the chat SDK is logged in, its local conversations and groups are loaded. Otherwise it
     * logs in with the user id. Either way the message and connection listeners are added and the
     * unread badge is refreshed.
     */
    private fun registerChatListListener() {
        try {
            if (EMClient.getInstance().isLoggedIn) {
                EMClient.getInstance()?.chatManager()?.loadAllConversations()
                EMClient.getInstance()?.groupManager()?.loadAllGroups()
            } else {
                loginEM(G_UID)
            }
            // This is called from every onResume for a logged-in user. onDestroy removes the same
            // two listener objects.
            EMClient.getInstance()?.chatManager()?.addMessageListener(chatListListener)
            EMClient.getInstance()?.addConnectionListener(myConnectionListener)
            getUnReadMessageCount()
        } catch (e: Exception) {
            Log.e("registerChat", "registerChatListListener: " + e.message)
        }
    }

    private val chatListListener = ChatListListener(this)
    private val myConnectionListener = MyConnectionListener()

    /**
     * Listener removal comes before super.onDestroy and ignores errors, so shutdown continues if
     * the chat SDK fails.
     */
    override fun onDestroy() {
        try {
            EMClient.getInstance()?.chatManager()?.removeMessageListener(chatListListener)
            EMClient.getInstance()?.removeConnectionListener(myConnectionListener)
        } catch (e: Exception) {
        }
        super.onDestroy()
    }


    /**
     * This uses vm from the base class. The reply is handled by the vm.liveData observer in
     * initObserver.
     */
    private fun getMemberInfo() {
        vm?.getUserInfo()
    }


    /**
     * One UI model carries both member info and the chat profile of the service account, and each
     * part is handled only when it is present.
     */
    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer<MineViewModel.MineUiModel> {
            it?.memberInfoBean?.apply {
                refreshMemberInfo(this)
            }
            it?.hxUserInfo?.apply {
                if (isNotEmpty()) {
                    val umsHXUserListBean = this[0]
                    val avatar = umsHXUserListBean.photoURL ?: ""
                    val name = umsHXUserListBean.nickName ?: ""
                    val type = umsHXUserListBean.utype ?: ""
                    // The service account's chat profile is stored under the lower-cased service
                    // id. The entry is created when absent, its fields are replaced, and it is
                    // saved.
                    var object2 = this@MainActivity.findHxUserFirstData(G_SERVICE.toLowerCase())
                    if (object2 == null) {
                        object2 = HXUser()
                        object2.uid = G_SERVICE.toLowerCase()
                    }
                    object2.avatar = avatar
                    object2.name = name
                    object2.type = type
                    object2.save()
                }
            }
        })
    }

    /**
     * The member fields are copied into global values. Kotlin's toString on a null gives the text
     * "null", except that sex falls back to "1" and needTask to "0". The unread count is refreshed
     * only when needTask has a value.
     */
    private fun refreshMemberInfo(memberInfoBean: MemberInfoBean?) {
        memberInfoBean?.apply {
            //更新全局数据
            G_BALANCE = balance.toString()
            G_SEX = sex ?: "1"
            G_UTYPE = utype.toString()
            G_USER_PHONE = cellPhone.toString()
            G_AVATAR = photoURL.toString()
            G_NICKNAME = nickName.toString()
            G_CHATCODE = ChatCode.toString()
            G_SERVICE = Service.toString()
            G_RESELLER_BALANCE = ResellerBalance.toString()
            G_NEED_TASK = if (TextUtils.isEmpty(needTask)) "0" else needTask.toString()
            if (!TextUtils.isEmpty(needTask)) {
                getUnReadMessageCount()
            }
        }
    }


    /**
     * The order matters. switchFragment reads oldIndex as the tab being left, and
     * updateBottomStyle then sets oldIndex to index.
     */
    private fun refreshFragment() {
        switchFragment()
        updateBottomStyle()
    }


    /**
     * This switches the visible fragment. The first visit adds the fragment with its position as
     * tag, and later visits show it again. The previous tab is hidden unless oldIndex is -1.
     * Choosing the current tab again does nothing.
     */
    private fun switchFragment() {
        if (index == oldIndex) return
        // Checking the tag as well stops a second copy of a fragment already known to the
        // FragmentManager from being added.
        if (!arrayFragment[index].isAdded && supportFragmentManager.findFragmentByTag(index.toString()) == null) {
            if (oldIndex != -1) FragmentUtils.hide(arrayFragment[oldIndex])
            FragmentUtils.add(
                supportFragmentManager, arrayFragment[index],
                R.id.content_container, index.toString()
            )
        } else {
            if (oldIndex != -1) FragmentUtils.hide(arrayFragment[oldIndex])
            FragmentUtils.show(arrayFragment[index])
            // Going back to a message list that is already attached reloads the chat list, so it
            // is current.
            if (index == if (!isAuditSwitch) 2 else 1) {
                refreshChatList()
            }
        }
    }


    /**
     * First every button's children in the bottom menu are cleared. Then only the children of the
     * button for index are selected.
     */
    private fun updateBottomStyle() {
        if (oldIndex == index) return
        (findViewById<MyLinearLayout>(R.id.main_bottom_menu)).forEach {
            val ln = it as ViewGroup
            for (i in 0 until ln.childCount) {
                val findViewById = ln.getChildAt(i)
                findViewById.isSelected = false
            }
        }
        // Under the audit switch, position 0 is the study tab. The hidden first button still sits
        // in the menu, so the view index is position + 1.
        val findViewById =
            (findViewById<MyLinearLayout>(R.id.main_bottom_menu)).getChildAt(if (!isAuditSwitch) index else index + 1) as ViewGroup
        for (i in 0 until findViewById.childCount) {
            val childView = findViewById.getChildAt(i)
            childView.isSelected = true
        }
        oldIndex = index
    }

    /**
     * Back on any tab other than the first switches to the first tab and uses up the event. On the
     * first tab it uses the library's double-press behaviour, which shows the tip text.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (index != 0) {
                index = 0
                refreshFragment()
                return true
            }
            ClickUtils.back2HomeFriendly("再点一次退出")
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    /**
     * Results from screens started with request code 1000, which case "30" below uses, are
     * forwarded to the first fragment, but only when it is the home fragment and the key field is
     * non-empty.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result 1001 carries a PlatePostBean. A term id of "BZ" opens chart 1, and any other
        // non-empty id opens chart 2.
        if (requestCode == 1000 && resultCode == 1001) {
            val d = data?.getSerializableExtra("data") as PlatePostBean
            if (arrayFragment[0] is HomeFragment && !TextUtils.isEmpty(d.termid)) {
                val newDssFragment = arrayFragment[0] as HomeFragment
                val index = if (TextUtils.equals("BZ", d.termid)) 1 else 2
                newDssFragment.outSwitchPan(index, d)
            }
        }
        if (requestCode == 1000 && resultCode == 1002) {
            val d = data?.getSerializableExtra("data") as TransBean
            if (arrayFragment[0] is HomeFragment && !TextUtils.isEmpty(d.aValue)) {
                val newDssFragment = arrayFragment[0] as HomeFragment
                // Result 1002 carries a TransBean whose aValue picks chart 3 to 7. Any other value
                // falls back to 3, so "9" opens chart 3.
                val index = when (d.aValue) {
                    "3" -> 3
                    "4" -> 4
                    "5" -> 5
                    "6" -> 6
                    "7" -> 7
                    else -> 3
                }
                newDssFragment.outSwitchPan(index, d)
            }
        }
    }


    override fun getLayoutId() = R.layout.activity_main

    /**
     * This returns true so the base class registers the activity for the event-bus subscribers in
     * this class.
     */
    override fun openEventBus() = true

    /**
     * The badge update is posted onto the badge view's queue, so it runs on the main thread after
     * the current work. If the view is missing, the safe call does nothing.
     */
    fun getUnReadMessageCount() {
        findViewById<MyTextView>(R.id.all_not_read_msg)?.post {
            getNotReadAllMsg(UnReadCountChangedListener(this))
        }

    }

    /**
     * The message list fragment is refreshed only when arrayFragment holds all tabs for the
     * current mode and the fragment is attached. The fragment tag for the current index must also
     * exist. Passing true re-registers the chat listeners first. The unread badge is refreshed in
     * every case.
     */
    fun refreshChatList(
        needRefreshListener: Boolean = false
    ) {
        try {
            if (arrayFragment.size > (if (!isAuditSwitch) 3 else 2) && arrayFragment[if (!isAuditSwitch) 2 else 1] is NewMessageListFragment) {
                val newMessageListFragment = arrayFragment[if (!isAuditSwitch) 2 else 1] as NewMessageListFragment
                if (supportFragmentManager.findFragmentByTag(index.toString()) != null && newMessageListFragment.isAdded) {
                    if (needRefreshListener) registerChatListListener()
                    newMessageListFragment.refresh()
                }
            }
        } catch (exception: Exception) {
            LogUtils.e("聊天列表刷新失败")
        }
        getUnReadMessageCount()
    }


    /**
     * Push payloads come from three places, checked in order: a serializable "KEY" extra, the
     * intent's data URI as text, and the "JMessageExtra" string extra.
     */
    private fun notificationOpen(intent: Intent?) {
        var pagetype: String?
        var extrasStro: String = ""
        var extras: Serializable? = intent?.getSerializableExtra("KEY")
        if (extras == null) {
            extrasStro = intent?.data?.toString() ?: ""
            if (TextUtils.isEmpty(extrasStro))
                extrasStro = intent?.extras?.getString("JMessageExtra") ?: ""
        }
        // Text that is not valid JSON stops the routing. A non-empty "n_extras" is saved as a
        // system notification already marked read, then parsed into a NotificationBean. If any
        // required field is missing, the method returns.
        if (extras == null && !TextUtils.isEmpty(extrasStro)) {
            val jsonObject = try {
                JSONObject(extrasStro)
            } catch (e: Exception) {
                return
            }
            val userStr = jsonObject.optString("n_extras")
            if (!TextUtils.isEmpty(userStr))
                try {
                    val contentStr = jsonObject.getString("n_content") ?: ""
                    val sysNotificationEntity = SysNotificationEntity()
                    sysNotificationEntity.title = (jsonObject.getString("n_title") ?: "").toString()
                    sysNotificationEntity.content = contentStr
                    sysNotificationEntity.createTime = System.currentTimeMillis()
                    sysNotificationEntity.extraStr = userStr
                    sysNotificationEntity.isRead = "1"
                    sysNotificationEntity.userId = G_UID
                    sysNotificationEntity.sysId = jsonObject.getString("msg_id").toString()
                    sysNotificationEntity.save()
                    extras = GsonUtils.fromJson(userStr, NotificationBean::class.java)
                } catch (e: Exception) {
                    return
                }
        }
        // Only a NotificationBean with a non-empty page type is acted on. A "KEY" extra of any
        // other type is ignored.
        if (extras != null) {
            if (extras is NotificationBean) {
                try {
                    pagetype = extras.pagetype ?: ""
                    if (pagetype == "") return
                    // Page types "OPEN_MAIN_PAGE_VAL", "7" and "14" open without the login gate.
                    // Every other page type opens only when needLoginIISuccessCallback returns
                    // false.
                    if ((pagetype == "OPEN_MAIN_PAGE_VAL" || pagetype == "7" || pagetype == "14") || (!needLoginIISuccessCallback())
                    ) {
                        val idSTR = extras.idSTR
                        // The action runs 300 ms later on a new handler. notificationOpenAction
                        // checks again that the activity is alive.
                        Handler().postDelayed({
                            notificationOpenAction(
                                pagetype!!, idSTR ?: ""
                            )
                        }, 300)
                    }
                } catch (exception: Exception) {
                }
            }

        }
    }

    /**
     * Each page type maps to one tab switch or one screen, and myId is passed on as the target id.
     * A page type not listed, or one whose branch is empty, does nothing.
     */
    private fun notificationOpenAction(pageType: String, myId: String) {
        if (!ActivityUtils.isActivityAlive(this)) return
        when (pageType) {
            "OPEN_MAIN_PAGE_VAL" -> {
                findViewById<MyFrameLayout>(R.id.button0).performClick()
            }
            "0" -> {
            }
            "1" -> {
            }
            "999" -> {
                // Under the audit switch, this tab switch is skipped.
                if (!isAuditSwitch) {
                    findViewById<MyFrameLayout>(R.id.button3).performClick()
                }

            }
            "2" -> {
                startOrderDetailActivity(this, myId)
            }
            "3" -> {
                startOrderListActivity(this)
            }
            "4" -> {
                goChat(myId)
            }
            "5" -> {
                // When myId contains no "http", it is taken as a news id and placed into the fixed
                // news page address.
                var url = myId
                if (!(url.contains("http") || url.contains("https"))) {
                    url = "https://www.news-portal.example/YBK/Index/newsShow/nid/$myId"
                }
                startWebViewActivity(this, url)
            }
            "6" -> {
            }
            "7" -> {//高人
                // The pay channel is set before the screen opens, so payments started there carry
                // the push source.
                MyConstants.PAY_CHANNEL = "app-jpush"
                startMasterActivity(this, myId)
            }
            "8" -> {
                val intent = Intent(this, QaDetailActivity::class.java)
                val transBean = TransBean()
                transBean.aValue = myId
                transBean.bValue = ""
                intent.putExtra("data", transBean)
                ActivityUtils.startActivity(intent)
                return
            }
            "9" -> {
                if (IS_MASTER) {
                    ActivityUtils.startActivity(MasterTopicOrderActivity::class.java)
                } else {
                    ActivityUtils.startActivity(TopicOrderActivity::class.java)
                }
            }
            "10" -> {

            }
            "11" -> {
                if (!isAuditSwitch) findViewById<MyFrameLayout>(R.id.button3).performClick()
            }
            "12" -> {
                val intent = Intent(this, QuestionDetailsActivity::class.java).also {
                    val transBean = TransBean()
                    transBean.aValue = myId
                    it.putExtra("data", transBean)
                }
                ActivityUtils.startActivity(intent)
                return
            }
            "13" -> {
                val intent = Intent(this, CourseListActivity::class.java).also {
                    val transBean = TransBean().also {
                        it.aValue = "0"
                    }
                    it.putExtra("data", transBean)
                }
                ActivityUtils.startActivity(intent)
                return
            }
            "14" -> {
                startMasterListActivity(this, myId)
            }
            "15" -> {
            }
            "16" -> {
            }
            "17" -> {
                startSpecialOfferActivity(this)
            }
            "18" -> {
                ActivityUtils.startActivity(BookListActivity::class.java)
                return
            }
            "19" -> {
            }
            "20" -> {
            }
            "21" -> {
            }
            "22" -> {
            }
            "23" -> {
            }
            "24" -> {
                return
            }
            "25" -> {
                ActivityUtils.startActivity(ErrorListActivity::class.java)
            }
            "26" -> {
            }
            "27" -> {
                val intent = Intent(this, AskQuestionActivity::class.java).also {
                    val transBean = PlatePostBean()
                    transBean.fromHome = 0
                    it.putExtra("data", transBean)
                }
                ActivityUtils.startActivity(intent)
                return
            }
            "28" -> {
                ActivityUtils.startActivity(NewTermListActivity::class.java)
                return
            }
            "40" -> {
                ActivityUtils.startActivity(ResellerBalanceListActivity::class.java)
                return
            }
            "39" -> {
                ActivityUtils.startActivity(BalanceListActivity::class.java)
                return
            }
            "30" -> {
                // This is the one launch here that asks for a result. Its request code 1000 is
                // what onActivityResult expects.
                val intent = Intent(this, ExerciseRoomActivity::class.java)
                ActivityUtils.startActivityForResult(
                    this, intent, 1000
                )
                return
            }
            "31" -> {
                ActivityUtils.startActivity(SysNotificationActivity::class.java)
                return
            }
            "35" -> {
                startMasterComeInActivity()
            }
            "36" -> {
                ActivityUtils.startActivity(SettingActivity::class.java)
                return
            }
            "37" -> {
                val intent = Intent(this, FeedbackActivity::class.java).also {
                    val transBean = TransBean()
                    transBean.oValue = false
                    transBean.aValue = ""
                    it.putExtra("data", transBean)
                }
                ActivityUtils.startActivity(intent)
                return
            }
            "38" -> {
                ActivityUtils.startActivity(ShareEarnActivity::class.java)
                return
            }
            "41" -> {
                ActivityUtils.startActivity(AttentionListActivity::class.java)
                return
            }
            "43" -> {
                ActivityUtils.startActivity(ShareUserListActivity::class.java)
                return
            }
            "48" -> {//编辑资料
                startEditUserInfoActivity()
                return
            }
            "34" -> {
                ActivityUtils.startActivity(UserCouponActivity::class.java)
                return
            }
            "53" -> {
                val intent = Intent(this, NewMasterSayListActivity::class.java).also {
                    val bean = TransBean()
                    bean.aValue = "0"
                    it.putExtra("data", bean)
                }
                ActivityUtils.startActivity(intent)
            }
            "54" -> {
                MyConstants.PAY_CHANNEL = "app-jpush"
                val intent = Intent(this, MasterSayDetailsActivity::class.java).also {
                    val bean = TransBean().also { bean ->
                        bean.cValue = myId
                    }
                    it.putExtra("data", bean)
                }
                ActivityUtils.startActivity(intent)
            }
            "55" -> {//视频直播
                val intent = Intent(this, LiveRoomActivity::class.java).also {
                    val bean = TransBean().also { bean ->
                        bean.cValue = myId
                    }
                    it.putExtra("data", bean)
                }
                ActivityUtils.startActivity(intent)
            }
            "56" -> {//系列测试列表
                ActivityUtils.startActivity(SeriesExaminationActivity::class.java)
            }
            "57" -> {//进行中测试
                val intent = Intent(this, SeriesExaminationOnGoingActivity::class.java).also {
                    val bean = TransBean().also { bean ->
                        bean.aValue = myId
                    }
                    it.putExtra("data", bean)
                }
                ActivityUtils.startActivity(intent)
            }
            "58" -> {
                ActivityUtils.startActivity(EBooksListActivity::class.java)
            }
            "59" -> {
                val intent = Intent(this, NewEBooksDetailsActivity::class.java).also {
                    val bean = TransBean().also { bean ->
                        bean.aValue = myId
                    }
                    it.putExtra("data", bean)
                }
                ActivityUtils.startActivity(intent)
            }
            "60" -> {//显示案例
                ActivityUtils.startActivity(CaseListActivity::class.java)
            }
            "61" -> {//案例详情
                val intent = Intent(this, CaseDetailsActivity::class.java).also {
                    val bean = TransBean().also { bean ->
                        bean.aValue = myId
                    }
                    it.putExtra("data", bean)
                }
                ActivityUtils.startActivity(intent)
            }
            "33" -> {
                val intent = Intent(this, CourseListActivity::class.java).also {
                    val transBean = TransBean().also {
                        it.aValue = "1"
                    }
                    it.putExtra("data", transBean)
                }
                ActivityUtils.startActivity(intent)
            }
            else -> {


            }
        }
    }


    /**
     * This subscriber's event parameter defaults to null, and a null event returns at once. A real
     * notification refreshes the chat list and badge, but only while the activity is alive.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getPushData(sysNotificationEntity: SysNotificationEntity? = null) {

        if (!ActivityUtils.isActivityAlive(this)) return
        if (sysNotificationEntity == null) return
        refreshChatList()
    }


    /**
     * The event bus delivers a payment request here. A WeChat API client is made with the app id
     * and sends the request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun wxPay(request: PayReq? = null) {
        val wxApi = WXAPIFactory.createWXAPI(this, IGlobal.WECHAT_APPID)
        wxApi.sendReq(request)
    }


    /**
     * Library screens call this through ActivityCallBack. type selects the target, and
     * platePostBean is a JSON string, or a URL for type 11. A type not matched does nothing.
     */
    override fun startActivity(
        mContext: Context?,
        type: Int,
        platePostBean: String
    ) {
        when (type) {
            // Types 1 to 7 open the web view at the base address with a chart path, and pass the
            // JSON URL-encoded as urldata. For example, {"a":1} becomes %7B%22a%22%3A1%7D.
            1 -> startWebViewActivityForResult(IGlobal.web_base_ip + "sizhu?urldata=" + URLEncoder.encode(platePostBean, "UTF-8"), false)
            2 -> startWebViewActivityForResult(IGlobal.web_base_ip + "ziwei?urldata=" + URLEncoder.encode(platePostBean, "UTF-8"), false)
            3 -> startWebViewActivityForResult(IGlobal.web_base_ip + "qimen?urldata=" + URLEncoder.encode(platePostBean, "UTF-8"), false)
            4 -> startWebViewActivityForResult(IGlobal.web_base_ip + "liuyao?urldata=" + URLEncoder.encode(platePostBean, "UTF-8"), false)
            5 -> startWebViewActivityForResult(IGlobal.web_base_ip + "meihua?urldata=" + URLEncoder.encode(platePostBean, "UTF-8"), false)
            6 -> startWebViewActivityForResult(IGlobal.web_base_ip + "liuren?urldata=" + URLEncoder.encode(platePostBean, "UTF-8"), false)
            7 -> startWebViewActivityForResult(IGlobal.web_base_ip + "jinkoujue?urldata=" + URLEncoder.encode(platePostBean, "UTF-8"), false)
            // The JSON string is parsed into a PlatePostBean and passed as the "data" extra. The
            // launch goes through mContext, so a null context starts nothing.
            8 -> {
                val intent = Intent( mContext , EightCharHPActivity::class.java)
                val postBean = JSON.parseObject(platePostBean, PlatePostBean::class.java)
                intent.putExtra("data", postBean)
                mContext?.startActivity(intent)
            }
            // Types 9, 22 and 24 pass on only the JSON's "aValue" field, wrapped in a TransBean.
            9 -> {
                val intent = Intent( mContext , PlateSettingActivity::class.java).also {
                    val transBean = TransBean()
                    transBean.aValue = JSON.parseObject(platePostBean).getString("aValue")
                    it.putExtra("data", transBean)
                }
                mContext?.startActivity(intent)
            }
            10 -> {
                val intent =
                    Intent(this, ExerciseRoomActivity::class.java)
                ActivityUtils.startActivity(intent)
            }
            11 -> {
                startWebViewActivityForResult(platePostBean, false)
            }
            12 -> {
            }
            // Types 13, 14 and 15 open the same member-details screen. Each one passes a different
            // aValue: "1", "2" or "102".
            13 -> {
                val intent = Intent( mContext , NewMemberDetailsActivity::class.java).also {
                    val bean = TransBean()
                    bean.aValue = "1"
                    it.putExtra(IGlobal.DATA, bean)
                }
                ActivityUtils.startActivity(intent)
            }
            14 -> {
                val intent = Intent( mContext , NewMemberDetailsActivity::class.java).also {
                    val bean = TransBean()
                    bean.aValue = "2"
                    it.putExtra(IGlobal.DATA, bean)
                }
                ActivityUtils.startActivity(intent)
            }
            15 -> {
                val intent = Intent( mContext , NewMemberDetailsActivity::class.java).also {
                    val bean = TransBean()
                    bean.aValue = "102"
                    it.putExtra(IGlobal.DATA, bean)
                }
                ActivityUtils.startActivity(intent)
            }
            // The coupon list from the parsed JSON is copied into a mutable list, and the caller
            // tag is "1098".
            16 -> {//跳转优惠选券页面
                val intent = Intent( mContext , CheckUserCouponActivity::class.java).also {
                    val bean = TransBean()
                    val postBean = JSON.parseObject(platePostBean, PlatePostBean::class.java)
                    bean.coupListValue = postBean.couponList?.toMutableList()
                    it.putExtra("data", bean)
                    it.putExtra("from", "1098")
                }
                ActivityUtils.startActivity(intent)
            }
            17 -> {
                goLogin(mContext)
            }
            18 -> {
                ActivityUtils.startActivity(SetNewPassWordActivity::class.java)
            }
            19 -> {
                mContext?.let {
                    startWebViewActivity(it, "http://www.app-site.example/terms.html")
                }
            }
            20 -> {
                mContext?.let {
                    startWebViewActivity(it, "http://www.app-site.example/privacy.html")
                }
            }
            // aValue is read as a local file path and uploaded with type "1". A missing aValue
            // gives an empty path.
            21 -> {//上传图片
                imageUploadViewModel.uploadImage(File(JSON.parseObject(platePostBean).getString("aValue") ?: ""), "1")
            }
            22 -> {
                val transBean = TransBean().also {
                    it.aValue = JSON.parseObject(platePostBean).getString("aValue")
                }
                val intent = Intent( mContext , MoreReviewListActivity::class.java).also {
                    it.putExtra("data", transBean)
                }
                ActivityUtils.startActivity(intent)
            }
            23 -> {
                val postBean = JSON.parseObject(platePostBean, PlatePostBean::class.java)
                val intent = Intent( mContext , EaseChatActivity::class.java).also {
                    val bean = TransBean()
                    bean.aValue = postBean.aValue
                    bean.iValue = postBean.iValue
                    bean.oValue = false
                    it.putExtra("data", bean)
                }
                ActivityUtils.startActivity(intent)
            }
            24 -> {//帖子详情
                val transBean = TransBean().also {
                    it.aValue = JSON.parseObject(platePostBean).getString("aValue")
                }
                val intent = Intent( mContext , TermDetailsActivity::class.java).also {
                    it.putExtra("data", transBean)
                }
                ActivityUtils.startActivity(intent)
            }
        }
    }
}
