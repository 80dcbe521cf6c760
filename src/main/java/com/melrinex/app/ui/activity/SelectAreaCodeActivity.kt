/*
 * Shows a list of country or area codes and returns the one picked to the calling screen.
 * fetchData requests area data with no parameters, the observer adds the whole response to the
 * adapter and ends load-more, and tapping an item with a non-null code sets result 111 with that
 * code under AREA_CODE and then finishes the screen.
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.melrinex.app.R
import com.melrinex.app.adapter.SelectAreaCodeAdapter
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.AreaListBean
import com.melrinex.app.ext.isLinearLayoutManager
import com.melrinex.app.mvvm.vm.LoginViewModel
import com.melrinex.app.view.MyRecycleView
import com.melrinex.app.view.MyTextView

/****
 *  描述：选择国家或地区
 */
class SelectAreaCodeActivity : BaseVmActivity<LoginViewModel>() {

    /**
     * Created in onCreateV; fetchData and the observer use it only through safe calls.
     */
    private var adapter: SelectAreaCodeAdapter? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_select_area_code
    }

    override fun createVm(): LoginViewModel {
        return LoginViewModel()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        adapter = SelectAreaCodeAdapter()
        findViewById<MyRecycleView>(R.id.recycleView).run {
            isLinearLayoutManager(this@SelectAreaCodeActivity)
            // Inside run, adapter refers to the RecyclerView's own property, so the activity's
            // field is qualified in order to assign it.
            adapter = this@SelectAreaCodeActivity.adapter
        }
        // The lambda's adapter parameter shadows the field. An item that is not an AreaListBean,
        // or has no code, is ignored and the screen stays open.
        adapter?.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.data[position]
            (bean as? AreaListBean)?.code?.let {
                val intent = Intent()
                intent.putExtra("AREA_CODE", it)
                setResult(111, intent)
                ActivityUtils.finishActivity(
                    this,
                    true
                )
            }
        }
    }

    override fun initToolbar() {
        super.initToolbar()
        findViewById<MyTextView>(R.id.commonTitle).text = "选择国家或地区"
    }

    override fun fetchData() {
        val params = hashMapOf<String, String>()
        vm?.getAreaData(params)
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            it?.run {
                areaListBean?.run {
                    LogUtils.eTag("地理位置：", GsonUtils.toJson(it))
                    adapter?.addData(this)
                    // Load-more is ended right after the response is added, because fetchData
                    // sends a single request.
                    adapter?.loadMoreModule?.loadMoreEnd()
                }

            }
        }
    }
}
