/*
 * Draws the closing half-cell of a score line chart. The last score in the list becomes a dot at
 * the horizontal centre of a cell 130dp tall and one eighth of the screen width (less 30dp) wide.
 * A line joins the dot to the cell's left edge at the midpoint of the last two scores, and the
 * area below is filled with a blue-to-transparent vertical gradient. setCharData stores the list
 * read by onDraw and returns label offsets from the last two scores, but it never requests a
 * redraw itself.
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

class PlateLnCharLastView : View {
    constructor(context: Context):this(context,null)
    constructor(context: Context,attributeSet:AttributeSet?):this(context,attributeSet,0)
    constructor(context: Context,attributeSet:AttributeSet?,defStyleAttr:Int):super(context,attributeSet,defStyleAttr){
        initPaint(context)
    }
    private val startColor = Color.parseColor("#FF56AEFF")
    private val endColor = Color.parseColor("#00D9D9D9")

    /**
     * Chart height in pixels; a score s from 0 to 100 maps to y = mHeight*(100-s)/100, so 100 sits
     * at the top and 0 at the bottom.
     */
    private val mHeight=getDp(130).toFloat()
    /**
     * Cell width; the dot and the end of the line sit at half of it.
     */
    private val mWidth=(getScreenWidth()-getDp(30))/8f

    private var paintBroken : Paint?=null
    private var paintCircle:Paint?=null
    private var shapePath:Path?=null
    private var shader: Shader?=null
    private var paintShape:Paint?=null
    private val mRadio=getDp(2).toFloat()
    private var dm: DisplayMetrics?=null
    private var charList:MutableList<FortuneLnItemBean>?=null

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
        // The gradient spans exactly the chart height, and the fill path stays within 0..mHeight,
        // so the mirrored part is never reached.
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
        // The list needs at least two entries with non-null scores. The left-edge y averages them:
        // scores 60 then 40 give 130dp*(100-50)/100 = 65dp, and the dot sits at 130dp*60/100 =
        // 78dp.
        val startIndex=charList!!.size-2
        val endIndex=charList!!.size-1

        canvas?.drawLine(0f,mHeight*(100f-(charList!![endIndex].score!!.toFloat()+charList!![startIndex].score!!.toFloat())/2)/100,mWidth*0.5f,mHeight*(100f-charList!![endIndex].score!!.toFloat())/100,paintBroken!!)
        canvas?.drawCircle(mWidth*0.5f,mHeight*(100f-charList!![endIndex].score!!.toFloat())/100,mRadio,paintCircle!!)

        // The path object is reused, so it is rewound on each draw. It runs from bottom-left up to
        // the line, along it to the dot, down to the bottom and back, filling everything under the
        // line.
        shapePath?.rewind()
        shapePath?.moveTo(0f,mHeight)
        shapePath?.lineTo(0f,mHeight*(100f-(charList!![endIndex].score!!.toFloat()+charList!![startIndex].score!!.toFloat())/2)/100)
        shapePath?.lineTo(mWidth*0.5f,mHeight*(100f-charList!![endIndex].score!!.toFloat())/100)
        shapePath?.lineTo(mWidth*0.5f,mHeight)
        shapePath?.lineTo(0f,mHeight)
        shapePath?.close()
        paintShape?.shader=shader
        canvas?.drawPath(shapePath!!,paintShape!!)
    }

    fun setCharData(list: MutableList<FortuneLnItemBean>):MutableList<Int>{
        charList=list
        // Throws unless the list holds at least two items with non-null scores. Each result is a
        // 176dp base minus the point's share 130dp*score/100, plus a fixed adjustment.
        val maxPre=list[charList!!.size-2].score!!.toFloat()
        val maxNow=list[charList!!.size-1].score!!.toFloat()
        val pointTopY : Float
        val startTitleY : Float
        val endTitleY : Float
        // Label positions shift depending on whether the last point dips below the previous one
        if(maxNow<maxPre){
            pointTopY=getDp(176)-getDp(130)*maxNow/100+getDp(3)
        }else{
            pointTopY=getDp(176)-getDp(130)*maxNow/100-getDp(18)
        }
        // Scores of 50 or less subtract from the base for both titles, while higher scores add to
        // it. For example, 40 after 60 gives pointTopY 176-52+3 = 127dp and both titles 176-52-43
        // = 81dp.
        if(maxNow<=50){
            startTitleY=if(maxNow<maxPre) getDp(176)-getDp(130)*maxNow/100-getDp(43) else getDp(176)-getDp(130)*maxNow/100-getDp(58)
            endTitleY=getDp(176)-getDp(130)*maxNow/100-getDp(43)
        }else{
            startTitleY=if(maxNow<maxPre) getDp(176)-getDp(130)*maxNow/100+getDp(18) else getDp(176)-getDp(130)*maxNow/100+getDp(3)
            endTitleY=getDp(176)-getDp(130)*maxNow/100+getDp(3)
        }
        // Order is point label, start title, end title, each truncated to Int.
        return mutableListOf(pointTopY.toInt(),startTitleY.toInt(),endTitleY.toInt())
    }
}
