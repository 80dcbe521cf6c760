/*
 * Opens a one-to-one chat screen from a TransBean passed in the "data" intent extra. fetchData
 * reads the bean and asks the view model for the peer's profile, keyed by aValue. onCreateV hands
 * the same bean's values to an EaseChatFragment as arguments and adds it to the layout. When the
 * profile arrives, the title becomes the peer's nickname and a local HXUser record for that uid is
 * created or updated. On destroy an EventMessageBean with status "2" is posted on the default
 * EventBus.
 */
package com.melrinex.app.ui.activity

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.db.HXUser
import com.melrinex.app.db.findHxUserFirstData
import com.melrinex.app.db.db.save
import com.melrinex.app.easeui.modules.chat.EaseChatFragment
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.gone
import com.melrinex.app.library.entity.EventMessageBean
import com.melrinex.app.mvvm.vm.MineViewModel
import kotlin.collections.HashMap
import org.greenrobot.eventbus.EventBus

/**
 * 聊天
 */
class ChatActivity : BaseVmActivity<MineViewModel>() {
    /**
     * Set in fetchData; aValue is used as both the conversation id and the user uid, and bValue as
     * the history message id.
     */
    private var mTransBean: TransBean? = null
    /**
     * A single lazy instance, so addFragment can check isAdded on the same object it adds.
     */
    private val chatFragment by lazy {
        EaseChatFragment()
    }

    private fun addFragment() {
        // Checks both isAdded and the "0" tag so a fragment already in the fragment manager is not
        // added a second time.
        if (chatFragment.isAdded || supportFragmentManager.findFragmentByTag("0") != null) {
            return
        }
        FragmentUtils.add(supportFragmentManager, chatFragment, R.id.content_container, "0")
    }

    override fun fetchData() {
        super.fetchData()
        mTransBean = intent.getSerializableExtra("data") as TransBean?
        if (mTransBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
        val map = HashMap<String, String>()
        // If aValue is null, toString on the nullable value sends the text "null" as uids.
        map["uids"] = mTransBean?.aValue.toString()
        vm?.getHxUserInfo(map)
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            // Only the first entry of the returned list is used, and an empty list changes
            // nothing.
            it?.hxUserInfo?.let {
                if (it.isNotEmpty()) {
                    val get = it[0]
                    // Null profile fields become empty strings before they are shown or stored.
                    val avatar = get.photoURL ?: ""
                    val name = get.nickName ?: ""
                    val uType = get.utype ?: ""
                    sTitle(name)
                    // Reuses the stored record for this uid string when one exists; otherwise a
                    // new HXUser is built with the same uid.
                    var user = findHxUserFirstData(mTransBean?.aValue.toString())
                    if (user == null) {
                        user = HXUser()
                        user.uid = mTransBean?.aValue
                    }
                    user.avatar = avatar
                    user.name = name
                    user.type = uType
                    user.save()
                }
            }
        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.toolbarLine)?.gone()
        KeyboardUtils.fixAndroidBug5497(this)
        KeyboardUtils.fixSoftInputLeaks(this)
        // Reads mTransBean, so fetchData must already have run, or every id put in the bundle is
        // null.
        val bundle = Bundle()
        bundle.putString("conversationId", mTransBean?.aValue)
        bundle.putInt("chatType", 1)
        bundle.putString("history_msg_id", mTransBean?.bValue)
        bundle.putBoolean("isRoaming", false)
        // Arguments are set before addFragment so the fragment sees them when it is attached.
        chatFragment.arguments = bundle
        addFragment()
    }

    override fun createVm() = MineViewModel()


    override fun getLayoutId() = R.layout.activity_chat

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().post(EventMessageBean().apply {
            status = "2"
        })
    }

}
