/*
 * Shows the app version and, on a tap of go_app_store, calls goFeedback either at once when
 * RomUtils.isHuawei() is true or after a 300 ms delay otherwise. The isPause flag, set in onPause
 * and cleared in onResume, is shared with that delayed task so it can drop the call once the
 * screen is no longer in front.
 */
package com.melrinex.app.ui.activity

import android.os.Bundle
import android.os.Handler
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.RomUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseActivity
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.view.MyTextView
import java.util.Calendar
import java.util.Date

class AboutUsActivity : BaseActivity() {
    //是否页面暂停了
    private var isPause = false

    override fun fetchData() {}
    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("关于我们")
        findViewById<TextView>(R.id.version_code).text = "版本号：" + AppUtils.getAppVersionName()
        findViewById<MyTextView>(R.id.go_app_store).singleClickListener {
            if (RomUtils.isHuawei()) {//华为手机直接处理，其他手机延迟处理
                goFeedback()
            } else {
                // Handler() binds to the calling thread's looper, which here is the main thread
                // because this runs inside a click listener; the task can still fire after the
                // user leaves, hence the two checks below.
                Handler().postDelayed({
                    //暂停了就不处理了
                    if (isPause) return@postDelayed
                    //activity 被销毁了，不处理了
                    if (!ActivityUtils.isActivityAlive(this)) return@postDelayed
                    goFeedback()
                }, 300)
            }
        }
        //隐私声明
        findViewById<MyTextView>(R.id.privacy_statement).singleClickListener {

        }
        val c = Calendar.getInstance()
        c.time = Date()
        val year = c[Calendar.YEAR]
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_about_us
    }

    override fun onPause() {
        super.onPause()
        this.isPause = true
    }

    override fun onResume() {
        super.onResume()
        this.isPause = false
    }

    //前往意见反馈
    private fun goFeedback() {
    }
}
