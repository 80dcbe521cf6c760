/*
 * Fetches and submits course data through a repository and publishes every result through one
 * shared LiveData. Each public method runs one repository call inside launch, converts the
 * returned bean with convertBean to a specific type, puts it into exactly one field of a fresh
 * CourseUiModel and assigns that model to liveData. Because all methods share the same LiveData,
 * observers tell the responses apart by checking which field is non-null. Every emitted model
 * carries only one result, so earlier results are never carried forward into later emissions.
 */
package com.melrinex.app.mvvm.vm

import androidx.lifecycle.MutableLiveData

import com.melrinex.app.base.BaseAppViewModel
import com.melrinex.app.base.BaseViewModel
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
import com.melrinex.app.ext.convertBean
import com.melrinex.app.ext.launch
import com.melrinex.app.mvvm.repository.CourseRepository

/**
 * Holds no request state of its own, so methods can be called in any order and repeated; only the
 * last assigned model stays as the LiveData value.
 */
class CourseViewModel : BaseAppViewModel() {

    /**
     * LiveData keeps only its latest value, so if two requests finish before an observer becomes
     * active, that observer receives just the second model.
     */
    val liveData by lazy { MutableLiveData<CourseUiModel>() }

    /**
     * Created lazily on the first request, and that one instance is reused by every later call.
     */
    private val courseRepository by lazy { CourseRepository() }

    /**
     * The default map is a new empty HashMap on each call, so calling without arguments sends the
     * request with no parameters and no state is shared between calls.
     */
    fun getCourseChartList(map: MutableMap<String, String> = HashMap()) {
        launch(2) {
            val baseBean = courseRepository.getCourseChartList(map)
            val bean = baseBean.convertBean<CourseBean>()
            val courseUiModel = CourseUiModel()
            courseUiModel.courseBean = bean
            // Assigning value uses setValue, which the Android LiveData library requires on the
            // main thread, so this block relies on launch running its body there.
            liveData.value = courseUiModel
        }
    }

    fun getCourseDetails(map: MutableMap<String, String> = HashMap(),unLogin: Boolean) {
        // The integer passed to launch is chosen from unLogin: true gives 1 and false gives 2,
        // while the other methods always pass a fixed value.
        launch(if (unLogin) 1 else 2) {
            val baseBean = courseRepository.getCourseDetails(map)
            val bean = baseBean.convertBean<CourseDetailsBean>()
            val courseUiModel = CourseUiModel()
            courseUiModel.courseDetailsBean = bean
            liveData.value = courseUiModel
        }
    }

    fun getCourseMaster(map: MutableMap<String, String> = HashMap()) {
        launch(1) {
            val baseBean = courseRepository.getCourseMaster(map)
            val bean = baseBean.convertBean<MaterListBean>()
            val courseUiModel = CourseUiModel()
            courseUiModel.materListBean = bean
            liveData.value = courseUiModel
        }
    }

    fun getCourseTopicReply(map: MutableMap<String, String> = HashMap()) {
        launch(2) {
            val baseBean = courseRepository.getCourseTopicReply(map)
            val bean = baseBean.convertBean<ComListBean>()
            val courseUiModel = CourseUiModel()
            courseUiModel.comListBean = bean
            liveData.value = courseUiModel
        }
    }

    fun getCourseCommentReply(map: MutableMap<String, String> = HashMap()) {
        launch(1) {
            val baseBean = courseRepository.getCourseCommentReply(map)
            val bean = baseBean.convertBean<CourseReplyBean>()
            val courseUiModel = CourseUiModel()
            courseUiModel.courseReplyBean = bean
            liveData.value = courseUiModel
        }
    }

    fun getCourseTermList(map: MutableMap<String, String> = HashMap()) {
        launch(2) {
            val baseBean = courseRepository.getCourseTermList(map)
            val bean = baseBean.convertBean<TermListBean>()
            val courseUiModel = CourseUiModel()
            courseUiModel.courseTermList = bean
            liveData.value = courseUiModel
        }
    }

    /**
     * The result goes into createCommentBean rather than emptyBean, although both have the type
     * EmptyBean, so observers can tell a comment reply from a collect reply.
     */
    fun createCourseComment(map: MutableMap<String, String> = HashMap()) {
        launch(1) {
            val baseBean = courseRepository.createCourseComment(map)
            val bean = baseBean.convertBean<EmptyBean>()
            val courseUiModel = CourseUiModel()
            courseUiModel.createCommentBean = bean
            liveData.value = courseUiModel
        }
    }

    /**
     * The result is stored in emptyBean, which only this method sets.
     */
    fun collectCourse(map: MutableMap<String, String> = HashMap()) {
        launch(2) {
            val baseBean = courseRepository.collectCourse(map)
            val bean = baseBean.convertBean<EmptyBean>()
            val courseUiModel = CourseUiModel()
            courseUiModel.emptyBean = bean
            liveData.value = courseUiModel
        }
    }

    fun createCourseOrder(map: MutableMap<String, String> = HashMap()) {
        launch(1) {
            val baseBean = courseRepository.createCourseOrder(map)
            val bean = baseBean.convertBean<CreateCourseOrderBean>()
            val courseUiModel = CourseUiModel()
            courseUiModel.createCourseOrderBean = bean
            liveData.value = courseUiModel
        }
    }

    fun getChapterRecord(map: MutableMap<String, String> = HashMap()) {
        launch(1) {
            val baseBean = courseRepository.getChapterRecord(map)
            val bean = baseBean.convertBean<StudyCourseBean>()
            val courseUiModel = CourseUiModel()
            courseUiModel.studyCourseBean = bean
            liveData.value = courseUiModel
        }
    }

    fun userCourseLog(map: MutableMap<String, String> = HashMap()) {
        launch(1) {
            val baseBean = courseRepository.userCourseLog(map)
            // The log request is converted to ErrorBean, so observers read its outcome from
            // errorBean.
            val bean = baseBean.convertBean<ErrorBean>()
            val courseUiModel = CourseUiModel()
            courseUiModel.errorBean = bean
            liveData.value = courseUiModel
        }
    }

    fun getChapterReview(map: MutableMap<String, String> = HashMap()) {
        launch(2) {
            val baseBean = courseRepository.getChapterReview(map)
            val bean = baseBean.convertBean<ReviewListBean>()
            val courseUiModel = CourseUiModel()
            courseUiModel.reviewListBean = bean
            liveData.value = courseUiModel
        }
    }

    fun getCourseChapter(map: MutableMap<String, String> = HashMap()) {
        launch(2) {
            val baseBean = courseRepository.getCourseChapter(map)
            val bean = baseBean.convertBean<CourseChartBean>()
            val courseUiModel = CourseUiModel()
            courseUiModel.courseChartBean = bean
            liveData.value = courseUiModel
        }
    }

    /**
     * Both this method and getMyCourseList produce a CourseListBean; this one fills
     * courseListBean, so a screen watching both lists checks which field is non-null.
     */
    fun getCourseList(map: MutableMap<String, String> = HashMap()) {
        launch(2) {
            val baseBean = courseRepository.getCourseList(map)
            val bean = baseBean.convertBean<CourseListBean>()
            val courseUiModel = CourseUiModel()
            courseUiModel.courseListBean = bean
            liveData.value = courseUiModel
        }
    }

    /**
     * The result is stored in myCourseListBean, kept separate from courseListBean, so the two
     * lists never overwrite each other inside one model.
     */
    fun getMyCourseList(map: MutableMap<String, String> = HashMap()) {
        launch(2) {
            val baseBean = courseRepository.getMyCourseList(map)
            val bean = baseBean.convertBean<CourseListBean>()
            val courseUiModel = CourseUiModel()
            courseUiModel.myCourseListBean = bean
            liveData.value = courseUiModel
        }
    }

    /**
     * Every field starts as null and each method sets exactly one, so at most one field is
     * non-null in any emitted instance. A method that adds a new field must also be handled by
     * observers, which otherwise ignore the model.
     */
    class CourseUiModel : BaseViewModel.BaseModelBean() {
        var courseBean: CourseBean? = null
        var courseDetailsBean: CourseDetailsBean? = null
        var materListBean: MaterListBean? = null
        var comListBean: ComListBean? = null
        var courseReplyBean: CourseReplyBean? = null
        var courseTermList: TermListBean? = null
        /**
         * Set only by createCourseComment.
         */
        var createCommentBean: EmptyBean? = null
        var emptyBean: EmptyBean? = null
        var createCourseOrderBean: CreateCourseOrderBean? = null
        var studyCourseBean: StudyCourseBean? = null
        var errorBean: ErrorBean? = null
        var reviewListBean: ReviewListBean? = null
        var courseListBean: CourseListBean? = null
        /**
         * Shares its type with courseListBean but is set only by getMyCourseList.
         */
        var myCourseListBean: CourseListBean? = null
        /**
         * Holds a CourseChartBean from getCourseChapter, while getCourseChartList fills courseBean
         * instead.
         */
        var courseChartBean: CourseChartBean? = null
    }
}
