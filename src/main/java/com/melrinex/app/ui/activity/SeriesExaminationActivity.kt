/*
 * Shows a series-exam home screen with a banner, a category list on the left and a series list on
 * the right, all filled from QAViewModel's getSeriesHomeData responses. fetchData sends a request
 * with no parameters, and the observer drops the "MYQ" category, renumbers and marks the rest, and
 * then renders them. On the first response, isFirstEnter makes showSeriesHomeLayout call refresh,
 * so a second request goes out for the selected category. That second and every later response
 * fills the right list. Category taps and the record button change checkCateIndex and re-request
 * through load.
 */
package com.melrinex.app.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrinex.app.R
import com.melrinex.app.adapter.BannerAdapter
import com.melrinex.app.adapter.SeriesCateListAdapter
import com.melrinex.app.adapter.SeriesListAdapter
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.SeriesCateItemBean
import com.melrinex.app.entity.SeriesHomeBean
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.getScreenWidth
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.startWebViewActivity
import com.melrinex.app.ext.visible
import com.melrinex.app.mvvm.vm.QAViewModel
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyRecycleView
import com.melrinex.app.view.MyTextView
import com.melrinex.app.view.banner.Banner

class SeriesExaminationActivity : BaseVmActivity<QAViewModel>() {

    private val bannerAdapter: BannerAdapter by lazy { BannerAdapter(this) }

    private val cateAdapter: SeriesCateListAdapter by lazy { SeriesCateListAdapter() }
    private val seriesAdapter: SeriesListAdapter by lazy { SeriesListAdapter() }
    /**
     * Position in the filtered cate list whose ID is sent as termid; -1 means the record button
     * was tapped, and load then sends "MYQ".
     */
    private var checkCateIndex = 0
    private var seriesHomeBean: SeriesHomeBean? = null
    /**
     * True until the first response has been shown, so that response is only used to fire the
     * per-category request and not to fill the series list.
     */
    private var isFirstEnter = true

    override fun fetchData() {
        super.fetchData()
        val target = findViewById<View>(R.id.mViewOver)
        showViewLoadSir(target)
        // Reset here so that a reload starts over at category 0 and again fires the follow-up
        // category request.
        isFirstEnter = true
        checkCateIndex = 0
        val par = HashMap<String, String>()
        vm?.getSeriesHomeData(par)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_series_examination
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("系列套题")
        findViewById<View>(R.id.toolbarLine)?.gone()
        findViewById<MyLinearLayout>(R.id.mLljLView)?.visible()
        findViewById<MyTextView>(R.id.mTvjLView).text = "答题记录"
        findViewById<MyLinearLayout>(R.id.mLljLView).singleClickListener {
            // -1 matches no index in the observer, so no category stays checked while records are
            // shown.
            checkCateIndex = -1
            refresh()
        }

        //banner
        val width = getScreenWidth(this@SeriesExaminationActivity) - getDp(15) * 2
        // Keeps the banner ratio at 3.224:1; for example, with a 1080 px screen and getDp(15) at
        // 45, width is 990 and height is 307.
        val height = (width/3.224).toInt()
        val lPar = findViewById<Banner>(R.id.mBanner).layoutParams as FrameLayout.LayoutParams
        lPar.width = ViewGroup.LayoutParams.MATCH_PARENT
        lPar.height = height
        findViewById<Banner>(R.id.mBanner).layoutParams = lPar

        findViewById<Banner>(R.id.mBanner).setAdapter(bannerAdapter)
        bannerAdapter.setOnBannerItemClickListener { p, d ->
            startWebViewActivity(this@SeriesExaminationActivity,this@SeriesExaminationActivity,d?.url)
        }

        findViewById<MyRecycleView>(R.id.mRvLeftList).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<MyRecycleView>(R.id.mRvLeftList).adapter = cateAdapter
        cateAdapter.setSeriesCateClickListener(object : SeriesCateListAdapter.SeriesCateClickListener{
            override fun clickCateItem(index: Int) {
                checkCateIndex = index
                refresh()
            }

        })

        findViewById<MyRecycleView>(R.id.mRvRightList).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<MyRecycleView>(R.id.mRvRightList).adapter = seriesAdapter

    }

    override fun createVm(): QAViewModel {
        return QAViewModel()
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            it ?: return@Observer
            // Responses without seriesHomeBean leave the loading view up and the screen unchanged.
            val bean = it.seriesHomeBean ?: return@Observer
            hideViewLoadSir()
            val list = ArrayList<SeriesCateItemBean>()
            if (!bean.cate.isNullOrEmpty()){
                bean.cate?.forEach { it1 ->
                    if (!TextUtils.equals("MYQ",it1.ID)){
                        list.add(it1)
                    }
                }
                // The filtered list replaces the original, so load's getOrNull(checkCateIndex)
                // reads the same positions that the adapter shows.
                bean.cate = list
                bean.cate?.forEachIndexed { index, seriesCateItemBean ->
                    seriesCateItemBean.also {
                        // Indices are set after filtering, so each matches the item's position in
                        // the list the adapter receives.
                        it.index = index
                        it.isCheck = (checkCateIndex == index)
                    }
                }

            }
            seriesHomeBean = bean
            showSeriesHomeLayout()
        })

    }

    private fun showSeriesHomeLayout(){
        seriesHomeBean?.banner?.apply {
            bannerAdapter.setData(this)
            bannerAdapter.notifyDataSetChanged()
        }
        // The left list is reset on every response, which redraws the new check state.
        cateAdapter.setList(seriesHomeBean?.cate)
        if (isFirstEnter){
            refresh()
        } else {
            seriesAdapter.setList(seriesHomeBean?.list)
        }
        isFirstEnter = false
    }

    fun refresh(){
        load()
    }

    fun load(){
        val par = HashMap<String, String>()
        if (checkCateIndex != -1){
            // If checkCateIndex is past the end of cate or cate is null, termid becomes
            // the text "null".
            par["termid"] = seriesHomeBean?.cate?.getOrNull(checkCateIndex)?.ID.toString()
        } else {
            par["termid"] = "MYQ"
        }
        vm?.getSeriesHomeData(par)
    }

}
