package com.melrinex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.MyConstants
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.MessageClickBean
import com.melrinex.app.entity.One2oneStatusManagerBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.entity.VoiceChatClickRenewBean
import com.melrinex.app.ext.getG_UID
import com.melrinex.app.ext.getNotReadAllMsg
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.library.entity.EventMessageBean
import com.melrinex.app.library.entity.PaySuccess
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.ui.fragment.EaseUIChatFragment
import com.melrinex.app.util.BadgeUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EaseChatActivity : BaseVmActivity<MineViewModel>() {
    override fun createVm(): MineViewModel {
        return MineViewModel()
    }
    private var mTransBean: TransBean? = null
    override fun fetchData() {
        super.fetchData()
        // The cast is not a safe cast, so a missing "data" extra throws instead of reaching the
        // null branch.
        mTransBean = intent.getSerializableExtra("data") as TransBean
        if (mTransBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
    }

    override fun finish() {
        super.finish()
        // The unread badge is refreshed and chat notifications are re-enabled on every finish,
        // including the early finish for bad data.
        getNotReadAllMsg(this) { all ->
            BadgeUtils.showNotificationBadge(all, this)
        }
        MyConstants.MAIN_EASE_NOTIFICATION_OPEN = true
    }

    private val chatFragment by lazy { EaseUIChatFragment() }

    override fun onCreateV(savedInstanceState: Bundle?) {
        //关闭聊天界面消息通知栏
        MyConstants.MAIN_EASE_NOTIFICATION_OPEN = false
        val bundle = Bundle()
        bundle.putString("conversationId", mTransBean?.aValue)
        // Chat type defaults to 1 when the bean gives no iValue.
        bundle.putInt("chatType", if (mTransBean?.iValue != null) mTransBean?.iValue!! else 1)
        bundle.putString("history_msg_id", mTransBean?.bValue)
        bundle.putString("orderID", mTransBean?.fValue)
        bundle.putBoolean("isRoaming", mTransBean?.oValue ?: false)
        chatFragment.arguments = bundle
        addFragment()
    }

    private fun addFragment() {
        // Tag "0" is the only way the event handlers below find the chat fragment; the double
        // check prevents adding it twice after recreation.
        if (!chatFragment.isAdded && supportFragmentManager.findFragmentByTag("0") == null) {
            FragmentUtils.add(
                supportFragmentManager,
                chatFragment,
                R.id.content_container,
                "0"
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val eMessage = EventMessageBean()
        // Status "2" is posted on every destroy so other subscribers learn that this chat has
        // closed.
        eMessage.status = "2"
        EventBus.getDefault().post(eMessage)
    }

    override fun needUseSoftInput() = true

    override fun openEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(@Suppress("UNUSED_PARAMETER") f: PaySuccess?) {
        if (!ActivityUtils.isActivityAlive(this)) return
        // The pay flag is written in onResume, so only a payment finished while this page was last
        // resumed is acted on here.
        if (appInstance()?.payPageSign != "PAY_ORDER") return
        showShortMsg("支付成功", this) {
            chatFragment?.paySuccessResult()
        }
    }

    override fun onResume() {
        super.onResume()
        appInstance()?.payPageSign = "PAY_ORDER"
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageClick(messageBean: MessageClickBean) {
        if (ActivityUtils.isActivityAlive(this)) {
            try {
                if (supportFragmentManager.findFragmentByTag("0") != null && chatFragment?.isAdded == true && chatFragment?.isHidden == false) {
                    chatFragment?.onMessageClick(messageBean)
                }
            } catch (e: Exception) {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageCallback(bean: EventMessageBean) {
        // "100" asks the server for the master-online setting, whose reply opens OrderTimeActivity
        // with request code 99; "102" closes the chat.
        when (bean.status) {
            "100" -> {
                val map = java.util.HashMap<String, String>()
                map["muid"] = getG_UID(this)
                map["act"] = "2"
                vm?.userSetMasterOnLine(map)
            }
            "101" -> {
                val map = java.util.HashMap<String, String>()
                map["muid"] = mTransBean?.aValue.toString()
                // The check time is sent under the key "mTransBean", which the server must expect
                // by that name.
                map["mTransBean"] = bean.checkTime.toString()
                vm?.setMasterOnline(map)
            }
            "102" -> {
                finish()
            }
        }
    }

    //抽成时间
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Request 99 is the OrderTimeActivity launch in initObserver; only result code 100
            // carries the chosen time.
            99 -> {
                when (resultCode) {
                    100 -> {
                        // toString() on a missing extra yields the text "null", which is still
                        // passed on.
                        val time = data?.getStringExtra("data").toString()
                        try {
                            if (supportFragmentManager.findFragmentByTag("0") != null && chatFragment?.isAdded == true && chatFragment?.isHidden == false) {
                                chatFragment?.orderTime(time)
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        }
    }

    override fun initObserver() {
        super.initObserver()
        // Both flags are checked on every emission, so a model with both set opens the time page
        // and shows the toast together.
        vm?.liveData?.observe(this, { m ->
            if (m?.userMasterOnline == true) {
                //去设置时长
                val intent = Intent(this, OrderTimeActivity::class.java)
                ActivityUtils.startActivityForResult(this, intent, 99)
            }
            if (m?.masterOnline == true) {
                //操作成功
                showShortMsg("操作成功")
            }
        })
    }

    override fun getLayoutId() = R.layout.activity_ease_chat

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun voiceChatClickRenew(b: VoiceChatClickRenewBean?) {
        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }
        if (b == null) {
            return
        }
        // The fragment is forwarded events only while attached and visible, so events during setup
        // or teardown are dropped.
        if (supportFragmentManager.findFragmentByTag("0") != null && chatFragment?.isAdded == true && chatFragment?.isHidden == false) {
            chatFragment?.voiceChatClickRenew(b)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun countDownTimeStart(b: One2oneStatusManagerBean?) {
        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }
        if (b == null) {
            return
        }
        if (supportFragmentManager.findFragmentByTag("0") != null && chatFragment?.isAdded == true && chatFragment?.isHidden == false) {
            chatFragment?.voiceChatStatusChangeListener(b.status)
        }
    }
}
