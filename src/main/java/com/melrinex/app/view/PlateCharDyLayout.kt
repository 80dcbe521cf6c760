/*
 * Inflates a layout with a horizontal RecyclerView and two text views, and feeds non-empty data
 * lists into a DyCharAdapter. init sets the list's layout manager and adapter once, so
 * updateLineData only has to refresh the adapter's data.
 */
package com.melrinex.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.melrinex.app.R
import com.melrinex.app.adapter.DyCharAdapter
import com.melrinex.app.entity.FortuneDyItemBean

class PlateCharDyLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {
    private var mRvList: MyRecycleView? = null
    private var mTvTitle: MyTextView? = null
    private var mTvXContent: MyTextView? = null
    /**
     * Lazy, but first read inside init, so it is created during construction.
     */
    private val charAdapter: DyCharAdapter by lazy { DyCharAdapter(context) }
    private val charList = arrayListOf<FortuneDyItemBean>()

    init {
        init(context)
    }

    // 更新数据，列表为空时不处理
    fun updateLineData(list: List<FortuneDyItemBean>) {
        if (list.isNotEmpty()) {
            // Empty input is skipped, leaving the previous items in place.
            charList.clear()
            charList.addAll(list)
            // The adapter is handed charList itself, the same list that is cleared and refilled on
            // each update.
            charAdapter.updateCharList(charList)
        }
    }

    private fun init(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.layout_plate_char_dy, this)
        mRvList = findViewById(R.id.mRvList)
        mTvTitle = findViewById(R.id.mTvTitle)
        mTvXContent = findViewById(R.id.mTvXContent)
        mRvList?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mRvList?.adapter = charAdapter
    }
}
