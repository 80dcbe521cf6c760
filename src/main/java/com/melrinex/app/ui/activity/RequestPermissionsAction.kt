/*
 * Requests the record-audio and external-storage permissions through PermissionX and applies the
 * outcome to MasterSayCourseDetailsActivity. When everything is granted, it changes the visibility
 * of the input bar's views and hides the soft keyboard. When record audio or storage read is
 * denied, it shows a CommonDialog naming those permissions; that dialog's callback is
 * RecordPermissionSettingsCallback, which opens the app settings page. The explain-reason hook is
 * empty, so no rationale is shown before a request.
 */
package com.melrinex.app.ui.activity

import android.Manifest
import androidx.constraintlayout.widget.ConstraintLayout
import android.widget.FrameLayout
import com.blankj.utilcode.util.KeyboardUtils
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.request.ExplainScope
import com.melrinex.app.R
import com.melrinex.app.dialog.CommonDialog
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.visible
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView

internal class RequestPermissionsAction constructor(private val activity: MasterSayCourseDetailsActivity): () -> Unit {
    /**
     * 权限获取(录音)
     */
    override fun invoke() {
        // allGranted is true only when all three permissions are granted; the granted list is not
        // forwarded and reaches permissionResult as null.
        PermissionX.init(activity)
            .permissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .onExplainRequestReason(::explainRequestReason)
            .request{allGranted, _, deniedList -> permissionResult(activity, allGranted, null, deniedList)}
    }

    /**
     * 权限说明回调，不做处理
     */
    private fun explainRequestReason(scope: ExplainScope, deniedList: MutableList<String>) {
    }

    /**
     * 权限获取后
     */
    private fun permissionResult(
        activity: MasterSayCourseDetailsActivity,
        allGranted: Boolean,
        grantedList: MutableList<String>?,
        deniedList: MutableList<String>?
    ) {
        // On a full grant, mIvTxt and mTvLongTab become visible. mIvVoice, mEtContent and both
        // extend containers are hidden, and mIvMore gets the ease_type_select_btn image.
        if (allGranted) {
            activity.findViewById<MyImageView>(R.id.mIvTxt).visible()
            activity.findViewById<MyTextView>(R.id.mTvLongTab).visible()
            activity.findViewById<MyImageView>(R.id.mIvVoice).gone()
            activity.findViewById<MyEditText>(R.id.mEtContent).gone()
            activity.findViewById<ConstraintLayout>(R.id.mConExtendLayout).gone()
            activity.findViewById<FrameLayout>(R.id.extendMenuContainer).gone()
            activity.findViewById<MyImageView>(R.id.mIvMore).setImageResource(R.drawable.ease_type_select_btn)
            KeyboardUtils.hideSoftInput(activity)
        } else {
            // A null or empty denied list ends here without any dialog.
            if (deniedList != null && deniedList.size > 0) {
                // Only RECORD_AUDIO and READ_EXTERNAL_STORAGE are checked. For example, deniedList
                // = [WRITE_EXTERNAL_STORAGE] makes both flags true, and nothing is shown.
                val audioState = !deniedList.contains(Manifest.permission.RECORD_AUDIO)
                val writeState = !deniedList.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                if (audioState && writeState) {
                } else {
                    // With only RECORD_AUDIO denied, the text is the header, then "*录音权限", then
                    // the closing request, each on its own line.
                    val deniedText = StringBuilder("您拒绝了如下权限")
                    if (!audioState) {
                        deniedText.append("\n")
                        deniedText.append("*录音权限")
                    }
                    if (!writeState) {
                        deniedText.append("\n")
                        deniedText.append("*內存读取权限")
                    }
                    deniedText.append("\n")
                    deniedText.append("如需完整体验大师说功能请重新赋予权限")
                    CommonDialog.getInstance().apply {
                        showInActivity(activity)
                        title(deniedText.toString())
                        enterText("去设置")
                        cancelText("取消")
                        setOnClick(RecordPermissionSettingsCallback)
                    }
                }
            }
        }
    }
}
