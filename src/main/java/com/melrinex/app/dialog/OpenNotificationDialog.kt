/*
 * Full-screen, non-cancellable prompt that either opens this app's system details settings or
 * records a close in G_NOTIFICATION_DIALOG_TIME. The confirm view launches the settings page and
 * dismisses. The close view writes a close marker with the current time. show and dismiss act only
 * while the context's activity is alive.
 */
package com.melrinex.app.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.melrinex.app.R
import com.melrinex.app.ext.G_NOTIFICATION_DIALOG_TIME
import com.melrinex.app.ext.singleClickListener

/**
 * The constructor is private, so instances come only from getInstance.
 */
class OpenNotificationDialog private constructor(context: Context, theme: Int) : AlertDialog(context) {

    companion object {
        fun getInstance(context: Context): OpenNotificationDialog {
            return OpenNotificationDialog(context, R.style.custom_dialog3)
        }
    }

    var mTvSure: View? = null
    var mIvClose: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_open_notification)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Back press and outside taps are both disabled, so the dialog closes only through the two
        // views wired below.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // 动画
        window?.setWindowAnimations(R.style.dialogWindowAnimAlpha)
        val lp: WindowManager.LayoutParams? = window?.attributes
        // Matching the parent in both dimensions makes the transparent window cover the whole
        // screen.
        lp?.height = WindowManager.LayoutParams.MATCH_PARENT
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = lp
        window?.decorView?.setPadding(0, 0, 0, 0)

        mTvSure = findViewById(R.id.tv_sure)
        mIvClose = findViewById(R.id.iv_close)

        mTvSure?.singleClickListener {
            try {
                // If launching the settings page throws, the exception is swallowed and dismiss is
                // skipped, so the dialog stays open.
                AppUtils.launchAppDetailsSettings()
                dismiss()
            } catch (e: Exception) {

            }

        }

        mIvClose?.singleClickListener {
            try {
                //type|time1  第一种是表示第一次关闭
                //type|time2  第二种是表示第二次关闭
                //为空表示没有点击过关闭
                //time  表示最后一次点击关闭的时间
                if (G_NOTIFICATION_DIALOG_TIME == "") {
                    // The first close stores 1 and a millisecond timestamp. Every later close
                    // stores 2 and overwrites the time, so the marker never goes past 2. For
                    // example, closes at 1000 and 9000 leave 2|9000.
                    G_NOTIFICATION_DIALOG_TIME = 1.toString() + "|" + System.currentTimeMillis()
                } else {
                    G_NOTIFICATION_DIALOG_TIME = 2.toString() + "|" + System.currentTimeMillis()
                }
                dismiss()
            } catch (e: Exception) {

            }


        }
    }

    override fun show() {
        try {
            // When the activity is not alive, the call is silently skipped; any exception is also
            // swallowed.
            if (ActivityUtils.isActivityAlive(context)) {
                super.show()
            }
        } catch (e: Exception) {
        }
    }

    override fun dismiss() {
        try {
            if (ActivityUtils.isActivityAlive(context)) {
                super.dismiss()
            }
        } catch (e: Exception) {
        }
    }

}
