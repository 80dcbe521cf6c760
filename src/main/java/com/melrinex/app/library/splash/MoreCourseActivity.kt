/*
 * Shows a vertical list of courses from NewSplashModel and lets the user pick one. onCreateV sets
 * up the RecyclerView, requests the list and handles item clicks. initObserver caches each
 * received list in courseEntity and passes it to the adapter. A click sends the chosen item's ZCID
 * to saveContentList. When liveData then carries saveContentListEntity, the activity returns
 * RESULT_OK, posts an EventMessageBean with status "109" on EventBus and finishes.
 */
package com.melrinex.app.library.splash

import android.app.Activity
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.library.entity.EventMessageBean
import com.melrinex.app.library.splash.adapter.MoreCourseAdapter
import com.melrinex.app.library.splash.entity.NewCourseList
import com.melrinex.app.mvvm.vm.NewSplashModel
import org.greenrobot.eventbus.EventBus

/**
 * 功能: 更多课程
 */
class MoreCourseActivity : BaseVmActivity<NewSplashModel>() {
    private val courseAdapter: MoreCourseAdapter by lazy { MoreCourseAdapter() }
    /**
     * Holds the last list received, and item clicks index into it, so its order must match the
     * list given to the adapter.
     */
    private var courseEntity: NewCourseList? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_more_course
    }

    override fun onCreateV(savedInstanceState: Bundle?) {

        sTitle("更多课程")

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = courseAdapter
        vm?.getTeachCourseList()
        courseAdapter.setOnItemClickListener { adapter, view, position ->
            var mapParams: MutableMap<String, String> = HashMap()
            // If no list has been cached yet, ZCID is sent as an empty string instead of skipping
            // the request.
            mapParams["ZCID"] = courseEntity?.list?.get(position)?.ZCID ?: ""
            mapParams["CSCID"] = ""
            vm?.saveContentList(mapParams)
        }
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) { value ->
            if (value?.courseList != null){
                courseEntity = value.courseList
                if (courseEntity?.list != null){
                    // Gives the adapter a mutable copy of the list; a null list leaves the items
                    // already shown in place.
                    courseAdapter.setNewInstance(courseEntity?.list?.toMutableList())
                }
            }
            if (value?.saveContentListEntity != null){
                setResult(Activity.RESULT_OK)
                var eventMessageBean: EventMessageBean = EventMessageBean()
                eventMessageBean.status = "109"
                EventBus.getDefault().post(eventMessageBean)
                finish()
            }
        }
    }

    override fun createVm(): NewSplashModel {
        return NewSplashModel()
    }
}
