/*
 * Adds a pull-down stretch to a ScrollView. While the content sits at the top, a downward drag
 * moves the single child down by a quarter of the finger distance. On release, an ObjectAnimator
 * drives setT back to zero. onTouchEvent tracks the drag, and onScrollChanged records the scroll
 * offset and pins it at 0 while stretched. onFinishInflate captures the child that gets
 * translated.
 */
package com.melrinex.app.view

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.ScrollView
import com.melrinex.app.ext.getDp

//带弹性效果的ScrollView
class CommonSpringScrollView : ScrollView {

    private lateinit var banner: RelativeLayout             //滚动
    private lateinit var mHeaderView: ViewGroup             //滚动布局
    private var mChildView: View? = null                    //子布局
    /**
     * Updated by onScrollChanged. The stretch can only begin while this is 0 or less.
     */
    private var mScrolly = 0                             //当前纵向滚动位置
    private var isElongate = false                       //是否被拉伸
    private var bannerHeight = -1                        //滚动的高度
    private var startY = 0f                              //手指按下的位置
    private var distance = 0f                            //手指拉的距离
    /**
     * Marks that startY has already been re-anchored at the top during the current gesture.
     * Cleared on up and on cancel.
     */
    private var isTouchOne = false                       //判断是否新的一次触屏事件

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init(context: Context? = null, attrs: AttributeSet? = null) {
        if (bannerHeight == -1) bannerHeight = getDp(201.5)
        // Turns off the platform overscroll effect so it does not compete with the stretch.
        overScrollMode = View.OVER_SCROLL_NEVER
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> startY = ev.rawY
            MotionEvent.ACTION_MOVE ->
                //滑到顶部了
                if (mScrolly <= 0) {
                    // Re-anchoring on the first move at the top measures distance from the point
                    // where the top was reached, not from the down position. Without it, a drag
                    // that began mid-list would jump as soon as it hit the top.
                    if (!isTouchOne) {
                        startY = ev.rawY
                        isTouchOne = true
                    }
                    distance = ev.rawY - startY

                    if (distance > 0f) {//说明向下拉动
                        // Example: an 80 px pull gives a 20 px translation. Upward moves, where
                        // distance is 0 or less, change nothing.
                        isElongate = true
                        //执行拉动动画
                        setT((distance / 4).toInt())
                    }
                }
            MotionEvent.ACTION_UP -> {
                isTouchOne = false
                if (isElongate) {
                    reset()
                    isElongate = false
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                isTouchOne = false
                if (isElongate) {
                    reset()
                    isElongate = false
                }
            }
        }
        // The event still goes to ScrollView, so normal scrolling and flinging continue alongside
        // the stretch.
        return super.onTouchEvent(ev)
    }

    //还原回弹动画
    private var oa: ObjectAnimator? = null

    private fun reset() {
        // A new bounce starts only if none is running. It animates the "t" property from the last
        // distance / 4 down to 0 over 150 ms.
        if (oa == null || !oa!!.isRunning) {
            oa = ObjectAnimator.ofInt(this, "t", *intArrayOf((distance / 4).toInt(), 0))
            oa?.duration = 150
            oa?.start()
        }
    }

    //弹力的进度，需公开以便ObjectAnimator通过属性名"t"反射调用
    fun setT(t: Int) {
        // mChildView is null until onFinishInflate runs, so calls made before then have no effect.
        mChildView?.translationY = t.toFloat()
    }


    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        mScrolly = t
        if (isElongate) {
            // Holds the content at the top while stretched, so the drag translates the child
            // instead of scrolling it.
            scrollTo(0, 0)
        }
    }


    override fun onFinishInflate() {
        super.onFinishInflate()
        //ScrollView只能有一个子布局
        mChildView = getChildAt(0)
    }


    private var cancelAnimRes: IntArray? = null
}
