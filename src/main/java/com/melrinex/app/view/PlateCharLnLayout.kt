/*
 * Inflates a layout with a horizontal RecyclerView and two text views, and feeds non-empty data
 * lists plus a type value into an LnCharAdapter. setTitle fills the two text views, which init
 * looks up from the initializer before any call can reach them.
 */
package com.melrinex.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.melrinex.app.R
import com.melrinex.app.adapter.LnCharAdapter
import com.melrinex.app.entity.FortuneLnItemBean

class PlateCharLnLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {
    private var mRvList: MyRecycleView? = null
    private var mTvTitle: MyTextView? = null
    private var mTvXContent: MyTextView? = null
    private val charAdapter: LnCharAdapter by lazy { LnCharAdapter(context) }
    private val charList = arrayListOf<FortuneLnItemBean>()

    init {
        init(context)
    }

    // 更新数据，列表为空时不处理
    fun updateLineData(list: List<FortuneLnItemBean>, type: Int) {
        // Empty input is skipped, so the adapter keeps its previous list and type.
        if (list.isNotEmpty()) {
            charList.clear()
            charList.addAll(list)
            // The adapter receives charList itself along with type, and the adapter decides how
            // type is used.
            charAdapter.updateCharList(charList, type)
        }
    }

    private fun init(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.layout_plate_char_ln, this)
        mRvList = findViewById(R.id.mRvList)
        mTvTitle = findViewById(R.id.mTvTitle)
        mTvXContent = findViewById(R.id.mTvXContent)
        mRvList?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mRvList?.adapter = charAdapter
    }

    fun setTitle(str1: String, str2: String){
        // If findViewById found no view for an id, the ?. call skips that assignment.
        mTvTitle?.text = str1
        mTvXContent?.text = str2
    }
}
