package com.melrinex.app.view.floatingview

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.ConvertUtils
import java.lang.ref.WeakReference

/**
 * The one floating view of the app (the running voice call's timer). [add] creates it from the
 * layout given to [customView]; every activity [attach]es it to its content on start and
 * [detach]es it on stop, so it stays on top of whichever screen is showing until [remove].
 */
class FloatingView private constructor() {

    @LayoutRes
    private var layoutId = 0
    private var magnetView: FloatingMagnetView? = null
    private var container: WeakReference<FrameLayout>? = null
    private var listener: MagnetViewListener? = null

    fun customView(@LayoutRes layoutId: Int): FloatingView {
        this.layoutId = layoutId
        return this
    }

    fun listener(listener: MagnetViewListener?): FloatingView {
        this.listener = listener
        magnetView?.magnetViewListener = listener
        return this
    }

    fun getView(): FloatingMagnetView? = magnetView

    fun add(): FloatingView {
        if (magnetView != null || layoutId == 0) return this
        val view = FloatingMagnetView(Utils.getApp())
        LayoutInflater.from(Utils.getApp()).inflate(layoutId, view, true)
        view.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END
        ).apply { bottomMargin = ConvertUtils.dp2px(150f) }
        view.magnetViewListener = listener
        magnetView = view
        container?.get()?.addView(view)
        return this
    }

    fun remove(): FloatingView {
        val view = magnetView ?: return this
        (view.parent as? ViewGroup)?.removeView(view)
        magnetView = null
        listener?.onRemove(view)
        return this
    }

    fun attach(activity: Activity): FloatingView {
        val content = activity.findViewById<FrameLayout?>(android.R.id.content) ?: return this
        container = WeakReference(content)
        val view = magnetView ?: return this
        if (view.parent === content) return this
        (view.parent as? ViewGroup)?.removeView(view)
        content.addView(view)
        return this
    }

    fun detach(activity: Activity): FloatingView {
        val content = activity.findViewById<FrameLayout?>(android.R.id.content)
        magnetView?.let { if (it.parent === content) content?.removeView(it) }
        if (container?.get() === content) container = null
        return this
    }

    companion object {
        private val instance: FloatingView by lazy { FloatingView() }

        @JvmStatic
        fun get(): FloatingView = instance
    }
}
