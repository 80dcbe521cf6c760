/*
 * Fetches course instructor, month, work-hour and WorkWx data through a lazily built
 * CommonRepository, converting each raw response into a typed bean. The instructor result is
 * wrapped in a new CommonModel and pushed to liveData for observers. The other three requests hand
 * their list or bean straight to a caller-supplied callback. Each callback runs only when
 * conversion yields a non-null value, so a null result gives no callback at all.
 */
package com.melrinex.app.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.melrinex.app.base.BaseAppViewModel
import com.melrinex.app.bean.SZGZBean
import com.melrinex.app.bean.WorkWxBean
import com.melrinex.app.ext.convertBean
import com.melrinex.app.ext.launch
import com.melrinex.app.library.splash.entity.CourseInstructorBean
import com.melrinex.app.mvvm.repository.CommonRepository

class CommonViewModel : BaseAppViewModel() {

    // UI状态，跟随当前VieModel
    class CommonModel {
        var instructor: CourseInstructorBean? = null
    }

    private val commonRepository: CommonRepository by lazy { CommonRepository() }

    val liveData: MutableLiveData<CommonModel> by lazy { MutableLiveData<CommonModel>() }

    /**
     * 获取 课程导师
     */
    fun getCourseInstructor(map: Map<String, String> = HashMap()) {
        launch(1) {
            val instructorBean = commonRepository.getCourseInstructor(map)
                .convertBean<CourseInstructorBean>()
            // A fresh CommonModel is posted on each call, so observers get a new object with only
            // instructor set. A null conversion still posts a model whose instructor is null.
            liveData.value = CommonModel().apply { this.instructor = instructorBean }
        }
    }

    /**
     * 按年份获取月份数据
     */
    fun getMemberInfo(map: Map<String, String> = HashMap(), callback: (ArrayList<SZGZBean>) -> Unit) {
        launch(2) {
            val bean = commonRepository.getMonthByYear(map).convertBean<ArrayList<SZGZBean>>()
            bean?.let { callback(it) }
        }
    }

    /**
     * 获取企业微信信息
     */
    fun getWorkWxInfo(map: Map<String, String> = HashMap(), callback: (WorkWxBean) -> Unit) {
        launch(2) {
            val bean = commonRepository.getWorkWxInfo(map).convertBean<WorkWxBean>()
            bean?.let { callback(it) }
        }
    }

    /**
     * 按日获取工时数据
     */
    fun getHourByDay(map: Map<String, String> = HashMap(), callback: (ArrayList<SZGZBean>) -> Unit) {
        launch(2) {
            val bean = commonRepository.getHourByDay(map).convertBean<ArrayList<SZGZBean>>()
            bean?.let { callback(it) }
        }
    }

}
