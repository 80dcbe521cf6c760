package com.melrinex.app.library.splash

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.VibrateUtils
import com.hyphenate.util.DensityUtil
import com.melrinex.app.R
import com.melrinex.app.adapter.SplashNineGongAdapter
import com.melrinex.app.adapter.SplashSelectAdapter
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.singleClickVibrateListener
import com.melrinex.app.library.entity.KnowledgeEntity
import com.melrinex.app.library.entity.Option
import com.melrinex.app.library.widget.CircleChartView
import com.melrinex.app.library.widget.GridItemDecoration
import com.melrinex.app.mvvm.vm.NewSplashModel

class DynamicQuestionFragment : BaseVmFragment<NewSplashModel>() {
    var optionList:MutableList<Option>?= null
    var answers:MutableList<Int>?= null
    lateinit var targetRecyclerView: RecyclerView
    var isAnimating: Boolean = false
    lateinit var splashBean:KnowledgeEntity
    private var isSplash: Boolean = true
    private var optionOrder: Int = 0
    private val targetWords = mutableListOf<Option>()
    private val suggestionPositions = mutableMapOf<Option, IntArray>()
    var tvBtn: TextView? = null

    private fun getTempView(word: Option): View {
        val tempView = if (word.mainType == "2") {
            ImageView(mActivity).apply {
                loadNormal(word.mainTitle)
                layoutParams = LinearLayout.LayoutParams(
                    getDp(86),
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER_HORIZONTAL
                }
            }
        } else {
            TextView(mActivity).apply {
                text = word.mainTitle
                // 字号为 0 时使用默认字号
                textSize = word.mainFontSize?.takeIf { it.toIntOrNull() != 0 }?.toFloat() ?: 60f
                typeface = Typeface.DEFAULT_BOLD
                if (!TextUtils.isEmpty(word.mainColor)) {
                    // parseColor throws IllegalArgumentException for a string it cannot read, so
                    // mainColor must be a colour string such as "#RRGGBB".
                    setTextColor(Color.parseColor(word.mainColor))
                }

            }
        }
        return tempView
    }
    // 在RecyclerView中点击选项时的处理逻辑
    private fun onTargetSelected(view: View, selectedWord: Option, position: Int, spanCount: Int) {
        // Guards against overlapping flights: while one animation runs, further taps are ignored,
        // and the flag is cleared only in onAnimationEnd, so every path that sets it must reach
        // start() or the fragment stops reacting to taps.
        if (isAnimating) return
        isAnimating = true
        val startLocation = IntArray(2)
        view.getLocationOnScreen(startLocation)
        when (spanCount) {
            1 -> {
                // In a single-column list the flight starts from the horizontal screen centre less
                // 70 px instead of the cell's own x, because a full-width cell's left edge is far
                // from where its content is drawn.
                startLocation[0] = ScreenUtils.getScreenWidth() / 2 - 70
            }
            else->{
                startLocation[0] += 80
            }
        }
        // Offsets of 40 px down (and 80 px right for multi-column grids) move the start point from
        // the cell's top-left corner toward its content.
        startLocation[1] += 40
        // Returns after isAnimating has already been set to true, so an option with no entry in
        // suggestionPositions leaves isAnimating stuck at true and blocks every later selection.
        val endLocation = suggestionPositions[selectedWord] ?: return
        // 创建临时视图用于动画
        val tempView = getTempView(selectedWord)
        // 将临时视图添加到根布局
        val rootView = mActivity.findViewById<ViewGroup>(android.R.id.content)
        rootView.addView(tempView)
        // 移除原始 RecyclerView 中的选中元素
        targetWords.removeAt(position)
        if (optionOrder==0){
            // With optionOrder 0 the placeholder goes to the end, otherwise to the front, and it
            // carries the word's mainType as mainParam.
            targetWords.add(Option(mainParam = selectedWord.mainType))
        }else{
            targetWords.add(0, Option(mainParam = selectedWord.mainType))
        }
        targetRecyclerView.adapter?.notifyDataSetChanged()
        // 设置临时视图的初始位置
        tempView.x = startLocation[0].toFloat()
        tempView.y = startLocation[1].toFloat()
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 500
            addUpdateListener { animation ->
                val fraction = animation.animatedFraction
                // Linear interpolation: with start x 100, end x 500 and fraction 0.25, x is 100 +
                // 400 * 0.25 = 200.
                tempView.x = startLocation[0] + (endLocation[0] - startLocation[0]) * fraction
                tempView.y = startLocation[1] + (endLocation[1] - startLocation[1]) * fraction
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    rootView.removeView(tempView)
                    isAnimating = false
                }
            })
            start()
        }
    }

    private fun addNineGongView() {
       initOptionList()

        // 答案多于一个时为多选
        var isSingle = true
        // A null answers list counts as size 0, which gives single choice.
        if ((answers?.size ?: 0) > 1) {
            isSingle = false
        }
        // 创建主布局
        val inflate = LayoutInflater.from(mActivity).inflate(R.layout.includ_nine_gong_layout,  view!!.findViewById(R.id.LLRoot))
        val recyclerView2 = inflate.findViewById<RecyclerView>(R.id.nineRecyclerView)
        // 设置 GridLayoutManager
        recyclerView2.layoutManager = GridLayoutManager(mActivity, 3, GridLayoutManager.VERTICAL, false)
// 添加 ItemDecoration
        recyclerView2.addItemDecoration(
            GridItemDecoration.Builder(mActivity)
                .setShowLastLine(true)
                .setHorizontalSpan(R.dimen.dimen_20dp) // 单元格之间的水平间距
                .setVerticalSpan(R.dimen.dimen_item_span) // 单元格之间的垂直间距
                .setColor(Color.parseColor("#ffffff")) // 设置间距颜色
                .build()
        )

// 创建适配器
        val targetAdapter = SplashNineGongAdapter()
        recyclerView2.adapter=targetAdapter

        // 设置数据
        targetAdapter.setNewInstance(optionList)

        val buttonBean=splashBean.button
        val createTvBtn = createTvBtn(buttonBean)
        view!!.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.clContent).addView(createTvBtn)
        tvBtn?.isEnabled=true
        var isCheck = false
        // Options become tappable only when enabled is non-zero or the fragment is not in splash
        // mode; otherwise isCheck stays false, every tap is ignored and the button stays enabled.
        if (splashBean.enabled!=0||!isSplash) {
            isCheck=true
            tvBtn?.isEnabled=false
            targetAdapter.setOnItemClickListener{baseQuickAdapter, view, pos ->
                if (!isCheck){
                    return@setOnItemClickListener
                }
                tvBtn?.isEnabled=true
                if (isSingle){
                    optionList?.forEach { it.isSelect=false;it.isRight=false }
                    optionList?.get(pos)?.isSelect=true
                    // isRight compares the tapped adapter position with the answer indices, so
                    // answers must hold zero-based positions into optionList; a null answers list
                    // makes isRight null.
                    optionList?.get(pos)?.isRight= answers?.contains(pos)
                    VibrateUtils.vibrate(50)
                }else{
                    // Multi-choice toggles the tapped option on and off, and other selections are
                    // left as they are.
                    optionList?.get(pos)?.isSelect=!(optionList?.get(pos)?.isSelect?:false)
                    optionList?.get(pos)?.isRight= answers?.contains(pos)
                }
                targetAdapter.notifyDataSetChanged()
            }
        }

        tvBtn?.singleClickVibrateListener {
                if (!isCheck){
                    return@singleClickVibrateListener
                }

        }
    }

    private fun addCircleView() {
       initOptionList()
        // 创建并添加新的圆形图表
        val circleView = CircleChartView(mActivity).apply {
            id = View.generateViewId()
            val size = DensityUtil.dip2px(context, 315f)
            layoutParams = LinearLayout.LayoutParams(size, size).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                setMargins(0, 100, 0, 0)
            }
            optionList?.let { setSectionTexts(it) }
        }
        view!!.findViewById<LinearLayout>(R.id.LLRoot).addView(circleView)
        val buttonBean=splashBean.button
        val createTvBtn = createTvBtn(buttonBean)
        var isCheck=true
        // The button is added only when createTvBtn returns non-null; the other layouts pass the
        // result to addView without this check.
        if (createTvBtn!=null){
            view!!.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.clContent).addView(createTvBtn)
            tvBtn?.isEnabled=false
            tvBtn?.singleClickVibrateListener {
                if (!isCheck){
                    return@singleClickVibrateListener
                }

            }
        }
        circleView.setOnSectionSelectedListener(object : CircleChartView.OnSectionSelectedListener {
            override fun onSectionSelected(position: Int) {
                tvBtn?.isEnabled= true
                optionList?.forEach { it.isSelect=false;it.isRight=false }
                // Every new section tap clears the chart's checked state before the selection
                // moves to the new option.
                circleView.setIsCheck(false)
                optionList?.get(position)?.isSelect=true
                // The section position is taken as the index into optionList, so the chart
                // sections must be in the same order as the list passed to setSectionTexts.
                optionList?.get(position)?.isRight= answers?.contains(position)
            }
        })
    }

    private fun addSelectViewA(spanCount: Int = 1) {
        initOptionList()
        // 答案多于一个时为多选
        var isSingle = true
        if ((answers?.size ?: 0) > 1) {
            isSingle = false
        }
        // 创建主布局
        val inflate = LayoutInflater.from(mActivity).inflate(R.layout.includ_select_layout,  view!!.findViewById(R.id.LLRoot))
        val recyclerView2 = inflate.findViewById<RecyclerView>(R.id.rv_select)
// 创建适配器
        val adapter = SplashSelectAdapter()
        recyclerView2.layoutManager = GridLayoutManager(mActivity, spanCount, GridLayoutManager.VERTICAL, false)
        recyclerView2.adapter = adapter
        adapter.setNewInstance(optionList)
        val createTvBtn = createTvBtn(splashBean.button)
        view!!.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.clContent).addView(createTvBtn)
        tvBtn?.isEnabled=true
        var isCheck = false
        if (splashBean.enabled!=0||!isSplash){
            tvBtn?.isEnabled=false
            isCheck=true
            adapter.setOnItemClickListener { baseQuickAdapter, view, pos ->
                if (!isCheck){
                    return@setOnItemClickListener
                }
                tvBtn?.isEnabled=true
                if (isSingle){
                    optionList?.forEach { it.isSelect=false;it.isRight=false }
                    optionList?.get(pos)?.isSelect=true
                    optionList?.get(pos)?.isRight= answers?.contains(pos)
                    VibrateUtils.vibrate(50)
                }else{
                    optionList?.get(pos)?.isSelect=!(optionList?.get(pos)?.isSelect?:false)
                    optionList?.get(pos)?.isRight= answers?.contains(pos)
                    // 多选时全部取消后禁用按钮
                    optionList?.count { it.isSelect == true }?.takeIf { it == 0 }?.apply {
                        tvBtn?.isEnabled=false
                        tvBtn?.text = "检查"
                    }
                }
                // Any change of selection clears the adapter's checked state, so marks from an
                // earlier check are no longer shown.
                adapter.setCheck(false)
                adapter.notifyDataSetChanged()
            }
        }
        tvBtn?.singleClickVibrateListener {
            if (!isCheck){
                return@singleClickVibrateListener
            }

        }
    }

}
