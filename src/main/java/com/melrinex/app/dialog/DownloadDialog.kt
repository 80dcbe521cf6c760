/*
 * Shows a download dialog that fetches an APK, draws its progress as a bar and hands the finished
 * file to the system installer. initView binds the views that the download callbacks later update.
 * download() builds the request once, starts a pulsing placeholder animation, then runs the
 * request with a FileCallBack. The callback resizes downView to a fraction of bottomView's width
 * on the UI thread and closes the dialog on completion or error. canRequestInstall separately
 * reports whether the app may install packages.
 */
package com.melrinex.app.dialog

import android.animation.ValueAnimator
import android.content.Context
import android.os.Build
import android.os.Environment
import android.view.View

import androidx.appcompat.app.AppCompatDialog
import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.coder.zzq.smartshow.dialog.NormalDialog
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.FileCallBack
import com.zhy.http.okhttp.request.RequestCall
import com.melrinex.app.R
import com.melrinex.app.base.BaseActivity
import com.melrinex.app.entity.SystemInfoBean
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.visible
import com.melrinex.app.view.MyTextView

import java.io.File

import okhttp3.Call

class DownloadDialog : NormalDialog<DownloadDialog>() {
    override fun initView(dialog: AppCompatDialog?, contentView: View?) {
        super.initView(dialog, contentView)
        windowBackground(R.drawable.transparency)
        dialog?.window?.setWindowAnimations(R.style.dialogWindowAnimAlpha)

        // The download callbacks read these fields, so they must be bound here first; any view not
        // found stays null and its updates are skipped by the safe calls.
        downView = contentView?.findViewById(R.id.down_width)
        bottomView = contentView?.findViewById(R.id.bottom_view)
        tvTemp = contentView?.findViewById(R.id.tvTemp)
        tv = contentView?.findViewById(R.id.tv)
    }

    fun download(sys: SystemInfoBean? = null) {
        try {
            // The request is built only once, so later calls reuse the first URL; a null sys or
            // URL gives an empty URL string.
            if (null == requestCall) {
                requestCall = OkHttpUtils
                        .get()
                        .url(sys?.downloadURL ?: "")
                        .build()
            }

            // Returns before animating or downloading when the owning activity is gone.
            val act = mNestedDialog?.ownerActivity
            if (!ActivityUtils.isActivityAlive(act)) {
                return
            }

            if (null == valueTvAnim) {
                // Alpha runs 0 to 1 to 0 over one second and repeats without end, so tvTemp pulses
                // until progress passes 3%.
                valueTvAnim = ValueAnimator.ofFloat(0f, 1f, 0f)?.apply {
                    addUpdateListener { animation: ValueAnimator? ->
                        (animation?.animatedValue as Float?)?.let { value ->
                            tvTemp?.alpha = value
                        }
                    }
                    duration = 1000L
                    repeatCount = ValueAnimator.INFINITE
                }
                valueTvAnim?.start()
            }

            // Saves into the app's external Downloads directory, or the external storage root when
            // that is null, under a name carrying the version.
            requestCall?.execute(object : FileCallBack(act?.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath
                    ?: Environment.getExternalStorageDirectory().absolutePath, "ebaicha_${sys?.version}.apk") {
                override fun inProgress(progress: Float, total: Long, id: Int) {
                    super.inProgress(progress, total, id)
                    val ac = mNestedDialog?.ownerActivity
                    if (!ActivityUtils.isActivityAlive(ac)) {
                        return
                    }
                    (ac as? BaseActivity)?.runOnUiThread {
                        // progress is a fraction, e.g. 0.456 gives p = 45.
                        val p = (progress * 100).toInt()
                        (bottomView?.width ?: 0).let {
                            // A width of 0 means the track has not been laid out, so the whole
                            // update is skipped.
                            if (0 != it) {
                                (it * progress).let { t ->
                                    (downView?.layoutParams as ConstraintLayout.LayoutParams?)?.width =
                                            t.toInt()
                                    // Assigning layoutParams back requests a new layout so the
                                    // changed width is drawn.
                                    downView?.layoutParams = downView?.layoutParams
                                }

                                if (p > 3) {
                                    tvTemp?.gone()
                                    // The animator is cancelled and cleared once the bar takes
                                    // over from the placeholder.
                                    if (valueTvAnim?.let { anim -> anim.isStarted || anim.isRunning } == true) {
                                        valueTvAnim?.cancel()
                                        valueTvAnim = null
                                    }
                                    downView?.visible()
                                } else if (p < 3) {
                                    tvTemp?.visible()
                                    downView?.gone()
                                }

                                // The percentage is shown only above 10%, leaving the small bar
                                // unlabeled.
                                if (p > 10) {
                                    tv?.text = "$p%"
                                } else if (p < 10) {
                                    tv?.text = ""
                                }

                                // At full progress the dialog closes here, before onResponse
                                // installs the file.
                                if (progress >= 1f) {
                                    tv?.text = "下载完成"
                                    dismiss()
                                }
                            }
                        }
                    }

                }

                // Any request failure just closes the dialog.
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    dismiss()
                }

                override fun onResponse(file: File, id: Int) {
                    val ac = mNestedDialog?.ownerActivity
                    // Installs only while the owning activity is still alive.
                    if (!ActivityUtils.isActivityAlive(ac)) {
                        return
                    }
                    dismiss()
                    AppUtils.installApp(file)
                }
            })
        } catch (e: Exception) {
        }

    }

    /**
     * 是否有安装未知来源 app的权限
     *
     * @param context 上下文
     * @return true 可以安装 false 不可以安装
     */
    fun canRequestInstall(context: Context?): Boolean? {
        // Below Android O no runtime check is made, so the result stays true.
        var result: Boolean? = true //默认设置为有权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On O and above a missing context yields null instead of a yes or no.
            if (null == context) {
                return null
            }
            try {
                // A null packageManager makes the result null; an exception keeps the default
                // true.
                result = context.packageManager?.canRequestPackageInstalls()
            } catch (e: Exception) {
            }
        }
        return result
    }

    override fun provideContentLayout() = R.layout.dialog_download

    override fun provideDialogStyle() = R.style.custom_dialog3

    private var downView: View? = null
    private var bottomView: View? = null
    private var tvTemp: MyTextView? = null
    private var tv: MyTextView? = null
    private var valueTvAnim: ValueAnimator? = null
    private var requestCall: RequestCall? = null
}
