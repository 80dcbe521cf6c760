/*
 * Shows a ranking list for one term that can be switched between day, week, month and all-time
 * periods, and optionally filtered by a level picked from a horizontal title row. fetchData reads
 * a TransBean from the intent and picks one of two modes: series mode, where cValue is "1", the
 * title row is hidden and requests filter by dValue, or level mode, where titles are built from
 * pValue labels paired with qValue values. Tab clicks change checkRankIndex and title clicks
 * change currentIndex, and both then call getRankList, which turns that shared state into a
 * request map for QAViewModel. Results come back through the view model's LiveData and are pushed
 * into the Epoxy RankListController.
 */
package com.melrinex.app.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.adapter.TitleMenuAdapter
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.TitleMenuBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.epoxy.controller.RankListController
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.isAuditSwitch
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.mvvm.vm.QAViewModel
import kotlinx.android.synthetic.main.activity_rank_list.*

class RankListActivity : BaseVmActivity<QAViewModel>() {

    // Filled in fetchData from the "data" intent extra, and read by every request and title.
    private var mTransBean: TransBean? = null

    private var isSeriesFrom = false
    // Position of the selected level in mTitleList; it is only read in level mode, where index 0
    // starts selected.
    private var currentIndex = 0
    private val mTitleList = ArrayList<TitleMenuBean>()
    val mRankTitleAdapter by lazy { TitleMenuAdapter() }
    private val controller by lazy { RankListController() }

    override fun onCreateV(savedInstanceState: Bundle?) {
        // The title starts at week because checkRankIndex starts at 1.
        sTitle(if (isAuditSwitch()) "周排行" else "${mTransBean?.bValue}-周排行")

        findViewById<View?>(R.id.toolbarLine)?.gone()

        initView()
        initListener()

    }

    private fun initListener() {
        mTvRankDay?.singleClickListener {
            // Tapping the tab that is already active does nothing, so no duplicate request is
            // sent.
            if (checkRankIndex == 0)return@singleClickListener
            sTitle(if (isAuditSwitch()) "日排行" else "${mTransBean?.bValue}-日排行")
            switchRankType(0)
        }

        mTvRankWeek?.singleClickListener {
            if (checkRankIndex == 1)return@singleClickListener
            sTitle(if (isAuditSwitch()) "周排行" else "${mTransBean?.bValue}-周排行")
            switchRankType(1)
        }

        mTvRankMonth?.singleClickListener {
            if (checkRankIndex == 2)return@singleClickListener
            sTitle(if (isAuditSwitch()) "月排行" else "${mTransBean?.bValue}-月排行")
            switchRankType(2)
        }

        mTvRankAll?.singleClickListener {
            if (checkRankIndex == 3)return@singleClickListener
            sTitle(if (isAuditSwitch()) "总排行" else "${mTransBean?.bValue}-总排行")
            switchRankType(3)
        }

    }

    // 0 = day, 1 = week, 2 = month, 3 = all
    private var checkRankIndex = 1

    // Highlights only the tab at type, using shape_next_que_bg and white text, and resets the
    // other three. It stores type so the click guards and the next request see it, then reloads.
    private fun switchRankType(type: Int) {
        checkRankIndex = type
        mTvRankDay.setBackgroundResource(if (type == 0) R.drawable.shape_next_que_bg else R.drawable.shape_rank_type_bg)
        mTvRankWeek.setBackgroundResource(if (type == 1) R.drawable.shape_next_que_bg else R.drawable.shape_rank_type_bg)
        mTvRankMonth.setBackgroundResource(if (type == 2) R.drawable.shape_next_que_bg else R.drawable.shape_rank_type_bg)
        mTvRankAll.setBackgroundResource(if (type == 3) R.drawable.shape_next_que_bg else R.drawable.shape_rank_type_bg)

        mTvRankDay.setTextColor(if (type == 0) resources.getColor(R.color.white) else resources.getColor(R.color.color_4D422D))
        mTvRankWeek.setTextColor(if (type == 1) resources.getColor(R.color.white) else resources.getColor(R.color.color_4D422D))
        mTvRankMonth.setTextColor(if (type == 2) resources.getColor(R.color.white) else resources.getColor(R.color.color_4D422D))
        mTvRankAll.setTextColor(if (type == 3) resources.getColor(R.color.white) else resources.getColor(R.color.color_4D422D))

        getRankList(false)
    }

    override fun fetchData() {
        super.fetchData()
        mTransBean = intent.getSerializableExtra("data") as TransBean
        if (mTransBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
        // When cValue is "1" the screen runs in series mode with no title row; any other value,
        // null included, means level mode.
        isSeriesFrom = TextUtils.equals("1", mTransBean?.cValue)
        if (isSeriesFrom) {
            mRvTitle.gone()
            mViewLineTop.gone()
        } else {
            mRvTitle.visible()
            mViewLineTop.visible()
            // Each pValue label is paired by index with a qValue value, so both lists must be
            // present and the same length, or the screen closes.
            if (mTransBean?.pValue.isNullOrEmpty() || mTransBean?.qValue.isNullOrEmpty()) {
                ToastUtils.showShort("数据异常")
                finish()
                return
            } else if (mTransBean?.pValue?.size != mTransBean?.qValue?.size) {
                ToastUtils.showShort("数据异常")
                finish()
                return
            }

            mTitleList.clear()
            mTransBean?.pValue?.forEachIndexed { index: Int, s: String ->
                val v2 = mTransBean?.qValue?.get(index) ?: "0"
                // Only the first title starts selected, which matches currentIndex 0.
                mTitleList.add(TitleMenuBean(index, s, "level", v2, index == 0))
            }
        }
        // true marks the first load; tab and title switches pass false.
        getRankList(true)
    }

    private fun getRankList(bol: Boolean) {
        // For example, in level mode with the month tab and the second title selected, the map
        // holds termid, level set to qValue[1], and act set to "month".
        val map: MutableMap<String, String> = HashMap()
        map["termid"] = mTransBean?.aValue.toString()
        if (isSeriesFrom) {
            map["series"] = mTransBean?.dValue.toString()
        } else {
            map["level"] = mTitleList[currentIndex].chartValue
        }
        // Any index outside 0..3 falls back to "week".
        val act = when (checkRankIndex) {
            0 -> "day"
            1 -> "week"
            2 -> "month"
            3 -> "all"
            else -> "week"
        }
        map["act"] = act

        vm?.getRankList(map, bol)

    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this@RankListActivity) {
            // A rankListBean replaces the controller's models; a non-null clearBean in the same
            // emission then calls setData with no arguments.
            it?.rankListBean?.let { it -> controller.setData(it.toMutableList()) }
            if (it?.clearBean != null) {
                controller.setData()
            }
        }

    }

    private fun initView() {
        // This reads isSeriesFrom, so whether the title row is wired depends on fetchData having
        // run first.
        if (!isSeriesFrom) {
            mRvTitle.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            mRvTitle.adapter = mRankTitleAdapter
            mRankTitleAdapter.setList(mTitleList)
            mRankTitleAdapter.setOnTitleMenuItemClickListener(object : TitleMenuAdapter.OnTitleMenuItemClickListener {
                override fun clickItem(positon: Int, bean: TitleMenuBean) {
                    // Marks only the clicked bean as selected and moves currentIndex to it, then
                    // redraws the row and reloads for the current period tab.
                    mTitleList.forEachIndexed { index, titleMenuBean ->
                        titleMenuBean.isSelect = index == bean.index
                        if (index == bean.index) {
                            currentIndex = index
                        }
                    }
                    mRankTitleAdapter.setList(mTitleList)
                    getRankList(false)
                }
            })
        }

        recycler_view.setControllerAndBuildModels(controller)
    }

    override fun createVm(): QAViewModel {
        return QAViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_rank_list
    }
}
