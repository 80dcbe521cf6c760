package com.melrinex.app.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.melrinex.app.R
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView

class LoadingViewDialog2 private constructor(context: Context) : AlertDialog(context) {
    private var loadingView: MyImageView? = null
    private var rootView: MyFrameLayout? = null
    private var rotate: Animation? = null
    private val MIN_SHOW_TIME = 500L
    private val MIN_DELAY = 100L
    private var mStartTime = -1L
    private val mHandler = Handler()

    /**
     * Runs after the minimum show time; resetting mStartTime lets the next hideDialog treat the
     * dialog as not shown.
     */
    private val mDelayedHide =
        Runnable {
            mPostedHide = false
            mStartTime = -1L
            dismiss()
        }

    private val mDelayedShow =
        Runnable {
            mPostedShow = false
            // hideDialog may have run during the delay; then the dialog is never shown.
            if (!mDismissed) {
                mStartTime = System.currentTimeMillis()
                show()
            }
        }

    private var mDismissed = false
    private var mPostedHide = false
    private var mPostedShow = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_loadingview2)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCanceledOnTouchOutside(false)
        val params = window?.attributes
        val getHeight = ScreenUtils.getAppScreenHeight()
        val getWidth = ScreenUtils.getAppScreenWidth()
        params?.height = getHeight
        params?.width = getWidth
        window?.attributes = params
        initView()
    }

    private fun initView() {
        loadingView = findViewById(R.id.view_loading)
        rootView = findViewById(R.id.root_view)
        rotate = AnimationUtils.loadAnimation(context, R.anim.rotate_anim)
        val lin = LinearInterpolator()
        rotate?.setInterpolator(lin)
    }

    override fun show() {
        try {
            //activity有可能销毁
            if(!ActivityUtils.isActivityAlive(context)){
                dismiss()
                return
            }

            // Repeated calls while visible must not restart the rotation.
            if (isShowing) return
            if (ActivityUtils.isActivityAlive(context)) {
                super.show()
                startAnim()
            }
        } catch (e: Exception) {
        }
    }

    private fun startAnim() {
        rotate?.run { loadingView?.startAnimation(this) }
    }

    private fun stopAnim() {
        if (rotate != null) {
            loadingView?.clearAnimation()
            loadingView?.getAnimation()?.cancel()
        }
    }

    override fun dismiss() {
        try {
            // Skipped for a dead activity, so the animation is left running in that case.
            if(!ActivityUtils.isActivityAlive(context)){
                return
            }
            super.dismiss()
            stopAnim()
        } catch (e: Exception) {
        }
    }

    override fun hide() {
        try {
            super.hide()
        } catch (e: Exception) {
        }
    }

    /**
     * Show the progress view after waiting for a minimum delay. If
     * during that time, hideDialog() is called, the view is never made visible.
     */
    fun showDialog() {
        try {
            // Each new request restarts timing and cancels a pending hide, so a quick
            // hide-then-show keeps the dialog up rather than closing it.
            mStartTime = -1L
            mDismissed = false
            mHandler.removeCallbacks(mDelayedHide)
            mPostedHide = false
            // Only one delayed show is queued however often this is called.
            if (!mPostedShow) {
                mHandler.postDelayed(mDelayedShow, MIN_DELAY)
                mPostedShow = true
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Hide the progress view if it is visible. The progress view will not be
     * hidden until it has been shown for at least a minimum show time. If the
     * progress view was not yet visible, cancels showing the progress view.
     */
    fun hideDialog() {
        try {
            mDismissed = true
            mHandler.removeCallbacks(mDelayedShow)
            mPostedShow = false
            // With mStartTime at -1 this difference is huge, but the -1 check below already covers
            // the not-shown case.
            val diff = System.currentTimeMillis() - mStartTime
            if (diff >= MIN_SHOW_TIME || mStartTime == -1L) {
                // The progress spinner has been shown long enough
                // OR was not shown yet. If it wasn't shown yet,
                // it will just never be shown.
                dismiss()
            } else {
                // The progress spinner is shown, but not long enough,
                // so put a delayed message in to hide it when its been
                // shown long enough.
                if (!mPostedHide) {
                    // Example: shown for 200 ms, so the hide is posted 300 ms later to reach the
                    // 500 ms minimum.
                    mHandler.postDelayed(mDelayedHide, MIN_SHOW_TIME - diff)
                    mPostedHide = true
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pending runnables would otherwise fire after the window is gone.
        mHandler.removeCallbacks(mDelayedHide)
        mHandler.removeCallbacks(mDelayedShow)
    }

    companion object {
        fun getInstance(context: Context): LoadingViewDialog2 {
            return LoadingViewDialog2(context)
        }
    }
}
