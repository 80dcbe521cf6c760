package com.melrinex.app.library.splash

import android.animation.ValueAnimator
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ScreenUtils
import com.hyphenate.util.DensityUtil
import com.melrinex.app.R
import com.melrinex.app.adapter.PeiDuiAdapter
import com.melrinex.app.adapter.SplashSelect2Adapter
import com.melrinex.app.adapter.TargetAdapter
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.ext.singleClickVibrateListener
import com.melrinex.app.library.entity.AnswersBean
import com.melrinex.app.library.entity.KnowledgeEntity
import com.melrinex.app.library.entity.Option
import com.melrinex.app.library.entity.OptionMap
import com.melrinex.app.library.home.response.CitysBean
import com.melrinex.app.library.widget.GridItemDecoration
import com.melrinex.app.mvvm.vm.NewSplashModel

class DynamicQuestionFragment : BaseVmFragment<NewSplashModel>() {

    private lateinit var splashBean: KnowledgeEntity
    private var optionOrder = 0
    lateinit var targetRecyclerView: RecyclerView
    private lateinit var suggestionRecyclerView: RecyclerView
    private var tvBtn: TextView? = null
    /** 待填词 */
    private var answers: MutableList<Int>? = null

    private var optionList: MutableList<Option>? = null

    private var areaListData: List<CitysBean> = ArrayList()

    private val options1Items: MutableList<String> = ArrayList()
    private val options2Items: MutableList<List<String>> = ArrayList()
    private val options3Items: MutableList<List<List<String>>> = ArrayList()

    /**
     * 将字符串一个一个填到指定位置进行编辑
     */
    private val targetWords = mutableListOf<Option>()

    private var targetCurrentIndex = 0

    /**
     * 记录待选词位置
     */
    private val suggestionPositions = mutableMapOf<Option, IntArray>()

    private var canSelectSuggestions = true

    private fun initAreaBean() {
        // This pass fills only the province names. The second pass below keeps the three option
        // lists index-aligned by province.
        for (i in areaListData.indices) {//遍历省份
            val areaListBean: CitysBean = areaListData[i]
            options1Items.add(areaListBean.name)
        }
        for (i in areaListData.indices) {//遍历省份
            val cityList: MutableList<String> = ArrayList()//该省的城市列表（第二级）
            val province_AreaList: MutableList<List<String>> =
                ArrayList() //该省的所有地区列表（第三极）
            val cityBeans = areaListData[i].city
            // A province with no cities still gets empty city and area lists, so the indexes of
            // later provinces do not shift.
            if (cityBeans != null) {
                for (c in cityBeans.indices) { //遍历该省份的所有城市
                    val cityBean: CitysBean.CityBean = cityBeans[c]
                    val cityName: String? = cityBean.name
                    //添加城市
                    if (cityName != null) {
                        cityList.add(cityName) //添加城市
                    } else {
                        // A null city name is added as an empty entry rather than skipped, so the
                        // city and area lists stay aligned by index.
                        cityList.add("")
                    }
                    //添加地区列表
                    val areaList = ArrayList<String>()
                    cityBean.area?.let { areaList.addAll(it) }
                    province_AreaList.add(areaList) //添加该城市所有地区数据
                }
            }
            /**
             * 添加城市数据
             */
            options2Items.add(cityList)
            /**
             * 添加地区数据
             */
            options3Items.add(province_AreaList)
        }
    }

    /**
     * 添加配对题型
     */
    private fun addPeiDuiView() {
        var leftOptionsValue = ""
        var rightOptionsValue = ""
        var leftOptionsIndex = -1
        // The two starting indexes differ (-1 and -2) so that an untouched left side and an
        // untouched right side never compare as a matching selection.
        var rightOptionsIndex = -2
        val optionMap: OptionMap?
        try {
            optionMap = JSON.parseObject(JSON.toJSONString(splashBean.options), OptionMap::class.java)
            val answersBean = JSON.parseArray(
                JSON.toJSONString(splashBean.answers),
                AnswersBean::class.java
            )

            // Entries with a null key or value are dropped, and a duplicate key keeps its last
            // value.
            val answersMap = answersBean.filter { it.key != null && it.value != null }.associate { it.key!! to it.value!! }
            val peiDuiview = LayoutInflater.from(mActivity).inflate(R.layout.includ_pei_dui_layout, requireView().findViewById<LinearLayout>(R.id.LLRoot))
            val tmpRcV = peiDuiview.findViewById<RecyclerView>(R.id.peiDuiRecyclerView)
            val tmpRcV2 = peiDuiview.findViewById<RecyclerView>(R.id.peiDuiRecyclerView2)
            tmpRcV.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
            tmpRcV2.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
            val leftPeiDuiAdapter = PeiDuiAdapter()
            tmpRcV.adapter = leftPeiDuiAdapter
            val leftOptions = optionMap?.a
            val rightOptions = optionMap?.b
            leftPeiDuiAdapter.setNewInstance(leftOptions)
            val rightPeiDuiAdapter = PeiDuiAdapter()
            tmpRcV2.adapter = rightPeiDuiAdapter
            rightPeiDuiAdapter.setNewInstance(rightOptions)

            val tvBtnView = createTvBtn(splashBean.button)
            val constraintContent: ConstraintLayout = requireView().findViewById(R.id.clContent)
            constraintContent.addView(tvBtnView)
            // The continue button starts disabled, and a click listener must enable it once the
            // question is complete.
            tvBtn?.isEnabled = false
            tvBtn?.text = "继续"
            tvBtn?.singleClickVibrateListener {
                nextPage()
            }
            // The left and right listeners each receive both adapters, so a tap on one side can
            // update the other side.
            leftPeiDuiAdapter.setMyOnItemClickListener(PeiDuiItemClickListener(
                gotComplete = false,
                leftOptionsIndex,
                leftOptionsValue,
                leftOptions,
                answersMap,
                rightOptionsValue,
                rightOptions, rightOptionsIndex,
                true,
                this,
                rightPeiDuiAdapter, leftPeiDuiAdapter))
            rightPeiDuiAdapter.setMyOnItemClickListener(PeiDuiTargetClickListener(
                gotComplete = false,
                rightOptionsIndex,
                rightOptionsValue,
                rightOptions,
                leftOptionsValue,
                leftOptions, leftOptionsIndex,
                true,
                this,
                leftPeiDuiAdapter, rightPeiDuiAdapter))

        } catch (e: Exception) {
            // Any failure in parsing or inflating abandons the pairing view. Views already added
            // by that point stay in place.
            Log.e("TAG", "addPeiDuiView: ${e.message}")
            return
        }

    }

    //添加填空题型 targetStyleTypeA
    private fun addTianKongAView(targetStyleType: String = "A") {
        initOptionList()
        //初始化待填空词
        try {
            // One empty slot is created per answer, all sharing the mainType of the first option.
            // If optionList is null or empty, the exception is logged and the slots made so far
            // are kept.
            answers?.forEachIndexed { _, it ->
                targetWords.add(Option(mainType = optionList?.get(0)?.mainType))
            }
        } catch (e: Exception) {
            Log.e("addTianKongAView", "addTianKongAView: ${e.message}")
        }

        // When optionOrder is 1, filling starts from the last blank instead of the first. If
        // targetWords is empty this gives -1.
        if (optionOrder == 1) {
            targetCurrentIndex = targetWords.size - 1
        }
        val view = LayoutInflater.from(mActivity).inflate(R.layout.includ_layout_pinci, requireView().findViewById<LinearLayout>(R.id.LLRoot))
        // 初始化待填词和例句词
        targetRecyclerView = view.findViewById(R.id.targetRecyclerView)
        suggestionRecyclerView = view.findViewById(R.id.suggestionRecyclerView)
        //初始化待定空词
        val spanCount = if (TextUtils.equals(targetStyleType, "A")) if (targetWords.size > 0) targetWords.size else 1 else 1
        val gridLayoutManager = GridLayoutManager(mActivity, spanCount, GridLayoutManager.VERTICAL, false)
        targetRecyclerView.layoutManager = gridLayoutManager

        val targetItemDecoration = GridItemDecoration.Builder(mActivity)
            .setColorResource(R.color.white)
            .setShowLastLine(false)
            .setVerticalSpan(R.dimen.dimen_30dp)
            .setHorizontalSpan(R.dimen.dimen_16dp)
            .build()
        targetRecyclerView.addItemDecoration(targetItemDecoration)

        // 适配器
        val targetAdapter = TargetAdapter()
        if (!TextUtils.equals(targetStyleType, "A")) {
            targetAdapter.setBgResList()
        }
        targetRecyclerView.adapter = targetAdapter
        targetAdapter.setNewInstance(targetWords)
        //初始化待选词
        var itemShowPreRowNum = 3
        // An itemsPreRow of 0 means it is unset, and the default is 3 per row.
        if (splashBean.itemsPreRow != 0) {
            itemShowPreRowNum = splashBean.itemsPreRow
        }
        val manager = GridLayoutManager(mActivity, itemShowPreRowNum, GridLayoutManager.VERTICAL, false)
        suggestionRecyclerView.layoutManager = manager
        // The vertical gap depends on the column count: 2, 3 and 4 columns get their own
        // dimensions, and any other count uses 12dp.
        val itemSpans = when (itemShowPreRowNum) {
            4 -> {
                R.dimen.dimen_item_span
            }
            3 -> {
                R.dimen.dimen_12dp
            }
            2 -> {
                R.dimen.dimen_20dp
            }
            else -> {
                R.dimen.dimen_12dp
            }
        }
        val itemDecoration = GridItemDecoration.Builder(mActivity)
            .setColorResource(R.color.white)
            .setShowLastLine(false)
            .setVerticalSpan(itemSpans)
            .build()
        suggestionRecyclerView.addItemDecoration(itemDecoration)
        // 适配器
        val suggestionAdapter = SplashSelect2Adapter()
        suggestionRecyclerView.adapter = suggestionAdapter
        suggestionAdapter.setNewInstance(optionList)
        suggestionAdapter.setOnItemClickListener { a, v, p ->
            optionList?.get(p)?.let { it1 -> onSuggestionSelected(v, it1, spanCount) }
        }

        targetAdapter.setOnItemClickListener { a, v, p ->
            targetWords[p]?.let {
                val txtView = v.findViewById<View>(R.id.targetTextView)
                onTargetSelected(txtView, it, p, spanCount)
            }
        }
        val tvBtnView = createTvBtn(splashBean.button)
        val constraintContent: ConstraintLayout = requireView().findViewById(R.id.clContent)
        constraintContent.addView(tvBtnView)
        tvBtn?.isEnabled = false
        tvBtn?.singleClickVibrateListener(AddTianKongClickListener(true, this, targetAdapter))
    }

    private fun getItemHeight(itemPreRow: Int): Int {
        val itemSpans = when (itemPreRow) {
            4 -> {
                10
            }
            3 -> {
                12
            }
            2 -> {
                20
            }
            else -> {
                0
            }
        }
        // Screen width minus the gaps between items, divided by the column count. For example,
        // with 3 per row on a 1080px screen, two 12dp gaps are subtracted before dividing by 3.
        // Any count other than 2–4 gets no gap, and a count of 0 would divide by zero.
        return (ScreenUtils.getScreenWidth() - DensityUtil.dip2px(
            mActivity,
            (itemSpans * (itemPreRow - 1)).toFloat()
        )) / itemPreRow
    }

    private fun initOptionList() {
        // Both lists are cleared before being reparsed from splashBean. If parsing fails, they
        // keep their old, now-empty instances, or stay null.
        optionList?.clear()
        answers?.clear()
        try {
            optionList = JSON.parseArray(JSON.toJSONString(splashBean.options), Option::class.java)
            answers = JSON.parseArray(JSON.toJSONString(splashBean.answers), Int::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 点击某个待选词, 平移动画飞入待填词的指定位置
     */
    private fun onSuggestionSelected(suggestionView: View, word: Option, targetSpanCount: Int) {
        // canSelectSuggestions is cleared here and this method never sets it back, so further taps
        // are ignored until another handler re-enables it. Presumably that is the animation
        // listener, which is why one flight is in progress at a time.
        if (!canSelectSuggestions) {
            return
        }
        canSelectSuggestions = false
        // 开始位置
        val fromLocation = IntArray(2)
        suggestionView.getLocationOnScreen(fromLocation)
        // The start point is shifted by a fixed pixel offset from the tapped item's top-left
        // corner, and that point is stored per word in suggestionPositions, keyed by the Option.
        fromLocation[0] += 80
        fromLocation[1] += 40
        suggestionPositions[word] = fromLocation
        // 结束位置
        val layoutManager = targetRecyclerView.layoutManager
        // The fly-in target is the slot at targetCurrentIndex. If that slot is not laid out,
        // findViewByPosition returns null, and the branch below uses the RecyclerView's own corner
        // instead.
        val targetView = layoutManager?.findViewByPosition(targetCurrentIndex)
        val toLocation = IntArray(2)

        targetView?.let {
            targetView.getLocationOnScreen(toLocation)
            if (targetSpanCount == 1) {
                // With a single-column grid, every slot spans the whole row, so the x target is
                // fixed near the horizontal centre of the screen rather than taken from the slot's
                // left edge.
                toLocation[0] = ScreenUtils.getScreenWidth() / 2 - 70
            } else {
                toLocation[0] += 80
            }
            toLocation[1] += 40
        } ?: run {
            targetRecyclerView.getLocationOnScreen(toLocation)
            toLocation[0] += 50
        }
        val tempView = getTempView(word)
        val group = mActivity.findViewById<ViewGroup>(android.R.id.content)
        // The flying copy is added to the activity's content root so that it can cross both
        // RecyclerViews, since it is positioned with screen coordinates.
        group.addView(tempView)
        tempView.x = fromLocation[0].toFloat()
        tempView.y = fromLocation[1].toFloat()
        //初速度为0，末速度为1的动画
        val animator = ValueAnimator.ofFloat(0F, 1F)
        animator.duration = 500
        animator.addUpdateListener {
            val curPercent = it.animatedFraction
            // A linear interpolation over 500 ms. For example, going from x=100 to x=300 puts the
            // copy at 200 when the fraction is 0.5.
            tempView.x = fromLocation[0] + (toLocation[0] - fromLocation[0]) * curPercent
            tempView.y = fromLocation[1] + (toLocation[1] - fromLocation[1]) * curPercent
        }

        animator.addListener(SuggestionAnimatorListener(group, tempView, this, word))
        animator.start()
    }

}
