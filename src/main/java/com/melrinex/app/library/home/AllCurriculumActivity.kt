/*
 * Shows a vertical list of courses fetched through the view model, and opens a course screen or a
 * gift-pack screen on taps. initView builds the list and asks for the courses, and initObserver
 * stores each course list that arrives and hands its items to the adapter. Item clicks read
 * listResponse, which is set only once the observer has received a course list.
 */
package com.melrinex.app.library.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.library.entity.CourseListResponse
import com.melrinex.app.library.home.adapter.AllCurriculumAdapter
import com.melrinex.app.library.splash.GiftPacksActivity
import com.melrinex.app.mvvm.vm.ZDXViewModel

class AllCurriculumActivity : BaseVmActivity<ZDXViewModel>() {

    private lateinit var rvAllCurriculumList: RecyclerView
    private lateinit var adapter: AllCurriculumAdapter
    private lateinit var clTop: ConstraintLayout
    private lateinit var listResponse: CourseListResponse.DataBean

    override fun createVm(): ZDXViewModel {
        return ZDXViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_all_curriculum
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        initView()
    }

    fun initView() {
        val title = getString(R.string.all_curriculum)
        sTitle(title)
        rvAllCurriculumList = findViewById(R.id.rv_all_curriculum_list)
        adapter = AllCurriculumAdapter(R.layout.item_all_curriculum_layout)
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvAllCurriculumList.layoutManager = layoutManager
        rvAllCurriculumList.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(this@AllCurriculumActivity, CurriculumActivity::class.java)
            // The course id is passed as text; if list is null, toString on the nullable value
            // makes the extra the text "null".
            intent.putExtra("CID", listResponse.list?.get(position)?.CID.toString())
            startActivity(intent)
        }

        // Asks for courses with a status of "1"; the result comes back through the observer, not
        // as a return value.
        val params: MutableMap<String, String> = HashMap()
        params["status"] = "1"
        vm?.getCourseList(params)
        clTop = findViewById(R.id.cl_top)
        // The top bar and the shopping button both open the same gift-pack screen.
        clTop.setOnClickListener {
            startActivity(
                Intent(
                    this@AllCurriculumActivity,
                    GiftPacksActivity::class.java
                )
            )
        }
        findViewById<View>(R.id.btn_go_shopping).setOnClickListener { v ->
            startActivity(
                Intent(
                    this@AllCurriculumActivity,
                    GiftPacksActivity::class.java
                )
            )
        }

    }

    override fun initObserver() {
        super.initObserver()
        // Any liveData update triggers this, but only updates that carry a course list are used;
        // the rest are ignored.
        vm?.liveData?.observe(this) { liveModelLiveData ->
            if (liveModelLiveData.courseListBean != null) {
                listResponse = liveModelLiveData.courseListBean!!
                // The adapter's items are replaced with a mutable copy of the list.
                adapter.setNewInstance(liveModelLiveData.courseListBean!!.list?.toMutableList())
            }
        }
    }
}
