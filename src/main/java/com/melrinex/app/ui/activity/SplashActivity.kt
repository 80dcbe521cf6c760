/*
 * Runs the launch screen, where a countdown with a skip button races against loading system
 * settings. The app moves on only when both are done, or at once if the user skips. The activity
 * itself is the Runnable posted to handler, and each run() tick either counts down or marks the
 * countdown as ended. The flags isLoadComplete and isCountDownEnds let whichever side finishes
 * last start the next screen. That screen is MainActivity when the guide is complete or the audit
 * switch is on, and otherwise NewQuestionActivity with type "splash".
 */
package com.melrinex.app.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.MetaDataUtils
import com.melrinex.app.HMSPushHelper
import com.melrinex.app.MyConstants
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.db.HXUser
import com.melrinex.app.db.db.save
import com.melrinex.app.ext.getIS_COMPLETE_GUIDE
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.isAuditSwitch
import com.melrinex.app.ext.preUserPhoneNum
import com.melrinex.app.ext.setG_AD
import com.melrinex.app.ext.setG_CHANNEL
import com.melrinex.app.ext.setG_CP_URL
import com.melrinex.app.ext.setG_DI_ZI_NAME
import com.melrinex.app.ext.setG_DI_ZI_URL
import com.melrinex.app.ext.setG_HOME_CID
import com.melrinex.app.ext.setG_KF_ID
import com.melrinex.app.ext.setG_KF_URL
import com.melrinex.app.ext.setG_NEED_TASK
import com.melrinex.app.ext.setG_OPEN
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.library.splash.NewQuestionActivity
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.view.MyTextView

class SplashActivity : BaseVmActivity<MineViewModel>(), Runnable {
    private var isLoadComplete = false
    private var isCountDownEnds = false //倒计时是否结束
    private var clickImage = false//是否手动点击跳过
    /**
     * Milliseconds of countdown already elapsed. It rises by S1 on each tick that does not end the
     * countdown.
     */
    var currentS: Long = 0
    val S1 = 1000L//倒计时间隔
    val handler = Handler()
    override fun beforeLoadContentView() {
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            //已有实例被带到前台时直接关闭
            finish()
        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        initView()
        HMSPushHelper.getInstance().getHMSToken(this)
    }

    override fun fetchData() {
        super.fetchData()
        // The channel name is read from the manifest meta-data key UMENG_CHANNEL and saved before
        // system info is requested.
        val APP_NAME: String = MetaDataUtils.getMetaDataInApp("UMENG_CHANNEL")
        setG_CHANNEL(this, APP_NAME)
        // This callback also sets isLoadComplete. If the countdown has already ended, it always
        // goes to MainActivity, without the guide and audit choice used on the other paths.
        vm?.loadSystemInfo() {
            isLoadComplete = true
            if (isCountDownEnds) {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }
        }
        preUserPhoneNum(this)
    }

    private fun initView() {

        findViewById<MyTextView?>(R.id.skip_tv).visible()
        // The display time is forced to 1000 ms here. The skip label therefore starts at "1s"
        // (1000 / 1000), and the first tick already ends the countdown.
        MyConstants.START_UP_DISPLAY_TIME = 1000L
        findViewById<MyTextView>(R.id.skip_tv).text = "跳过  " + MyConstants.START_UP_DISPLAY_TIME / S1 + "s"

        // Skipping sets clickImage so that any run() already queued does nothing, and it cancels
        // pending ticks. It then leaves at once without waiting for system info.
        findViewById<MyTextView?>(R.id.skip_tv)?.singleClickListener {
            clickImage = true
            handler?.removeCallbacks(this)
            if (this.getIS_COMPLETE_GUIDE())
                startActivity(Intent(this, MainActivity::class.java))
            else if (this.isAuditSwitch()) {
                startActivity(Intent(this, MainActivity::class.java))
            } else {
                startActivity(Intent(this, NewQuestionActivity::class.java).apply {
                    putExtra("type", "splash")
                });
            }
            finish()
        }
        // The first tick fires one second after the view is set up.
        handler.postDelayed(this, 1000)
    }


    /**
     * 当前 activity 没有被销毁
     */
    fun isActivityAlive(activity: Activity?): Boolean {
        // isDestroyed exists only from API 17, so older versions rely on isFinishing alone.
        return (activity != null && !activity.isFinishing
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed))
    }

    override fun run() {
        try {
            if (isActivityAlive(this) && !clickImage) {
                // The countdown ends on the tick where the remaining time equals one interval.
                // With a display time of 2000, the first tick sees 2000 - 0 = 2000, so currentS
                // becomes 1000 and the label shows 1s. The second tick sees 1000 and ends the
                // countdown.
                if (MyConstants.START_UP_DISPLAY_TIME - currentS == S1) {

                    if (isActivityAlive(this) && !clickImage) {
                        findViewById<MyTextView?>(R.id.skip_tv)?.gone()

                        this.isCountDownEnds = true
                        this.handler?.removeCallbacks(this)
                        // If system info has not arrived yet, only the flag is set, and the
                        // observer or the load callback navigates later.
                        if (isLoadComplete) {
                            if (this.getIS_COMPLETE_GUIDE())
                                startActivity(Intent(this, MainActivity::class.java))
                            else if (this.isAuditSwitch()) {
                                startActivity(Intent(this, MainActivity::class.java))
                            } else {
                                startActivity(Intent(this, NewQuestionActivity::class.java).apply {
                                    putExtra("type", "splash")
                                });
                            }
                            finish()
                        }
                    }
                } else {
                    currentS += S1
                    handler.postDelayed(this, S1)
                    findViewById<MyTextView?>(R.id.skip_tv)?.text = "跳过  " + (MyConstants.START_UP_DISPLAY_TIME - currentS) / S1 + "s"
                }
                isActivityAlive(this)
            }
        } catch (e: Exception) {
            // Any exception during a tick falls back to MainActivity, so the user does not stay on
            // the splash screen.
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun createVm(): MineViewModel {
        return MineViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Removing pending ticks stops run() from firing after the activity is destroyed.
            handler?.removeCallbacks(this)
        } catch (e: Exception) {
        }
    }

    override fun initObserver() {
        super.initObserver()
        this.vm?.liveData?.observe(this) { model ->
            model?.systemInfo?.let { systemInfo ->
                Log.e("TAG", "initObserver: " + systemInfo.open)
                // Any open value other than "0", including null, is stored as "1".
                setG_OPEN(this, if (TextUtils.equals("0", systemInfo.open)) "0" else "1")
                var cid = ""
                var name = ""
                var url = ""
                // If the menu is missing or a field is empty, the matching values stay empty
                // strings.
                systemInfo.xuetangMenu?.let {
                    cid = if (TextUtils.isEmpty(it.cid)) "" else it.cid.toString()
                    name = if (TextUtils.isEmpty(it.name)) "" else it.name.toString()
                    url = if (TextUtils.isEmpty(it.url)) "" else it.url.toString()
                }
                setG_HOME_CID(this, cid)
                setG_DI_ZI_NAME(this, name)
                setG_DI_ZI_URL(this, url)
                setG_NEED_TASK(this, if (!TextUtils.isEmpty(systemInfo.needTask)) systemInfo.needTask.toString() else "0")
                // These values are converted with toString(), so a null is stored as the text
                // "null".
                setG_KF_ID(this, systemInfo.wxqyID.toString())
                setG_KF_URL(this, systemInfo.wxkfURL.toString())
                setG_CP_URL(this, systemInfo.ppURL.toString())
                try {
                    // The whole system info is cached as JSON in the name field of an HXUser row
                    // with the fixed uid "systeminfobean". Failures to save are swallowed.
                    val user = HXUser()
                    user.uid = "systeminfobean"
                    user.name = GsonUtils.toJson(systemInfo)
                    user.avatar = ""
                    user.save()
                } catch (e: Exception) {
                } finally {
                    // This runs whether or not the cache save succeeded, so navigation does not
                    // depend on the database write.
                    isLoadComplete = true
                    if (isCountDownEnds) {
                        if (this.getIS_COMPLETE_GUIDE())
                            startActivity(Intent(this, MainActivity::class.java))
                        else if (this.isAuditSwitch()) {
                            startActivity(Intent(this, MainActivity::class.java))
                        } else {
                            startActivity(Intent(this, NewQuestionActivity::class.java).apply {
                                putExtra("type", "splash")
                            });
                        }
                        finish()
                    }
                }
                // The ad JSON is saved only when homeAdvert has a non-empty Path. Otherwise an
                // empty string is stored, replacing any earlier value.
                var json = ""
                systemInfo.homeAdvert?.let {
                    if (!TextUtils.isEmpty(it.Path))
                        json = GsonUtils.toJson(systemInfo.homeAdvert)
                }
                setG_AD(this, json)
            }
        }
    }
}
