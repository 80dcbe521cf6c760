/*
 * Wraps the course backend calls as suspend functions, each taking a string map of parameters and
 * returning a BaseBean typed to its response entity. Every method forwards to the shared
 * apiService and runs the call inside safeApiCall, inherited from BaseRepository, so all calls get
 * the same result handling. Three methods convert their map with toReqBody before sending, and the
 * rest pass the map to apiService unchanged. The class keeps no state of its own, so the calls
 * need no set order.
 */
package com.melrinex.app.mvvm.repository

import com.melrinex.app.bean.BaseBean
import com.melrinex.app.entity.ComListBean
import com.melrinex.app.entity.CourseBean
import com.melrinex.app.entity.CourseChartBean
import com.melrinex.app.entity.CourseDetailsBean
import com.melrinex.app.entity.CourseListBean
import com.melrinex.app.entity.CourseReplyBean
import com.melrinex.app.entity.CreateCourseOrderBean
import com.melrinex.app.entity.EmptyBean
import com.melrinex.app.entity.ErrorBean
import com.melrinex.app.entity.MaterListBean
import com.melrinex.app.entity.ReviewListBean
import com.melrinex.app.entity.StudyCourseBean
import com.melrinex.app.entity.TermListBean
import com.melrinex.app.ext.apiService
import com.melrinex.app.ext.toReqBody

class CourseRepository : BaseRepository() {

    //获取分组列表
    suspend fun getCourseChartList(map: Map<String, String>): BaseBean<CourseBean> = safeApiCall {
       apiService.getCourseChartList(map)
    }

    //课程详情
    suspend fun getCourseDetails(map: Map<String, String>): BaseBean<CourseDetailsBean> = safeApiCall {
        apiService.getCourseDetails(map)
    }

    //导师
    suspend fun getCourseMaster(map: Map<String, String>): BaseBean<MaterListBean> = safeApiCall {
        apiService.getCourseMaster(map)
    }

    //课程评论列表数据
    suspend fun getCourseTopicReply(map: Map<String, String>): BaseBean<ComListBean> = safeApiCall {
        apiService.getCourseTopicReply(map)
    }

    //课程评论回复列表数据
    suspend fun getCourseCommentReply(map: Map<String, String>): BaseBean<CourseReplyBean> = safeApiCall {
        apiService.getCourseCommentReply(map)
    }

    //学期列表数据
    suspend fun getCourseTermList(map: Map<String, String>): BaseBean<TermListBean> = safeApiCall {
        apiService.getCourseTermList(map)
    }

    //创建课程评论
    suspend fun createCourseComment(map: Map<String, String>): BaseBean<EmptyBean> = safeApiCall {
        // Unlike the read calls above, this one sends the map converted by toReqBody instead of
        // the raw map. collectCourse and createCourseOrder do the same, so keep that conversion if
        // the endpoint's parameter style stays the same.
        apiService.createCourseComment(map.toReqBody())
    }

    //收藏课程
    suspend fun collectCourse(map: Map<String, String>): BaseBean<EmptyBean> = safeApiCall {
        apiService.collectCourse(map.toReqBody())
    }

    //创建课程订单
    suspend fun createCourseOrder(map: Map<String, String>): BaseBean<CreateCourseOrderBean> = safeApiCall {
        // The result is typed as CreateCourseOrderBean, while the other two body-sending calls
        // return EmptyBean.
        apiService.createCourseOrder(map.toReqBody())
    }

    //正在学习的课程列表
    suspend fun getChapterRecord(map: Map<String, String>): BaseBean<StudyCourseBean> = safeApiCall {
        apiService.getChapterRecord(map)
    }

    //记录用户播放次数
    suspend fun userCourseLog(map: Map<String, String>): BaseBean<ErrorBean> = safeApiCall {
        apiService.userCourseLog(map)
    }

    //测验记录
    suspend fun getChapterReview(map: Map<String, String>): BaseBean<ReviewListBean> = safeApiCall {
        apiService.getChapterReview(map)
    }

    //课程章节列表
    suspend fun getCourseChapter(map: Map<String, String>): BaseBean<CourseChartBean> = safeApiCall {
        apiService.getCourseChapter(map)
    }

    //获取课程列表
    suspend fun getCourseList(map: Map<String, String>): BaseBean<CourseListBean> = safeApiCall {
        // getCourseList and getMyCourseList both yield CourseListBean, so one entity type serves
        // the full list and the favourites list. Only the apiService method they call differs.
        apiService.getCourseList(map)
    }
    //我的收藏
    suspend fun getMyCourseList(map: Map<String, String>): BaseBean<CourseListBean> = safeApiCall {
        apiService.getMyCourseList(map)
    }
}
