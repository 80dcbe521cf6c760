/*
 * Requests RECORD_AUDIO, READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE through PermissionX for
 * LiveRoomActivity. When all three are granted, it records the grant on the activity and swaps the
 * input area: it hides mIvChatVoice, mEtInput, mIvChatBq, mLineTemp, mLlMoreLayout and
 * extendMenuContainer, shows mIvTxt and mTvLongTab, and closes the soft keyboard. When recording
 * or read-storage permission is refused, it opens a CommonDialog that lists the refused ones and
 * can lead to the app's settings page.
 */
package com.melrinex.app.ui.activity

import android.Manifest
import android.view.View
import android.widget.FrameLayout
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.PermissionUtils
import com.permissionx.guolindev.PermissionX
import com.melrinex.app.R
import com.melrinex.app.dialog.CommonDialog
import com.melrinex.app.ext.G_VOICE_PERMISSION
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.visible
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView

internal class VoicePermissionRequest(private val activity: com.melrinex.app.ui.activity.LiveRoomActivity) : () -> Unit {
    override fun invoke() {

        PermissionX.init(activity)
            .permissions(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .onExplainRequestReason { scope, deniedList ->
            }.request { allGranted, grantedList, deniedList ->
                if(allGranted) {
                    // Records the grant through the imported G_VOICE_PERMISSION extension property
                    // on the activity.
                    activity.G_VOICE_PERMISSION = true
                    activity.findViewById<MyImageView>(R.id.mIvChatVoice).gone()
                    activity.findViewById<MyImageView>(R.id.mIvTxt).visible()
                    activity.findViewById<MyTextView>(R.id.mTvLongTab).visible()
                    activity.findViewById<MyEditText>(R.id.mEtInput).gone()
                    activity.findViewById<MyImageView>(R.id.mIvChatBq).gone()
                    activity.findViewById<View>(R.id.mLineTemp).gone()
                    activity.findViewById<MyLinearLayout>(R.id.mLlMoreLayout).gone()
                    activity.findViewById<FrameLayout>(R.id.extendMenuContainer).gone()
                    // Closes any soft keyboard still open for the now hidden mEtInput.
                    KeyboardUtils.hideSoftInput(activity)
                } else {
                    // If deniedList is null or empty even though not everything was granted,
                    // nothing is shown.
                    if(!deniedList.isNullOrEmpty()) {
                        val isRefuseRecordAudio: Boolean = deniedList.contains(Manifest.permission.RECORD_AUDIO)
                        val isRefuseReadStorage: Boolean = deniedList.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                        // A refusal of WRITE_EXTERNAL_STORAGE alone shows no dialog, since only
                        // these two checks feed the message.
                        if(isRefuseRecordAudio || isRefuseReadStorage) {
                            // Example: if only RECORD_AUDIO is refused, the text is the opening
                            // line, one bullet line for the recording permission, then the closing
                            // line.
                            val unPermission =
                                "您拒绝了如下权限${if(isRefuseRecordAudio) "\n*录音权限" else ""}${if(isRefuseReadStorage) "\n*內存读取权限" else ""}\n如需完整体验大师说功能请重新赋予权限"
                            val cd = CommonDialog.getInstance()
                            // The dialog is shown first and only then given its title and button
                            // texts.
                            cd.showInActivity(activity)
                            cd.title(unPermission)
                            cd.enterText("去设置")
                            cd.cancelText("取消")
                            // Code 0 opens the app's details settings, and any launch exception is
                            // swallowed. Other codes do nothing here.
                            cd.setOnClick {
                                when(it) {
                                    0 -> {
                                        try {
                                            PermissionUtils.launchAppDetailsSettings()
                                        } catch (ex: Exception) {
                                        }
                                    }
                                }

                            }

                        }
                    }
                }
            }
    }
}
