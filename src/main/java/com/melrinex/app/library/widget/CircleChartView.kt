/*
 * Draws a circle split into equal wedges, each labelled with an Option's main title, and lets a
 * tap select one wedge. The setters store labels, colours and the section count, then call
 * invalidate. onDraw reads that state to fill each wedge, draw its label, its starting radial line
 * and its rim arc. Each draw advances the shared startAngle by every wedge's sweep, and isInSector
 * uses that same angle so onTouchEvent can map a tap back to a wedge index, store it as
 * selectedSection and report it to the listener. Check mode recolours wedges and lines green or
 * red from each Option's isSelect and isRight flags.
 */
package com.melrinex.app.library.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat

import com.hyphenate.util.DensityUtil
import com.melrinex.app.library.entity.Option

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

@SuppressLint("ViewConstructor")
class CircleChartView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()
    private val rectF = RectF()
    private var numberOfSections = 4
    private val sectionTexts: MutableList<Option> = mutableListOf() // 每个扇形对应的选项
    private val sectionColors: MutableList<Int> = mutableListOf()
    /**
     * Sweep of each wedge in degrees; onDraw and isInSector both index it by section number, so
     * its length has to match numberOfSections.
     */
    private var sectionAngles = FloatArray(numberOfSections)
    /**
     * Angle in degrees where wedge 0 begins, measured clockwise from 3 o'clock as Canvas arcs are;
     * every onDraw adds a full turn to it, so only its value modulo 360 matters.
     */
    private var startAngle = 0f
    /**
     * -100 matches no wedge index, so nothing is highlighted until the first tap.
     */
    private var selectedSection = -100 // 被选中的扇形
    private var defaultColor = Color.WHITE // 默认颜色
    private var textColor = Color.BLACK

    private val myStrokeWidth: Float = DensityUtil.dip2px(context, 2f).toFloat()
    private val linePaint = Paint().apply {
        color = unSelectedLineColor
        style = Paint.Style.STROKE
        strokeWidth = myStrokeWidth
    }
    private var selectorColor = Color.parseColor("#DFF4FF") // 被选中的颜色
    private var selectedLineColor = Color.parseColor("#90D9FF") // 被选中的线条颜色
    private val unSelectedLineColor = Color.parseColor("#E4E4E4")
    private val rightLineColor = Color.parseColor("#A3F069")
    private val rightShanXingColor = Color.parseColor("#D6FFB9")
    private val errorLineColor = Color.parseColor("#FF9999")
    private val errorShanXingColor = Color.parseColor("#FFCFCF")

    /**
     * When true, fills and divider lines use right/wrong colours taken from the Options instead of
     * the normal selection colours.
     */
    private var isCheck = false

    /**
     * Starts with four blank Options and equal 90-degree wedges, with wedge 0 beginning at 0
     * degrees rather than centred the way setNumberOfSections places it.
     */
    init {
        // 初始化 sectionAngles 和 sectionTexts
        for (i in 0 until numberOfSections) {
            sectionTexts.add(Option())
            sectionAngles[i] = 360f / numberOfSections
        }
    }

    /**
     * Gives every wedge an equal share and centres wedge 0 on 3 o'clock: 4 sections give 90-degree
     * wedges and startAngle -45, so wedge 0 spans -45 to 45. sectionTexts is not resized here, and
     * onDraw reads one Option per wedge.
     */
    fun setNumberOfSections(numberOfSections: Int) {
        this.numberOfSections = numberOfSections
        sectionAngles = FloatArray(numberOfSections) { 360f / numberOfSections }
        startAngle = -(360f / numberOfSections / 2)
        invalidate()
    }

    // 设置字母数组
    fun setSectionTexts(sectionTexts: List<Option>) {
        // Replacing the list and then taking the count from its size keeps exactly one Option per
        // wedge.
        this.sectionTexts.clear()
        this.sectionTexts.addAll(sectionTexts)
        setNumberOfSections(sectionTexts.size) // 根据字母数组更新扇形数量
        invalidate()
    }

    fun setTextColor(color: Int) {
        this.textColor = color
        invalidate()
    }

    fun setTextColor(color: String) {
        this.textColor = Color.parseColor(color)
        invalidate()
    }


    fun setTextColorResource(colorRes: Int) {
        this.textColor = ContextCompat.getColor(context, colorRes)
        invalidate()
    }

    // 设置 区域颜色
    fun setSectionResColors(sectionColors: List<Int>) {
        this.sectionColors.clear()
        // Each entry is a colour resource ID resolved at once; wedge i takes entry i, and wedges
        // past the end of the list fall back to defaultColor.
        sectionColors.forEach {
            this.sectionColors.add(ContextCompat.getColor(context, it))
        } // 重新填充 sectionColors
        invalidate()
    }

    // 设置 区域颜色
    fun setSectionColors(sectionColors: List<String>) {
        this.sectionColors.clear()
        // Strings without a leading '#' are dropped, which shifts later colours down: ["#FF0000",
        // "x", "#00FF00"] gives wedge 1 the third colour.
        sectionColors.forEach {
            if (it.startsWith("#"))
                this.sectionColors.add(Color.parseColor(it))
        } // 重新填充 sectionColors
        invalidate()
    }

    // 设置默认颜色和选中颜色
    fun setDefaultAndSelectorColor(defaultResColor: Int, selectorResColor: Int) {
        defaultColor = ContextCompat.getColor(context, defaultResColor)
        selectorColor = ContextCompat.getColor(context, selectorResColor)
        invalidate()
    }

    // 设置默认颜色和选中颜色
    fun setDefaultAndSelectorColorResource(defaultResColor: Int, selectorResColor: Int) {
        defaultColor = ContextCompat.getColor(context, defaultResColor)
        selectorColor = ContextCompat.getColor(context, selectorResColor)
        invalidate()
    }

    // 设置默认颜色和选中颜色
    fun setDefaultAndSelectorColor(defaultColor: String, selectorColor: String) {
        this@CircleChartView.defaultColor = Color.parseColor(defaultColor)
        this@CircleChartView.selectorColor = Color.parseColor(selectorColor)
        invalidate()
    }

    fun setDefaultColor(color: Int) {
        this.defaultColor = color
        invalidate()
    }

    fun setDefaultColor(color: String) {
        this.defaultColor = Color.parseColor(color)
        invalidate()
    }

    fun setDefaultColorResource(colorRes: Int) {
        this.defaultColor = ContextCompat.getColor(context, colorRes)
        invalidate()
    }

    fun setSelectorColorResource(colorRes: Int) {
        selectorColor = ContextCompat.getColor(context, colorRes)
        invalidate()
    }

    /**
     * The argument is resolved as a colour resource ID, exactly as in setSelectorColorResource.
     */
    fun setSelectorColor(colorRes: Int) {
        selectorColor = ContextCompat.getColor(context, colorRes)
        invalidate()
    }

    fun setSelectorColor(color: String) {
        this@CircleChartView.selectorColor = Color.parseColor(color)
        invalidate()
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val width = width.toFloat()
        val height = height.toFloat()
        // The radius is 0.49 of the shorter side, and isInSector repeats this formula, so the two
        // must change together.
        val radius = width.coerceAtMost(height) * 0.49f
        val centerX = width / 2
        val centerY = height / 2

        rectF.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius)

        for (i in 0 until numberOfSections) {
            // 设置扇形颜色
            paint.color =
                when {
                    // A selected wedge always ends up in selectorColor because of the override
                    // just below; other wedges use their own colour when one exists, else
                    // defaultColor.
                    i < sectionColors.size && i != selectedSection -> sectionColors[i]
                    i == selectedSection -> selectedLineColor
                    else -> defaultColor
                }
            if (i == selectedSection) {
                paint.color = selectorColor
            }

            // Check mode replaces every fill: a wedge whose Option has isSelect true is
            // green-tinted when isRight is true and red-tinted when false, and all other wedges,
            // including one with isRight null, get defaultColor.
            if (isCheck) {
                when {
                    sectionTexts[i].isSelect == true && sectionTexts[i].isRight == true -> paint.color =
                        rightShanXingColor

                    sectionTexts[i].isSelect == true && sectionTexts[i].isRight == false -> paint.color =
                        errorShanXingColor

                    else -> paint.color = defaultColor
                }
            }
            // 绘制扇形区域
            path.reset()
            path.moveTo(centerX, centerY)
            // The final wedge is swept one degree short of its share, while its rim arc below uses
            // the full angle.
            path.arcTo(rectF, startAngle, if ((i == numberOfSections - 1)) sectionAngles[i] - 1 else sectionAngles[i])
            path.close()
            canvas.drawPath(path, paint)

            // 设置字母颜色
            paint.color = textColor
            paint.textSize = 40f // 设置字高（可调整）

            // 计算字母位置
            val textRadius = radius * 0.7 // 调整字母到中心的距离
            // The label sits at 70% of the radius on the wedge's bisector plus one more degree;
            // with startAngle -45 and 90-degree wedges, wedge 0's label lands at 1 degree.
            val textAngle = startAngle + sectionAngles[i] / 2
            val textX = (centerX + cos(Math.toRadians((textAngle + 1).toDouble())) * textRadius).toFloat() // 加 1 度微调
            val textY = (centerY + textRadius * sin(Math.toRadians((startAngle + sectionAngles[i] / 2 + 1).toDouble()))).toFloat() // 加 1 度微调

            // 绘制字母
            paint.textAlign = Paint.Align.CENTER
            // An Option with a null mainTitle leaves its wedge unlabelled.
            sectionTexts[i].mainTitle?.let { canvas.drawText(it, textX, textY, paint) }

            // 设置线的结束坐标
            val lineEndX = (centerX + cos(Math.toRadians(startAngle.toDouble())) * radius).toFloat()
            val lineEndY = (centerY + radius * sin(Math.toRadians(startAngle.toDouble()))).toFloat()

            // Both radii bounding the selected wedge are highlighted, its own start line and the
            // next wedge's start line; with 4 wedges and wedge 3 selected, (3 + 1) % 4 = 0 picks
            // wedge 0's line.
            val selecteAreaNumber = i == selectedSection // 当前选中区域
            val preAreaNumber = i == (selectedSection + 1) % numberOfSections // 下一个区域

            // 绘制线条
            val mSelectOption = if (selectedSection in 0 until sectionTexts.size) {
                sectionTexts[selectedSection]
            } else {
                null
            }
            // In check mode the two bounding lines turn green when the selected Option's isRight
            // is true and red otherwise.
            linePaint.color = if (!isCheck) {
                if (selecteAreaNumber || preAreaNumber) selectedLineColor else unSelectedLineColor
            } else {
                if (selecteAreaNumber || preAreaNumber) {
                    if (mSelectOption?.isRight == true) rightLineColor else errorLineColor
                } else {
                    unSelectedLineColor
                }
            }
            // Each wedge draws only the radius at its own start; its end radius is drawn as the
            // next wedge's start line.
            canvas.drawLine(centerX, centerY, lineEndX, lineEndY, linePaint)

            // 绘制扇形边框
            val borderPaint = Paint().apply {
                style = Paint.Style.STROKE
                strokeWidth = myStrokeWidth
                // Only the selected wedge's rim takes the line highlight colour; every other rim
                // stays grey.
                color = if (selecteAreaNumber) linePaint.color else unSelectedLineColor
            }

            canvas.drawArc(rectF, startAngle, sectionAngles[i], false, borderPaint)

            // After the loop startAngle has moved on by a full turn, which isInSector folds back
            // with % 360.
            startAngle += sectionAngles[i] // 更新起始角度
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // setIsCanClickable toggles isEnabled, so a disabled chart passes touches on.
        if (!isEnabled) {
            return false
        }
        // Selection happens on ACTION_DOWN only; returning true for every event keeps the rest of
        // the gesture coming to this view.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val x = event.x.toInt()
                val y = event.y.toInt()

                // 判断点击在哪个扇形区域
                val numberIndex = (0 until numberOfSections).find { i -> isInSector(x, y, i) }

                // 如果找到匹配的扇形
                numberIndex?.let {
                    // A tap outside the circle matches no wedge, which leaves the selection
                    // unchanged and the listener uncalled.
                    selectedSection = it // 更新选中的扇形
                    invalidate() // 重绘视图
                }

                numberIndex?.let {
                    onSectionSelectedListener?.onSectionSelected(it)
                } // 调用回调方法
                return true
            }
        }
        return true
    }

    // 判断点击坐标是否在指定的扇形区域
    private fun isInSector(x: Int, y: Int, sectionIndex: Int): Boolean {
        // Turns the tap into a clockwise angle from 3 o'clock in 0 to 360 degrees (screen y grows
        // downward, matching Canvas arc angles), then checks that angle against the wedge's range
        // and its distance against the radius onDraw uses.
        val width = width.toFloat()
        val height = height.toFloat()
        val radius = 0.49f * min(width, height)
        val centerX = width / 2
        val centerY = height / 2

        // 获取点击坐标与中心的距离
        val dx = x - centerX
        val dy = y - centerY
        val angle =
            Math.toDegrees(atan2(dy.toDouble(), dx.toDouble())) // 获取点击的角度
                .let { if (it < 0) it + 360 else it } // 确保角度在 0-360 之间
        // The start is startAngle plus index times one sweep, which holds because wedges are
        // equal; after one draw with 4 wedges startAngle is 315, so wedge 0 runs from 315 to (315
        // + 90) % 360 = 45.
        val rawStartAngle = startAngle + sectionIndex * sectionAngles[sectionIndex]
        val sectionStartAngle = rawStartAngle % 360 // 计算当前扇形区域的起始角度
        val sectionEndAngle = (sectionAngles[sectionIndex] + rawStartAngle) % 360 // 计算当前扇形区域的结束角度

        // When the range crosses 0 the start exceeds the end and the test becomes an OR, so in 315
        // to 45 both 350 and 10 match; the 1e-6 slack counts a tap exactly on a boundary.
        val inSectorAngle = if (sectionStartAngle <= sectionEndAngle) {
            angle >= sectionStartAngle - 0.000001 && angle < sectionEndAngle + 0.000001
        } else {
            angle >= sectionStartAngle - 0.000001 || angle < sectionEndAngle + 0.000001
        }

        // 判断点击的距离是否在半径内
        val distance = sqrt((dx * dx + dy * dy).toDouble())
        val inSectorRadius = distance <= radius

        // 判断角度是否在扇形范围内
        return inSectorAngle && inSectorRadius
    }

    /**
     * Implemented by callers to learn which wedge index a tap landed in.
     */
    interface OnSectionSelectedListener {
        fun onSectionSelected(sectionIndex: Int) // 当扇形区域被选中时调用
    }

    private var onSectionSelectedListener: OnSectionSelectedListener? = null

    /**
     * This does not call invalidate, so the check colours show on the next redraw.
     */
    fun setIsCheck(check: Boolean) {
        this.isCheck = check
    }

    fun setIsCanClickable(isClickable: Boolean) {
        this.isEnabled = isClickable
    }

    // 设置选择监听器
    fun setOnSectionSelectedListener(listener: OnSectionSelectedListener) {
        this.onSectionSelectedListener = listener
    }
}
