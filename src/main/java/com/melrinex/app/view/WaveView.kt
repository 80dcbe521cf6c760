/*
 * Draws a round progress gauge that fills with a colored wave up to a progress level and paints a
 * logo bitmap at the top-left corner. onMeasure sets the size and puts the wave start point to the
 * left of the view. Each onDraw clips to a circle, builds a path of eight quadratic segments that
 * alternate up and down, closes it to the bottom and fills it. It then shifts the start point and,
 * unless setProgress was called, raises progress by one. While runAnim is true, onDraw schedules
 * the next frame itself; stop() recycles the bitmap, so start() reloads it.
 */
package com.melrinex.app.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.blankj.utilcode.util.ImageUtils
import com.melrinex.app.R
import com.melrinex.app.ext.getDp

class WaveView : View {

    /**
     * Side length of the scaled logo bitmap, taken from 60 through getDp.
     */
    private val SIZE = 60.getDp()
    private var cycle = 160//波浪周期
    private var waveHeight = 20//波浪振幅
    private var mWidth = 0//view 宽度
    private var mHeight = 0//view 高度
    private lateinit var paint: Paint //画笔
    private var path: Path ?= null //当前path
    private lateinit var circlePath: Path //圆
    private var startPoint = Point()//起始的点
    private var mBitmap: Bitmap ?= null
    private lateinit var imagePaint: Paint //图片画笔
    private lateinit var circlePaint: Paint //圆画笔
    private var translateX = 40//位移
    private var progress: Int = 0//进度
    private var autoIncrement: Boolean = true//是否自动增长
    private var r1: Rect ?= null//绘制圆的矩阵
    private var runAnim = false//是否执行水波
    private var openAnimate: Boolean = false
    constructor(context: Context): super(context){
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs){
        init(context)
    }

    private fun init(context: Context){
        path = Path()
        circlePath = Path()
        imagePaint = Paint()
        paint = Paint()
        paint.run {
            isAntiAlias = true   //抗锯齿
            style = Paint.Style.FILL
            color = Color.parseColor("#FFAD58")
        }
        circlePaint = Paint()
        circlePaint.run {
            strokeWidth = 5.getDp().toFloat()
            style = Paint.Style.STROKE
            isAntiAlias = true
            color = Color.parseColor("#FFFFFF")
            color = Color.TRANSPARENT
        }
        imagePaint.run {
            isAntiAlias = true
            color = Color.WHITE
        }
        // Loads the logo at 180x180 and keeps only the SIZE-scaled copy, recycling the first.
        val bitmap = ImageUtils.getBitmap(R.mipmap.icon_logo, 180, 180)
        mBitmap = ImageUtils.scale(bitmap, SIZE, SIZE)
        bitmap.recycle()
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Paints the background disc before the clip, so it is not limited by circlePath.
        canvas.drawCircle(mWidth / 2F, mHeight / 2F, mWidth / 2F, imagePaint)
        circlePath.addCircle(width / 2F, height / 2F, (width / 2F), Path.Direction.CW)
        // From here on, the wave fill is cut to the circle centered in the view.
        canvas.clipPath(circlePath)
        canvas.drawPaint(circlePaint)
        canvas.drawCircle(width / 2F, height / 2F, (width / 2F), circlePaint)
        // The level is measured up from the bottom: progress 25 with height 400 gives y = 400 -
        // 0.25 * 400 = 300.
        startPoint.y = (height - progress / 100.0 * height).toInt()
        path?.moveTo(startPoint.x.toFloat(), (startPoint.y).toFloat()) //移到起始位置

        //Sine(正弦)谐波
        var currentPoint = 1
        var each: Int = 1
        // Each segment spans 2 * cycle. With cycle 160, segment 1 has its control point at x+160,
        // y-waveHeight and ends at x+320; segment 2 has its control point at x+480, y+waveHeight
        // and ends at x+640. The eight segments cover 2560 px to the right of the start.
        while (each < 9) {
            if (each % 2 == 0) {
                path?.quadTo((startPoint.x + (cycle * currentPoint)).toFloat(), (startPoint.y + waveHeight).toFloat(), startPoint.x + (cycle * 2 * each).toFloat(), (startPoint.y).toFloat())
            } else {
                path?.quadTo((startPoint.x + (cycle * currentPoint)).toFloat(), (startPoint.y - waveHeight).toFloat(), startPoint.x + (cycle * 2 * each).toFloat(), (startPoint.y).toFloat())
            }
            currentPoint += 2
            each++
        }
        // Drops to the bottom-right corner and back along the bottom, so the area under the crest
        // is filled.
        path?.lineTo(width.toFloat(), height.toFloat())
        path?.lineTo(startPoint.x.toFloat(), height.toFloat())
        path?.lineTo(startPoint.x.toFloat(), startPoint.y.toFloat())
        path?.close()
        path?.let { canvas.drawPath(it, paint) }
        if (mBitmap != null && !mBitmap!!.isRecycled){
            canvas.drawBitmap(mBitmap!!, 0F, 0F,null)
        }
        // With cycle 160 and translateX 40, the start moves right 40 px per frame. Once x + 40
        // would reach 0 (at x = -40), it is set to -640 and then moved to -600.
        if (startPoint.x + translateX >= 0)
            startPoint.x = -cycle * 4
        startPoint.x += translateX
        if (autoIncrement)
            // In auto mode, progress wraps from 100 back to 0.
            progress = if (progress >= 100) 0 else progress + 1
        // Both paths are cleared because the next frame rebuilds them from scratch.
        path?.reset()
        circlePath.run {
            reset()
        }
        if (runAnim){
            // Schedules the next frame about 35 ms later, so the wave keeps moving until stop()
            // clears runAnim.
            postInvalidateDelayed(35)
        }
    }

    /**
     * view 尺寸计算
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Uses the spec size for AT_MOST and EXACTLY, and 400 only when the mode is UNSPECIFIED.
        mWidth = getViewSize(400, widthMeasureSpec)
        mHeight = getViewSize(400, heightMeasureSpec)
        r1 = Rect(0, 0, mWidth, mHeight)
        // The y value set here is replaced in onDraw by the progress level.
        startPoint = Point(-(this.cycle * 3), mHeight / 2)
    }

    private fun getViewSize(defaultSize: Int, measureSpec: Int): Int {
        //获取测试模式
        val measureMode = MeasureSpec.getMode(measureSpec)
        //获取测试模式对应的尺寸 面如果使用EXACTLY模式 尺寸为控件设置的尺寸
        val measureSize = MeasureSpec.getSize(measureSpec)
        //最后我们需要返回一个Size保护app不挂 mode为最大值是wrap_content 否则是EXACTLY
        val s = when (measureMode) {
            MeasureSpec.AT_MOST,
            MeasureSpec.EXACTLY -> measureSize
            else -> defaultSize
        }
        return s
    }

    /**
     * 波浪高度
     */
    fun setWaveHeight(waveHeight: Int){
        this.waveHeight = waveHeight
        invalidate()
    }

    /**
     * 周期
     */
    fun setCycle(cycle: Int){
        this.cycle = cycle
        invalidate()
    }

    /**
     * 设置进度
     * 0~100之间
     * [progress]水杯里的进度
     */
    fun setProgress(progress: Int){
        // Values outside 0..100 throw; a valid value also turns off auto-increment for good.
        if (progress > 100 || progress < 0) {throw  RuntimeException(this::class.java.name+ "请设置[0,100]之间的值") }
        this.progress = progress
        autoIncrement = false
        invalidate()
    }

    /**
     * 平移
     */
    fun setTranslateX(translateX: Int){
        // Does not invalidate; the new step applies from the next frame.
        this.translateX = translateX
    }

    /**
     * 打开动画
     */
    fun start(){
        try {
            runAnim = true
            // Reloads the logo if there is none or if stop() recycled it.
            if (mBitmap == null || mBitmap?.isRecycled == true) {
                val bitmap = ImageUtils.getBitmap(R.mipmap.icon_logo)
                mBitmap = ImageUtils.scale(bitmap, SIZE, SIZE)
                bitmap.recycle()
            }
            invalidate()
        }catch (e : Exception){}
    }

    fun isStart(): Boolean{
        return runAnim
    }

    /**
     * 关闭动画
     */
    fun stop() {
        try {
            runAnim = false
            // onDraw checks isRecycled and skips the logo after this.
            mBitmap?.recycle()
        }catch (e : Exception){}

    }

}
