/*
 * Account-deletion screen: tapping the log-out entry shows a confirmation overlay, and confirming
 * there calls MineViewModel.cancelAccount from inside the cancelAccount helper's callback. The
 * observer acts only when liveData reports cancelUserBean as true, then clears user info, unwinds
 * to MainActivity, posts an EventBus message with status "4" and opens login.
 */
package com.melrinex.app.ui.activity

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.ext.G_SERVICE
import com.melrinex.app.ext.cancelAccount
import com.melrinex.app.ext.clearUserInfo
import com.melrinex.app.ext.goChat
import com.melrinex.app.ext.goLogin
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.library.entity.EventMessageBean
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyTextView
import org.greenrobot.eventbus.EventBus

/**
 * 注销账号
 */
class CancelAccountActivity : BaseVmActivity<MineViewModel>() {
    override fun createVm(): MineViewModel {
        return MineViewModel()
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            it?.run {
                // Comparing with true treats both null and false as not cancelled, so in those
                // cases this observer does nothing and shows no message.
                if (cancelUserBean == true) {
                    showShortMsg("注销成功")
                    clearUserInfo()
                    // With the two false flags, MainActivity stays open and no animation runs,
                    // while the activities above it, including this one, are finished.
                    ActivityUtils.finishToActivity(MainActivity::class.java, false, false)
                    val enventMessageBean = EventMessageBean()
                    enventMessageBean.status = "4"
                    EventBus.getDefault().post(enventMessageBean)
                    // Login is started from whatever is on top after the unwind rather than from
                    // this activity, which is already finishing.
                    goLogin(ActivityUtils.getTopActivity())
                }
            }
        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("注销账号")
        findViewById<View?>(R.id.toolbarLine)?.gone()

        // 登录退出
        findViewById<MyTextView>(R.id.mLogOut)?.singleClickListener {
            findViewById<MyFrameLayout>(R.id.mLlZxLayout).visible()
        }
        // Tapping the overlay itself hides it again, the same as the cancel button.
        findViewById<MyFrameLayout>(R.id.mLlZxLayout)?.singleClickListener {
            findViewById<MyFrameLayout>(R.id.mLlZxLayout).gone()
        }
        //取消
        findViewById<MyTextView>(R.id.mTvCancel1)?.singleClickListener {
            findViewById<MyFrameLayout?>(R.id.mLlZxLayout)?.gone()
        }
        //立即注销
        findViewById<MyTextView>(R.id.mTvSure1)?.singleClickListener {
            // The view model is called only when the helper runs this callback.
            cancelAccount {
                vm?.cancelAccount()
            }
        }
        //联系客服
        findViewById<MyTextView>(R.id.mTvContact)?.singleClickListener {
            goChat(G_SERVICE)
        }

    }

    override fun getLayoutId() = R.layout.activity_cancel_account

}
