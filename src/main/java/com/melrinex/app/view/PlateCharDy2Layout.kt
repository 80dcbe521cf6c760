/*
 * Inflates a layout holding a chart view and two text views, and forwards non-empty data lists to
 * the chart view. The title views are only looked up here.
 */
package com.melrinex.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.melrinex.app.R
import com.melrinex.app.entity.FortuneDyItemBean

class PlateCharDy2Layout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {
    private var mRvList: PlateDyCharNormal2View? = null
    private var mTvTitle: MyTextView? = null
    private var mTvXContent: MyTextView? = null
    private val charList = arrayListOf<FortuneDyItemBean>()

    init {
        init(context)
    }

    // 更新数据，列表为空时不处理
    fun updateLineData(list: List<FortuneDyItemBean>) {
        // An empty list is ignored, so the last data shown stays on screen.
        if (list.isNotEmpty()) {
            charList.clear()
            charList.addAll(list)
            // The chart gets its own mutable copy of the input, kept apart from charList.
            mRvList?.setCharData(list.toMutableList())
        }
    }

    private fun init(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.layout_plate_char2_dy, this)
        mRvList = findViewById(R.id.mRvList)
        mTvTitle = findViewById(R.id.mTvTitle)
        mTvXContent = findViewById(R.id.mTvXContent)
    }
}
