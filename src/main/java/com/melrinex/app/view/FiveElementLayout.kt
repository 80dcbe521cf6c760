/*
 * Shows one segment on a horizontal track whose positions are given as layout weights: a spacer of
 * weight start, then the main block of weight end − start, out of a total of sum. When center is
 * above 0, the block is split into a left part and a right part at center, and the content text
 * shows above or below it depending on direction. Otherwise a circular badge shows the text over a
 * coloured bar. The values come from XML attributes in the constructor, which are applied only
 * when c_color is set, or from setLayoutInfo; both end in initData, which needs the child views
 * that init looks up first.
 */
package com.melrinex.app.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.melrinex.app.R
import com.melrinex.app.ext.getDp

/**
 * 描述：五行属性控件
 */
open class FiveElementLayout@JvmOverloads constructor (
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int=0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    private var content: String = ""
    /**
     * sum, start, center and end share one unit: sum is the weight of the whole track, and the
     * others are positions on it.
     */
    private var sum: Int = 6
    private var start: Int = 0
    private var center: Int = 0
    /**
     * 0 puts the centre text on top and the 1dp inner margins at the top; any other value puts
     * them at the bottom.
     */
    private var direction: Int = 0
    private var end: Int = 0
    /**
     * Every branch of initData passes this to Color.parseColor, so it must be a colour string that
     * method accepts, such as "#3A7BD5", or initData throws IllegalArgumentException.
     */
    private var viewColor: String = ""

    init {
        init(context, attributeSet)
    }

    /**
     * 设置五行对象
     * @param sum 总长度
     * @param start 起始位置
     * @param end 结束位置
     * @param center 中点位置
     * @param direction 布局方向(主要区分中间是水旺还是火旺  0代表水旺(布局往上调节 内容显示在) 1代表火旺)
     * @param content 显示的内容
     * @param color 颜色
     */
    fun setLayoutInfo(
        sum: Int,
        start: Int,
        end: Int,
        center: Int,
        direction: Int,
        content: String,
        color: String
    ) {
        this.sum = sum
        this.start = start
        // Passing -1 keeps the centre set by XML or by an earlier call; passing 0 switches to the
        // badge layout.
        if (center != -1) {
            this.center = center
        }
        this.end = end
        this.direction = direction
        this.content = content
        this.viewColor = color
        // Each call re-applies every weight, visibility, margin and colour, so the last call wins.
        initData()
    }

    /**
     * 初始化布局 获取自定义属性中的值
     */
    private fun init(context: Context, attributeSet: AttributeSet?) {
        // Attaching to this layout makes the inflated root the view searched below; every lateinit
        // child must be found here before initData can run.
        val view = LayoutInflater.from(context).inflate(R.layout.layot_five_element, this, true)
        //获取布局中的控件
        mLlSum = view.findViewById(R.id.mLlSum)
        mViewTempStart = view.findViewById(R.id.mViewTempStart)
        mRlMain = view.findViewById(R.id.mRlMain)
        mLlHasCenter = view.findViewById(R.id.mLlHasCenter)
        mTvCenterTop = view.findViewById(R.id.mTvCenterTop)
        mTvCenterBottom = view.findViewById(R.id.mTvCenterBottom)
        mLlBg1 = view.findViewById(R.id.mLlBg1)
        mFlLeftLayout = view.findViewById(R.id.mFlLeftLayout)
        mViewCenter1 = view.findViewById(R.id.mViewCenter1)
        mFlRightLayout = view.findViewById(R.id.mFlRightLayout)
        mViewCenter2 = view.findViewById(R.id.mViewCenter2)
        mLlNoCenter = view.findViewById(R.id.mLlNoCenter)
        mLlBg2 = view.findViewById(R.id.mLlBg2)
        mViewTop = view.findViewById(R.id.mViewTop)
        mFlFiveEle = view.findViewById(R.id.mFlFiveEle)
        mTvFiveEle = view.findViewById(R.id.mTvFiveEle)
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.FiveElementLayout)
        typedArray.run {
            // Without attributes, the track is 6 wide, the segment spans 0 to 0 and there is no
            // centre.
            sum = getInteger(R.styleable.FiveElementLayout_c_sum, 6)
            start = getInteger(R.styleable.FiveElementLayout_c_start, 0)
            center = getInteger(R.styleable.FiveElementLayout_c_center, 0)
            end = getInteger(R.styleable.FiveElementLayout_c_end, 0)
            direction = getInteger(R.styleable.FiveElementLayout_c_direction, 0)
            // A missing attribute leaves the text empty; without c_color the layout is applied
            // later by setLayoutInfo.
            content = getString(R.styleable.FiveElementLayout_c_content) ?: ""
            viewColor = getString(R.styleable.FiveElementLayout_c_color) ?: ""
            if (viewColor.isNotEmpty()) {
                initData()
            }
            // The TypedArray is recycled only after every attribute has been read.
            recycle()
        }
    }

    private lateinit var mLlSum: LinearLayout//总布局
    private lateinit var mViewTempStart: View//占长度的View
    private lateinit var mRlMain: MyRelativeLayout
    private lateinit var mLlHasCenter: MyLinearLayout
    private lateinit var mTvCenterTop: MyTextView
    private lateinit var mTvCenterBottom: MyTextView
    private lateinit var mLlBg1: MyLinearLayout
    private lateinit var mFlLeftLayout: MyFrameLayout
    private lateinit var mViewCenter1: View//占长度的View
    private lateinit var mFlRightLayout: MyFrameLayout
    private lateinit var mViewCenter2: View//占长度的View
    private lateinit var mLlNoCenter: MyFrameLayout
    private lateinit var mLlBg2: MyLinearLayout
    private lateinit var mViewTop: View
    private lateinit var mFlFiveEle: MyFrameLayout
    private lateinit var mTvFiveEle: MyTextView

    /**
     * 根据数据初始化布局
     */
    private fun initData() {
        // Example: sum 6, start 1, end 4 gives a spacer of 1/6, a main block of 3/6 and 2/6 left
        // empty.
        mLlSum.weightSum = sum.toFloat()
        // With start at 0 the spacer is removed, so the main block begins at the left edge.
        mViewTempStart.visibility = if (start > 0) View.VISIBLE else View.GONE
        if (start > 0) {
            val viewLayoutParams = mViewTempStart.layoutParams
            val layoutParams = LayoutParams(viewLayoutParams)
            layoutParams.weight = start.toFloat()
            mViewTempStart.layoutParams = layoutParams
        }
        // A new LayoutParams built from the current one is set back on the view, which makes the
        // new weight take effect on the next layout pass; the same pattern is used for every view
        // below.
        val rlLayoutParams = mRlMain.layoutParams
        val layoutParams = LayoutParams(rlLayoutParams)
        layoutParams.weight = (end - start).toFloat()
        mRlMain.layoutParams = layoutParams
        // Whether center is above 0 picks one of two mutually exclusive groups: the split bar with
        // top or bottom text, or the round badge.
        mLlHasCenter.visibility = if (center > 0) View.VISIBLE else View.GONE
        mLlNoCenter.visibility = if (center > 0) View.GONE else View.VISIBLE
        mTvCenterTop.visibility = if (center > 0 && direction == 0) View.VISIBLE else View.GONE
        mTvCenterBottom.visibility = if (center > 0 && direction != 0) View.VISIBLE else View.GONE
        mFlFiveEle.visibility = if (center > 0) View.GONE else View.VISIBLE

        if (center > 0) {//中间有数据
            // The inner weight sum equals end − start, so the left weight (center − start) and the
            // right weight (end − center) fill it exactly; with start 1, center 2 and end 4 they
            // are 1 and 2 out of 3.
            mLlBg1.weightSum = (end - start).toFloat()
            if (direction == 0) {
                mTvCenterTop.text = content
                mTvCenterTop.setTextColor(Color.parseColor(viewColor))
            } else {
                mTvCenterBottom.text = content
                mTvCenterBottom.setTextColor(Color.parseColor(viewColor))
            }
            val viewCenter1LayoutParams = mViewCenter1.layoutParams
            val viewCenterLayoutParams1 = FrameLayout.LayoutParams(viewCenter1LayoutParams)
            // Direction 0 gives a 1dp top margin and no bottom margin, and other values do the
            // reverse; the first centre view also has a 1dp left margin, while the second has
            // none.
            viewCenterLayoutParams1.setMargins(
                getDp(1),
                if (direction == 0) getDp(1) else 0,
                getDp(1),
                if (direction == 0) 0 else getDp(1)
            )
            mViewCenter1.layoutParams = viewCenterLayoutParams1
            val viewCenter2LayoutParams = mViewCenter2.layoutParams
            val viewCenterLayoutParams2 = FrameLayout.LayoutParams(viewCenter2LayoutParams)
            viewCenterLayoutParams2.setMargins(
                0,
                if (direction == 0) getDp(1) else 0,
                getDp(1),
                if (direction == 0) 0 else getDp(1)
            )
            mViewCenter2.layoutParams = viewCenterLayoutParams2
            // Only with the text on top is mLlBg1 pushed down by 7dp; for other directions its
            // margins stay as the layout or an earlier call left them.
            if (direction == 0) {
                val viewLlBg1LayoutParams = mLlBg1.layoutParams
                val viewBg1LayoutParams = LayoutParams(viewLlBg1LayoutParams)
                viewBg1LayoutParams.setMargins(0, getDp(7), 0, 0)
                mLlBg1.layoutParams = viewBg1LayoutParams
            }
            val flLeftLayoutLayoutParams = mFlLeftLayout.layoutParams
            val leftLayoutParams = LayoutParams(flLeftLayoutLayoutParams)
            leftLayoutParams.weight = (center - start).toFloat()
            mFlLeftLayout.layoutParams = leftLayoutParams
            val rightLayoutParams0 = mFlRightLayout.layoutParams
            val rightLayoutParams = LayoutParams(rightLayoutParams0)
            rightLayoutParams.weight = (end - center).toFloat()
            mFlRightLayout.layoutParams = rightLayoutParams
            // Both halves get the same solid colour, so the split shows only through the margins
            // of the centre views.
            mFlLeftLayout.setBackgroundColor(Color.parseColor(viewColor))
            mFlRightLayout.setBackgroundColor(Color.parseColor(viewColor))
        } else {
            val viewTopLayoutParams = mViewTop.layoutParams
            val viewTopLayoutParams1 = LayoutParams(viewTopLayoutParams)
            // As in the split mode, direction decides whether the 1dp gap of mViewTop sits at the
            // top or at the bottom.
            viewTopLayoutParams1.setMargins(
                getDp(1),
                if (direction == 0) getDp(1) else 0,
                getDp(1),
                if (direction == 0) 0 else getDp(1)
            )
            mViewTop.layoutParams = viewTopLayoutParams1

            val llBg2LayoutParams = mLlBg2.layoutParams
            val viewBg2LayoutParams = FrameLayout.LayoutParams(llBg2LayoutParams)
            // The bar is offset by 7dp from the top when direction is 0, or from the bottom
            // otherwise.
            viewBg2LayoutParams.setMargins(
                0,
                if (direction == 0) getDp(7) else 0,
                0,
                if (direction == 0) 0 else getDp(7)
            )
            mLlBg2.layoutParams = viewBg2LayoutParams
            // The badge is a white oval with a 1dp ring in viewColor, and the text sits on a
            // filled oval of the same colour.
            val circleDrawable = GradientDrawable()
            circleDrawable.shape = GradientDrawable.OVAL
            circleDrawable.setColor(Color.WHITE)
            circleDrawable.setStroke(getDp(1), Color.parseColor(viewColor))
            mFlFiveEle.background = circleDrawable
            val vieFiveEleDrawable = GradientDrawable()
            vieFiveEleDrawable.shape = GradientDrawable.OVAL
            vieFiveEleDrawable.setColor(Color.parseColor(viewColor))
            mTvFiveEle.background = vieFiveEleDrawable
            mTvFiveEle.text = content
            mLlBg2.setBackgroundColor(Color.parseColor(viewColor))
        }
    }
}
