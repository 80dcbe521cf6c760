/*
 * Wraps each home and course request as a one-line call to the shared HttpApiHelper, and passes
 * this presenter as the callback so replies come back through onHttpSuccess or onHttpFailure and
 * go on to the view. Most GET methods build the address by appending the caller's url to a fixed
 * IGlobal base. POST methods send the given map to a fixed IGlobal address. The requestCode is
 * passed through unchanged, and it is the only thing that tells the view which reply belongs to
 * which call.
 */
package com.melrinex.app.library.http

import android.util.Log
import com.example.httputils.HttpPresenter
import com.example.httputils.impl.IHttpView
import com.melrinex.app.library.IGlobal

/**
 * The view is cast to IHttpView for the base class, so a ZDXHttpView that does not also implement
 * IHttpView makes construction throw a ClassCastException.
 */
class HomeHttpPresenter(view: ZDXHttpView) :
    HttpPresenter<ZDXHttpView>(view as IHttpView) {

    fun getTerms(requestCode: Int, url: String) {
        HttpApiHelper.getInstance().commonGet(
            requestCode,
            IGlobal.user_course_term + url,
            this
        )
    }

    fun courseMaster(requestCode: Int, url: String) {
        HttpApiHelper.getInstance().commonGet(
            requestCode,
            IGlobal.course_master + url,
            this
        )
    }

    fun addCourseGroupChat(requestCode: Int, request: Map<String, String>) {
        HttpApiHelper.getInstance().commonPost(
            requestCode,
            request,
            IGlobal.check_group_chat,
            this
        )
    }

    /**
     * 订单支付-余额支付
     */
    fun postBalancePay(requestCode: Int, requestBody: Map<String, String>) {
        HttpApiHelper.getInstance().commonPost(
            requestCode,
            requestBody,
            IGlobal.pay_balance,
            this
        )
    }

    /**
     * 订单支付-生成订单
     */
    fun postPayIndex(requestCode: Int, requestBody: Map<String, String>) {
        HttpApiHelper.getInstance().commonPost(
            requestCode,
            requestBody,
            IGlobal.pay_index,
            this
        )
    }

    fun postUserCourseInfo(requestCode: Int, requestBody: Map<String, String>) {
        HttpApiHelper.getInstance().commonPost(
            requestCode,
            requestBody,
            IGlobal.user_course_info,
            this
        )
    }

    fun getLeaningRecord(requestCode: Int,requestBody: Map<String, String>) {
        HttpApiHelper.getInstance().commonPost(
            requestCode,
            requestBody,
            IGlobal.add_video_learning_record,
            this
        )
    }

    fun getCategory(requestCode: Int, url: String) {
        HttpApiHelper.getInstance().commonGet(
            requestCode,
            IGlobal.category + url,
            this
        )
    }

    /**
     * Unlike the commonGet methods, the url goes to a dedicated helper method as is, without an
     * IGlobal prefix added here.
     */
    fun getCurriculumList(requestCode: Int, url: String) {
        HttpApiHelper.getInstance().curriculumList(
            requestCode,
            url,
            this
        )
    }

    fun getCourse(requestCode: Int, url: String) {
        HttpApiHelper.getInstance().commonGet(
            requestCode,
            IGlobal.course + url,
            this
        )
    }

    fun postCourseSet(requestCode: Int, requestBody: Map<String, String>) {
        HttpApiHelper.getInstance().commonPost(
            requestCode,
            requestBody,
            IGlobal.course_set,
            this
        )
    }

    /**
     * Like getCurriculumList, this hands the raw url to its own helper method instead of building
     * the address here.
     */
    fun courseQuestions(requestCode: Int, url: String) {
        HttpApiHelper.getInstance()
            .courseQuestions(
                requestCode,
                url,
                this
            )
    }

    fun commitStudyProgress(requestCode: Int, requestBody: Map<String, String>) {
        HttpApiHelper.getInstance().commonPost(
            requestCode,
            requestBody,
            IGlobal.addVideoLearningRecord,
            this
        )
    }

    fun indexHome(requestCode: Int, url: String) {
        HttpApiHelper.getInstance().commonGet(
            requestCode,
            IGlobal.index_home,
            this
        )
    }

    fun getBirthday(requestCode: Int, url: String) {
        HttpApiHelper.getInstance().commonGet(
            requestCode,
            IGlobal.fan_tui + url,
            this
        )
    }

    fun getPanRecord(requestCode: Int, url: String) {

        HttpApiHelper.getInstance().commonGet(
            requestCode,
            IGlobal.user_list + url,
            this
        )
    }

    fun getCourseList(requestCode: Int, url: String) {
        HttpApiHelper.getInstance().commonGet(
            requestCode,
            IGlobal.course_list + url,
            this
        )
    }

    /**
     * The body values are Any rather than String, so callers can include non-text values; the
     * helper method decides how to send them.
     */
    fun courseUpload(requestCode: Int,requestBody: Map<String, Any>) {
        HttpApiHelper.getInstance().courseUpload(
            requestCode,
            requestBody,
            this
        )
    }

    /**
     * All request methods share this one callback, so the view must switch on requestCode to tell
     * replies apart.
     */
    override fun onHttpSuccess(requestCode: Int, result: Any) {
        mView.onHttpSuccess(requestCode, result)
    }

    /**
     * The failure type is logged and then forwarded with the same requestCode, so the view can
     * match it to the call that failed.
     */
    override fun onHttpFailure(requestCode: Int, type: String) {
        Log.e("TAG", "onHttpFail: $type")
        mView.onHttpFail(requestCode, type)
    }
}
