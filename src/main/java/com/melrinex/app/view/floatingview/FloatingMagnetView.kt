package com.melrinex.app.view.floatingview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * A small view floating over the screens (the running voice call): it can be dragged, and when
 * released it snaps to the nearer side edge; a tap is a click.
 */
open class FloatingMagnetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var magnetViewListener: MagnetViewListener? = null

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downRawX = 0f
    private var downRawY = 0f
    private var startX = 0f
    private var startY = 0f
    private var moved = false

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = true

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = event.rawX
                downRawY = event.rawY
                startX = x
                startY = y
                moved = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downRawX
                val dy = event.rawY - downRawY
                if (moved || abs(dx) > touchSlop || abs(dy) > touchSlop) {
                    moved = true
                    x = startX + dx
                    y = startY + dy
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (moved) {
                    moveToEdge()
                    magnetViewListener?.onMoveUp(this)
                } else if (event.actionMasked == MotionEvent.ACTION_UP) {
                    magnetViewListener?.onClick(this)
                }
            }
        }
        return true
    }

    /** The view's centre is in the left half of its parent. */
    fun isNearestLeft(): Boolean {
        val parentWidth = (parent as? View)?.width ?: return false
        return x + width / 2f < parentWidth / 2f
    }

    private fun moveToEdge() {
        val parentWidth = (parent as? View)?.width ?: return
        val targetX = if (isNearestLeft()) 0f else (parentWidth - width).toFloat()
        animate().x(targetX).setDuration(200).start()
    }
}
