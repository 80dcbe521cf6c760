/*
 * A splash screen that requests the HMS push token, saves the app's channel, loads system
 * settings, and opens MainActivity after 1.5 seconds before finishing. The observer copies the
 * system settings into stored globals and caches them as JSON. Because the observer is bound to
 * this activity's lifecycle, a reply that arrives after the activity is destroyed is not applied.
 */
package com.melrinex.app.ui.activity

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.content.Intent

import androidx.lifecycle.Observer

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.MetaDataUtils
import com.melrinex.app.HMSPushHelper
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.db.HXUser
import com.melrinex.app.db.db.save
import com.melrinex.app.ext.preUserPhoneNum
import com.melrinex.app.ext.setG_AD
import com.melrinex.app.ext.setG_CHANNEL
import com.melrinex.app.ext.setG_CP_URL
import com.melrinex.app.ext.setG_KF_ID
import com.melrinex.app.ext.setG_KF_URL
import com.melrinex.app.ext.setG_NEED_TASK
import com.melrinex.app.ext.setG_OPEN
import com.melrinex.app.mvvm.vm.MineViewModel

class AuditSplashActivity : BaseVmActivity<MineViewModel>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_audit_splash
    }

    override fun createVm(): MineViewModel {
        return MineViewModel()
    }

    override fun beforeLoadContentView() {
        // When the launch only brought an existing task to the front, this splash closes instead
        // of showing again.
        if ((this.intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish()
        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        HMSPushHelper.getInstance().getHMSToken(this)
        initView()
    }

    override fun fetchData() {
        super.fetchData()
        val mch = MetaDataUtils.getMetaDataInApp("UMENG_CHANNEL")
        setG_CHANNEL(this, mch)
        vm?.loadSystemInfo {}
        preUserPhoneNum(this)
    }

    private fun initView() {
        Handler().postDelayed({
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }, 1500)
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            val systemInfo = it?.systemInfo
            if (systemInfo != null){
                // Only an exact "0" stays "0"; null or any other value is stored as "1".
                setG_OPEN(this,if (TextUtils.equals("0", systemInfo.open)) "0" else "1")
                setG_NEED_TASK(this,if (!TextUtils.isEmpty(systemInfo.needTask)) systemInfo.needTask.toString() else "0")
                // If any of these fields is null, toString() stores the text "null" for it.
                setG_KF_ID(this,systemInfo.wxqyID.toString())
                setG_KF_URL(this,systemInfo.wxkfURL.toString())
                setG_CP_URL(this,systemInfo.ppURL.toString())

                try {
                    val hxUser = HXUser()
                    // The JSON of systemInfo is saved under the fixed uid systeminfobean. A failed
                    // save is ignored and startup continues.
                    hxUser.uid = "systeminfobean"
                    hxUser.name = GsonUtils.toJson(systemInfo)
                    hxUser.avatar = ""
                    hxUser.save()
                } catch (e: Exception) {
                }
                // The advert is stored as JSON only when it exists and has a non-empty Path;
                // otherwise an empty string is stored.
                val mAdLink = if (systemInfo.homeAdvert != null && !TextUtils.isEmpty(systemInfo.homeAdvert?.Path)) GsonUtils.toJson(systemInfo.homeAdvert) else ""
                setG_AD(this,mAdLink)
            }
        })
    }
}
