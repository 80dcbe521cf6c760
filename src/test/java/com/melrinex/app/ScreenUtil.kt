package com.melrinex.app

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream

/** Helpers shared by the tests and the LaunchApp runner. */
object ScreenUtil {
    /** Runs what is queued on the main looper and lays the window out at its display size. */
    fun settle(activity: Activity) = settle(activity.window.decorView)

    /**
     * Lays out the window whose root is [root] (an activity's or a dialog's decor view) at the display size,
     * as a phone's window manager would: full size where the window matches its parent, else at most that.
     */
    fun settle(root: View) {
        shadowOf(Looper.getMainLooper()).idle()
        val dm = root.resources.displayMetrics
        val lp = root.layoutParams
        fun spec(size: Int, param: Int?) = View.MeasureSpec.makeMeasureSpec(
            size, if (param == null || param == ViewGroup.LayoutParams.MATCH_PARENT) View.MeasureSpec.EXACTLY else View.MeasureSpec.AT_MOST
        )
        root.measure(spec(dm.widthPixels, lp?.width), spec(dm.heightPixels, lp?.height))
        root.layout(0, 0, root.measuredWidth, root.measuredHeight)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Taps [v] as a user would: lays its window out first, fails unless [v] is shown, enabled and has a width
     * and a height, then clicks it and lets Robolectric's clock run past the app's one-second click debouncing
     * (delayed posts run on the way). A view that is neither clickable nor has a click listener takes taps
     * in its own touch handling (e.g. a gesture detector): it gets a finger's down and up at its centre.
     */
    fun tap(v: View) {
        settle(v.rootView)
        check(v.isShown && v.isEnabled && v.width > 0 && v.height > 0) {
            "can't tap ${name(v)}: shown=${v.isShown} enabled=${v.isEnabled} size=${v.width}x${v.height}"
        }
        if (v.isClickable || v.hasOnClickListeners()) v.performClick() else {
            val t = SystemClock.uptimeMillis()
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.width / 2f, v.height / 2f, 0))
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, v.width / 2f, v.height / 2f, 0))
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100))
    }

    /** Drags [v] down as a finger does (press, move 800 px in half a second, lift), then lets its animations run. */
    fun pullDown(v: View) {
        settle(v.rootView)
        val t = SystemClock.uptimeMillis()
        for (i in 0..21) {
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; 21 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            val e = MotionEvent.obtain(t, t + i * 25L, action, v.width / 2f, 100f + minOf(i, 20) * 40f, 0)
            v.dispatchTouchEvent(e)
            e.recycle()
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
    }

    private fun name(v: View): String =
        if (v.id == View.NO_ID) v.javaClass.simpleName else try { v.resources.getResourceEntryName(v.id) } catch (e: Exception) { "#${v.id}" }

    /**
     * The first shown view with a background that is drawn over [v] (in a later sibling of [v] or of one of
     * its parents, or inside one) and overlaps it on screen, or null when nothing covers it.
     */
    fun coverOf(v: View): View? {
        val at = Rect().also { v.getGlobalVisibleRect(it) }
        fun over(s: View): View? {
            if (!s.isShown) return null
            val r = Rect()
            if (s.background != null && s.getGlobalVisibleRect(r) && Rect.intersects(at, r)) return s
            if (s is ViewGroup) for (i in 0 until s.childCount) over(s.getChildAt(i))?.let { return it }
            return null
        }
        var child = v
        var parent = v.parent as? ViewGroup
        while (parent != null) {
            for (i in parent.indexOfChild(child) + 1 until parent.childCount) over(parent.getChildAt(i))?.let { return it }
            child = parent
            parent = parent.parent as? ViewGroup
        }
        return null
    }

    /** Texts of all shown TextViews (buttons included), in tree order. */
    fun visibleTexts(root: View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotEmpty()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    /** Draws the view into a bitmap and writes it as PNG (needs @GraphicsMode(NATIVE) for real pixels). */
    fun screenshot(view: View, file: File): File {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
