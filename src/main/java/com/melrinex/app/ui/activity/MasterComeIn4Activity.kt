/*
 * Shows a result screen built from a MasterComeInBean passed under the "BEAN" extra: a QR code
 * image, a title and prompt, and one action button. onCreateV calls initViews, which reads the
 * bean first and closes the screen if it is missing. Only then are the views filled from it. The
 * bean's Status decides whether the button opens the exam URL in a web view or returns to
 * MainActivity. Toolbar back and system back also unwind to MainActivity.
 */
package com.melrinex.app.ui.activity

import android.os.Bundle
import android.widget.FrameLayout
import com.blankj.utilcode.util.ActivityUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.MasterComeInBean
import com.melrinex.app.ext.fullImageUrl
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.saveView2File
import com.melrinex.app.ext.showPermissionDialog
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.startWebViewActivity
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView

class MasterComeIn4Activity: BaseVmActivity<MineViewModel>() {
    override fun createVm(): MineViewModel {
        return MineViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_master_come_in_4
    }

    override fun onCreateV(bundle: Bundle?) {
        this.initViews()
    }

    override fun fetchData() {

    }

    /**
     * Set once in initViews from the intent extra, before any view reads it.
     */
    var masterComeInBean: MasterComeInBean? = null

    private fun initViews() {

        sTitle("易百查老师招募")
        intent.getParcelableExtra<MasterComeInBean?>("BEAN")?.also {
            masterComeInBean = it
        } ?: run {
            ActivityUtils.finishActivity(this, true)
            return
        }

        findViewById<MyImageView>(R.id.qr_code)?.run {
            // qrcode is passed through fullImageUrl before loading.
            loadNormal(masterComeInBean?.qrcode?.fullImageUrl())
        }

        findViewById<MyTextView>(R.id.alert_content)?.run {
            text = masterComeInBean?.completePrompt?:""

        }
        findViewById<MyTextView>(R.id.alert_title)?.run {
            text = masterComeInBean?.completeTitle?:"入驻信息已提交"
        }

        // Computed once and captured by the click listener below, so the label and the action
        // always agree. Any Status other than "0" or "1", including null, takes the confirm path.
        val isExam = masterComeInBean?.Status == "0" || masterComeInBean?.Status == "1"
        if (isExam) {
            findViewById<MyTextView>(R.id.enter)?.run {
                text = "进入考试"
            }
        } else {
            findViewById<MyTextView>(R.id.enter)?.run {
                text = "确定"
            }
        }

        findViewById<MyTextView>(R.id.enter).setOnClickListener {
            if (isExam) {
                startWebViewActivity(this@MasterComeIn4Activity, masterComeInBean?.examUrl)
            } else {
                ActivityUtils.finishToActivity(MainActivity::class.java, false, true)
            }
        }

        findViewById<MyTextView>(R.id.save_code).singleClickListener {

            // A null or empty qrcode returns early, so nothing is saved.
            if (masterComeInBean?.qrcode.isNullOrEmpty()) return@singleClickListener
            //保存二维码图片
            showPermissionDialog(arrayListOf("内存读取及写入权限"), "保存二维码图片") {
                saveView2File(this, findViewById<MyImageView>(R.id.qr_code))
            }
        }

    }

    override fun initToolbar() {
        super.initToolbar()
        findViewById<FrameLayout>(R.id.commonBack)?.run {
            setOnClickListener {
                ActivityUtils.finishToActivity(MainActivity::class.java, false, true)
            }
        }
    }

    /**
     * super is not called, so back unwinds to MainActivity (kept open, activities above it
     * finished) instead of only closing this screen, matching the toolbar back button.
     */
    override fun onBackPressed() {
        ActivityUtils.finishToActivity(MainActivity::class.java, false, true)
    }
}
