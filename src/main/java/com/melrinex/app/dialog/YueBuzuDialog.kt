/*
 * Shows a full-width, centred dialog with a transparent background. Its confirm control opens the
 * top-up screen from the current top activity and then closes the dialog. A second view only
 * closes it.
 */
package com.melrinex.app.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import com.blankj.utilcode.util.ActivityUtils
import com.coder.zzq.smartshow.dialog.NormalDialog
import com.melrinex.app.R
import com.melrinex.app.ext.getScreenWidth
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.startTopUpActivity
import com.melrinex.app.view.MyTextView

class YueBuzuDialog : NormalDialog<YueBuzuDialog>() {
    var enter: MyTextView? = null
    var img1: View? = null

    override fun provideDialogWidth(): Int = getScreenWidth()

    override fun initView(dialog: AppCompatDialog?, view: View?) {
        windowBackground(R.drawable.transparency)
        // Clearing the window background and the decor padding lets the layout reach the screen
        // edges, matching the full screen width.
        dialog?.window?.run {
            setGravity(Gravity.CENTER)
            //去掉背景和边框
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            decorView.setPadding(0, 0, 0, 0)
        }
        enter = view?.findViewById(R.id.enter)
        img1 = view?.findViewById(R.id.img1)
        img1?.singleClickListener {
            dismiss()
        }

        // Uses the top activity from ActivityUtils as the launch context and passes 1 to
        // startTopUpActivity.
        enter?.singleClickListener {
            val topActivity = ActivityUtils.getTopActivity()
            startTopUpActivity(topActivity, 1)
            dismiss()
        }
    }

    override fun provideContentLayout(): Int = R.layout.dialog_yebuzu
}
