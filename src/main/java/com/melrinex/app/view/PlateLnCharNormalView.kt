/*
 * Draws one interior cell of the same score chart. The score at index is a dot at the cell's
 * centre, with a line segment to each edge at the midpoint between it and that neighbour, and a
 * gradient fill beneath. Cell i's right edge and cell i+1's left edge both use the average of
 * scores i and i+1, and PlateLnCharLastView's left edge uses the last two scores, so side-by-side
 * cells join into one continuous line. setCharData must run first to set the list and index; it
 * returns label offsets and requests no redraw itself.
 */
package com.melrinex.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager

import com.melrinex.app.entity.FortuneLnItemBean
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.getScreenWidth

class PlateLnCharNormalView : View {
    constructor(context: Context):this(context,null)
    constructor(context: Context,attributeSet:AttributeSet?):this(context,attributeSet,0)
    constructor(context: Context,attributeSet:AttributeSet?,defStyleAttr:Int):super(context,attributeSet,defStyleAttr){
        initPaint(context)
    }
    private val startColor = Color.parseColor("#FF56AEFF")
    private val endColor = Color.parseColor("#00D9D9D9")

    /**
     * Chart height in pixels; a score s maps to y = mHeight*(100-s)/100.
     */
    private val mHeight= getDp(130).toFloat()
    private val mWidth=(getScreenWidth()-getDp(30))/8f

    private var paintBroken : Paint?=null
    private var paintCircle:Paint?=null
    private var shapePath: Path?=null
    private var shader: Shader?=null
    private var paintShape: Paint?=null
    private val mRadio=getDp(2).toFloat()
    private var dm: DisplayMetrics?=null
    private var charList:MutableList<FortuneLnItemBean>?=null
    /**
     * Position of this cell's score in charList; it is set only by setCharData.
     */
    private var index:Int=0

    private fun initPaint(context: Context){
        dm= DisplayMetrics()
        val wm=context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(dm)
        paintBroken= Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style=Paint.Style.STROKE
        }
        paintBroken?.color=startColor
        paintBroken?.strokeWidth=4f

        paintCircle= Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style=Paint.Style.FILL
        }
        paintCircle?.color=startColor
        paintCircle?.strokeWidth=4f
        // Same blue-to-transparent gradient as the last cell, spanning the full 130dp height so
        // the fill fades toward the bottom.
        shader= LinearGradient(0f,0f,0f,mHeight,startColor,endColor,Shader.TileMode.MIRROR)
        paintShape= Paint().apply {
            isAntiAlias=true
        }
        shapePath= Path()
    }
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if(charList==null||charList?.isEmpty()!!){
            return
        }
        // Index 0 and the last index lack a neighbour on one side, so nothing is drawn for them.
        if(index<=0||index>=charList!!.size-1){
            return
        }
        val startIndex=index-1
        val midIndex=index
        val endIndex=index+1

        // For example, with scores 70, 30, 60 the left edge is at 130dp*(100-50)/100 = 65dp. The
        // dot is at 130dp*70/100 = 91dp, and the right edge at 130dp*55/100 = 71.5dp.
        canvas?.drawLine(0f,mHeight*(100f-(charList!![midIndex].score!!.toFloat()+charList!![startIndex].score!!.toFloat())/2)/100,mWidth*0.5f,mHeight*(100f-charList!![midIndex].score!!.toFloat())/100,paintBroken!!)
        canvas?.drawLine(mWidth*0.5f,mHeight*(100f-charList!![midIndex].score!!.toFloat())/100,mWidth,mHeight*(100f-(charList!![midIndex].score!!.toFloat()+charList!![endIndex].score!!.toFloat())/2)/100,paintBroken!!)
        canvas?.drawCircle(mWidth*0.5f,mHeight*(100f-charList!![midIndex].score!!.toFloat())/100,mRadio,paintCircle!!)

        // The reused path is rewound on each draw. It traces the bottom-left corner, both line
        // segments and the bottom-right corner, so the gradient fills everything under the line.
        shapePath?.rewind()
        shapePath?.moveTo(0f,mHeight)
        shapePath?.lineTo(0f,mHeight*(100f-(charList!![midIndex].score!!.toFloat()+charList!![startIndex].score!!.toFloat())/2)/100)
        shapePath?.lineTo(mWidth*0.5f,mHeight*(100f-charList!![midIndex].score!!.toFloat())/100)
        shapePath?.lineTo(mWidth,mHeight*(100f-(charList!![midIndex].score!!.toFloat()+charList!![endIndex].score!!.toFloat())/2)/100)
        shapePath?.lineTo(mWidth,mHeight)
        shapePath?.lineTo(0f,mHeight)
        shapePath?.close()
        paintShape?.shader=shader
        canvas?.drawPath(shapePath!!,paintShape!!)
    }

    fun setCharData(list: MutableList<FortuneLnItemBean>,i:Int):MutableList<Int>{
        charList=list
        index=i
        // Requires 1 <= i <= size-2, because i-1 and i+1 are read here and any other value throws.
        val maxPre=list[index-1].score?.toFloat()
        val maxNow=list[index].score?.toFloat()
        val maxNext=list[index+1].score?.toFloat()
        val pointTopY : Float
        val startTitleY : Float
        val endTitleY : Float
        // A null current or previous score throws here. maxNext is unwrapped only when now < pre,
        // because && short-circuits.
        val now=maxNow!!
        val pre=maxPre!!
        // Label positions shift when the point is a dip between both neighbours
        if(now<pre&&now<maxNext!!){
            pointTopY=getDp(176)-getDp(130)*now/100+getDp(3)
        }else{
            pointTopY=getDp(176)-getDp(130)*now/100-getDp(18)
        }
        // With 70, 30, 60 the point is a dip: pointTopY = 176-39+3 = 140dp, and since 30 <= 50
        // both titles are 176-39-43 = 94dp. A non-dip score of 30 instead gives 119dp for the
        // point and 79dp for the start title.
        if(now<=50){
            startTitleY=if(now<pre&&now<maxNext!!) getDp(176)-getDp(130)*now/100-getDp(43) else getDp(176)-getDp(130)*now/100-getDp(58)
            endTitleY=getDp(176)-getDp(130)*now/100-getDp(43)
        }else{
            startTitleY=if(now<pre&&now<maxNext!!) getDp(176)-getDp(130)*now/100+getDp(18) else getDp(176)-getDp(130)*now/100+getDp(3)
            endTitleY=getDp(176)-getDp(130)*now/100+getDp(3)
        }
        return mutableListOf(pointTopY.toInt(),startTitleY.toInt(),endTitleY.toInt())
    }
}
