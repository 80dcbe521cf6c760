/*
 * Shows a longer list of recommended teachers. initView requests the same master list as the
 * square screen, with type "2" and an added limit of "100", and initObserver puts the result into
 * the adapter. Tapping a teacher's consult action opens MasterDetailActivity with that teacher's
 * uid in a TransBean.
 */
package com.melrinex.app.easeui

import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.melrinex.app.R
import com.melrinex.app.adapter.RecommendTeacherAdapter
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.RecommendTeacherBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.mvvm.vm.ZDXViewModel
import com.melrinex.app.ui.activity.MasterDetailActivity

import java.util.HashMap

class MoreTeacherActivity : BaseVmActivity<ZDXViewModel>() {
    private lateinit var rvTeacherList: RecyclerView

    private lateinit var teacherAdapter: RecommendTeacherAdapter

    /**
     * Assigned only in initObserver when a teacher result arrives, and read by the consult
     * listener.
     */
    private lateinit var teacherBean: RecommendTeacherBean.MasterDataBean

    override fun createVm(): ZDXViewModel {
        return ZDXViewModel()
    }

    override fun getLayoutId() = R.layout.activity_more_teacher

    override fun onCreateV(savedInstanceState: Bundle?) {
        initView()
    }

    fun initView() {
        rvTeacherList = findViewById(R.id.rv_more_teacher_list)
        teacherAdapter = RecommendTeacherAdapter(R.layout.item_recommend_teacher)
        rvTeacherList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvTeacherList.adapter = teacherAdapter
        val map = HashMap<String, String>()
        map["type"] = "2"
        // This limit entry is the only difference from DaYiGuangChangActivity's teacher request,
        // which sends type alone.
        map["limit"] = "100"
        vm?.getZDXRecommendMasterList(map)
        teacherAdapter.setZiXunListener {
            val intent = Intent(this@MoreTeacherActivity, MasterDetailActivity::class.java)
            intent.putExtra("data", TransBean().apply {
                // it is the adapter position, and it indexes the list given to the adapter below,
                // so both lists stay aligned.
                aValue = teacherBean.master.list[it].uid
            })
            ActivityUtils.startActivity(intent)

        }
        sTitle("更多老师")
    }

    override fun initObserver() {
        super.initObserver()
        // Only the recommendTeacherBean field of the shared liveData is handled here; the other
        // fields are ignored on this screen.
        vm?.liveData?.observe(this, {

            it?.recommendTeacherBean?.let {
                teacherBean=it
                teacherAdapter.setNewInstance(teacherBean.master.list)
            }
        })
    }
}
