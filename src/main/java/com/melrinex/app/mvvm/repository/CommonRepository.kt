/*
 * Wraps four suspend backend calls (course instructor, month list, hour list and enterprise WeChat
 * info) so that each goes through BaseRepository's safeApiCall with a path string, the request map
 * and a "get:" label. Each method hands back the BaseBean produced by that call.
 */
package com.melrinex.app.mvvm.repository

import com.melrinex.app.bean.BaseBean
import com.melrinex.app.bean.SZGZBean
import com.melrinex.app.bean.WorkWxBean
import com.melrinex.app.ext.apiService
import com.melrinex.app.ext.EBC_apiService
import com.melrinex.app.library.splash.entity.CourseInstructorBean

class CommonRepository:BaseRepository() {

    /**
     * 获取课程辅导员
     */
    suspend fun getCourseInstructor(map: Map<String, String>): BaseBean<CourseInstructorBean> {
        // The same map is passed twice: once to safeApiCall next to the path and label, and once
        // to the service call in the block given to it.
        return safeApiCall("Consult/Master/getCounsellorInfo", map, "get:那课程辅导员") {
            apiService.getCourseInstructor(map)
        }
    }

    /**
     * 获取月干
     */
    suspend fun getMonthByYear(map: Map<String, String>): BaseBean<ArrayList<SZGZBean>> {
        return safeApiCall("Consult/Tool/getMonthByYear", map, "get:获取月干") {
            apiService.getMonthByYear(map)
        }
    }

    /**
     * 获取企业微信
     */
    suspend fun getWorkWxInfo(map: Map<String, String>): BaseBean<WorkWxBean> {
        return safeApiCall("Consult/Register/wordWx", map, "get:获取企业微信") {
            // This call goes through EBC_apiService rather than apiService, unlike the other calls
            // in this class.
            EBC_apiService.getWorkWxInfo(map)
        }
    }

    /**
     * 获取时干
     */
    suspend fun getHourByDay(map: Map<String, String>): BaseBean<ArrayList<SZGZBean>> {
        return safeApiCall("Consult/Tool/getMonthByYear", map, "get:获取时干") {
            // The result has the same element type, SZGZBean, as getMonthByYear.
            apiService.getHourByDay(map)
        }
    }

}
