/*
 * Builds a settings screen whose rows open feedback, about-us, agreement, account-cancellation and
 * share flows, plus two master-only toggles for order and busy state. A toggle tap sends the
 * inverse of the locally held flag to MineViewModel.postMasterSet. The flags, icons and labels
 * change only when a masterSetBean arrives through the view model's liveData observer, so the
 * screen shows the state the server reports rather than the tap. Share data is loaded on the first
 * share tap and cached in system. fetchData requests master settings only when getIS_MASTER is
 * true.
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.dialog.ShareDialog
import com.melrinex.app.entity.SystemInfoBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.exitMyApp
import com.melrinex.app.ext.getIS_MASTER
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.hideLoading2
import com.melrinex.app.ext.isVivoChannel
import com.melrinex.app.ext.showLoading2
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.startWebViewActivity
import com.melrinex.app.ext.visible
import com.melrinex.app.mvvm.vm.MineViewModel
import kotlinx.android.synthetic.main.activity_setting.*
import java.util.HashMap

class SettingActivity : BaseVmActivity<MineViewModel>() {
    /**
     * Mirror the last order and busy states the server reported. Both start true until a
     * masterSetBean replaces them, and each tap sends the inverse of the current value.
     */
    private var switchOnLine = true
    private var switchYY = true
    /**
     * Cached system info used for sharing. It stays null until the first load succeeds, so the
     * share row must fetch it before it can open the dialog.
     */
    private var system: SystemInfoBean? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("设置")
        findViewById<View>(R.id.toolbarLine)?.gone()
        // Only the feedback row's visibility depends on the channel check. Its click listener
        // below is attached either way.
        if (isVivoChannel(this)) {
            mFlFeedBack.gone()
        } else {
            mFlFeedBack.visible()
        }
        mFlFeedBack?.singleClickListener {
            ActivityUtils.startActivity(Intent(this, FeedbackActivity::class.java).apply {
                putExtra("data", TransBean().apply {
                    oValue = false
                    aValue = ""
                })
            })
        }
        mFlAboutUs?.singleClickListener {
            ActivityUtils.startActivity(AboutUsActivity::class.java)
        }
        mLlOnline?.setOnClickListener {
            val map = HashMap<String, String>()
            map["act"] = "IsOrder"
            // With switchOnLine true, the request carries status "0". The local flag is not
            // flipped here. Only switchOrder, called from the observer, changes it.
            map["status"] = if (!switchOnLine) "1" else "0"
            vm?.postMasterSet(map)
        }
        mLlYY?.setOnClickListener {
            val map = HashMap<String, String>()
            map["act"] = "IsBusy"
            // Works the same way as the order toggle, but for the busy flag, which is updated
            // through switchBusy.
            map["status"] = if (!switchYY) "1" else "0"
            vm?.postMasterSet(map)
        }
        // Shows a confirmation overlay. Tapping the backdrop or cancel hides it, and confirming
        // calls exitMyApp.
        mLogOut?.singleClickListener {
            mLlOutLayout?.visible()
        }
        mLlOutLayout?.singleClickListener {
            mLlOutLayout?.gone()
        }
        mTvCancel?.singleClickListener {
            mLlOutLayout?.gone()
        }
        mTvSure?.singleClickListener {
            exitMyApp(this)
        }
        mFlYhxy?.singleClickListener {
            startWebViewActivity(this, this, "http://www.appsite.example/yh.html")
        }
        mFlYszc?.singleClickListener {
            startWebViewActivity(this, this, "http://www.appsite.example/ys.html")
        }
        mFlZxzh?.singleClickListener {
            ActivityUtils.startActivity(CancelAccountActivity::class.java)
        }
        mFlShare?.singleClickListener {
            // The first tap shows a loading indicator and requests system info. The observer then
            // caches the result and opens the dialog, and later taps reuse the cached value
            // directly.
            if (system == null) {
                showLoading2()
                vm?.loadSystemInfo {}
            } else {
                showShareDialog()
            }
        }
    }

    override fun initObserver() {
        super.initObserver()
        vm?.run {
            // One observer handles every MineViewModel result. Each branch acts only when its own
            // field is non-null, so a single emission can trigger several branches.
            liveData?.observe(this@SettingActivity, Observer {
                it.systemInfo?.run {
                    hideLoading2()
                    system = this
                    showShareDialog()
                }
                // Reveals the master section and syncs both toggles. "1" means on, and any other
                // value, including null, means off.
                it?.masterSetBean?.run {
                    mLlMasterLayout.visible()
                    switchOrder(this.isOrder == "1")
                    switchBusy(this.isBusy == "1")
                }
                // After a profile edit succeeds, master accounts fetch their settings again so the
                // toggles match the server.
                if (it?.editUserSuccess == true && getIS_MASTER()) {
                    vm?.getMasterSet()
                }
            })
        }
    }

    /**
     * Updates the flag, icon, text color and label together, so the next tap sends the inverse of
     * what is displayed.
     */
    private fun switchOrder(bol: Boolean) {
        switchOnLine = bol
        mIvOnline.setImageResource(
            if (switchOnLine) {
                R.mipmap.icon_open_switch
            } else {
                R.mipmap.ios7_switch_off
            }
        )
        mTvOnline.setTextColor(Color.parseColor(if (switchOnLine) "#E1BE7D" else "#666666"))
        mTvOnline.text = if (switchOnLine) {
            "已开启"
        } else {
            "已关闭"
        }
    }

    private fun switchBusy(bol: Boolean) {
        switchYY = bol
        mIvYY.setImageResource(
            if (switchYY) {
                R.mipmap.icon_open_switch
            } else {
                R.mipmap.ios7_switch_off
            }
        )
        mTvYY.setTextColor(Color.parseColor(if (switchYY) "#E1BE7D" else "#666666"))
        mTvYY.text = if (switchYY) {
            "已开启"
        } else {
            "已关闭"
        }
    }

    private fun showShareDialog() {
        ShareDialog.getInstance(this).run {
            shareListener {
                // Callbacks that arrive after the activity has finished are ignored. Otherwise the
                // result is handled on the UI thread.
                if (!ActivityUtils.isActivityAlive(this@SettingActivity)) return@shareListener
                runOnUiThread {
                    when (it) {
                        0 -> {}
                        1 -> {}
                    }
                }
            }
            show()
            // The share content comes from the cached system fields and is set after the dialog is
            // shown. The third argument is passed as null.
            setShareData(system?.shareTitle, system?.shareDesc, null, system?.shareURL, system?.shareImage)
        }
    }

    override fun createVm(): MineViewModel {
        return MineViewModel()
    }

    override fun fetchData() {
        super.fetchData()
        if (getIS_MASTER()) {
            vm?.getMasterSet()
        }
    }
}
