/*
 * Exposes the app's network endpoints as suspend functions, so callers such as view models get
 * each server reply as a typed BaseBean. Every method forwards its string map to the same-named or
 * near-named call on apiService and wraps that call in safeApiCall inherited from BaseRepository.
 * The methods differ only in how they hand the map over: some pass it unchanged, while others
 * first turn it into a request body with toReqBody. The class keeps no state, so the calls need no
 * set order and can run side by side.
 */
package com.melrinex.app.mvvm.repository

import com.melrinex.app.bean.BaseBean
import com.melrinex.app.entity.BuyShipBean
import com.melrinex.app.entity.EmptyBean
import com.melrinex.app.ext.apiService
import com.melrinex.app.ext.toReqBody
import com.melrinex.app.library.entity.KnowledgeEntity
import com.melrinex.app.library.entity.NewHomeBean
import com.melrinex.app.library.entity.NewSplashBean
import com.melrinex.app.library.entity.UserCourse
import com.melrinex.app.library.splash.entity.CourseInstructorBean
import com.melrinex.app.library.splash.entity.CoursePackagBg
import com.melrinex.app.library.splash.entity.CreateCoursePackageBean
import com.melrinex.app.library.splash.entity.FinishQuestionEntity
import com.melrinex.app.library.splash.entity.NewCourseList
import com.melrinex.app.library.splash.entity.NewCreateCourseOrderEntity
import com.melrinex.app.library.splash.entity.NewMemberInfoEntity
import com.melrinex.app.library.splash.entity.SaveContentListEntity
import com.melrinex.app.library.splash.entity.SavePracticeQuestionEntity
import com.melrinex.app.library.splash.entity.SaveQuestionAnswerEntity
import com.melrinex.app.library.splash.entity.SignEntity
import com.melrinex.app.library.splash.entity.VipInfoEntity

/**
 * Holds no fields, so one instance can serve any number of callers at once.
 */
class NewSplashRepository : BaseRepository() {

    /**
     * Passes the map as is, with no toReqBody step; the read methods down to getWrongQuestion
     * follow this pattern.
     */
    suspend fun getNewQuestionList(map: Map<String, String>): BaseBean<List<KnowledgeEntity>> =
        safeApiCall {
            apiService.getNewQuestionList(map)
        }

    suspend fun getVipInfo(map: Map<String, String>): BaseBean<VipInfoEntity> =
        safeApiCall {
            apiService.getVipInfo(map)
        }

    /**
     * Delegates to apiService.getGuide, so a search for a getGuideList endpoint finds nothing; the
     * POST-body variant of the same data is postGuide below.
     */
    suspend fun getGuideList(map: Map<String, String>): BaseBean<List<KnowledgeEntity>> =
        safeApiCall {
            apiService.getGuide(map)
        }

    suspend fun getNewHomeList(map: Map<String, String>): BaseBean<NewHomeBean> =
        safeApiCall { apiService.getNewHomeList(map) }

    suspend fun getTeachCourseList(map: Map<String, String>): BaseBean<NewCourseList> =
        safeApiCall { apiService.getTeachCourseList(map) }


    suspend fun getUserCourseList(map: Map<String, String>): BaseBean<List<UserCourse>> =
        safeApiCall { apiService.getUserCourseList(map) }

    /**
     * getContent, getTrainQuestion and getWrongQuestion all return NewSplashBean, so one caller
     * can display any of the three replies.
     */
    suspend fun getContent(map: Map<String, String>): BaseBean<NewSplashBean> =
        safeApiCall { apiService.getContent(map) }

    suspend fun getTrainQuestion(map: Map<String, String>): BaseBean<NewSplashBean> =
        safeApiCall { apiService.getTrainQuestion(map) }



    suspend fun getWrongQuestion(map: Map<String, String>): BaseBean<NewSplashBean> =
        safeApiCall { apiService.getWrongQuestion(map) }

    /**
     * From here through addCourseContent, each method converts the map with toReqBody before the
     * call, so these apiService methods take a body rather than the raw map.
     */
    suspend fun saveContentList(map: Map<String, String>): BaseBean<SaveContentListEntity> =
        safeApiCall { apiService.saveContentList(map.toReqBody()) }

    suspend fun postGuide(map: Map<String, String>): BaseBean<List<KnowledgeEntity>> =
        safeApiCall { apiService.postGuide(map.toReqBody()) }

    /**
     * Although named get, it sends the map through toReqBody like the post methods; passing the
     * raw map would not match the apiService parameter.
     */
    suspend fun getBirthdayContent(map: Map<String, String>): BaseBean<List<KnowledgeEntity>> =
        safeApiCall { apiService.getBirthdayContent(map.toReqBody()) }

    /**
     * Returns EmptyBean, so callers can use only the BaseBean envelope around it to tell how the
     * call went.
     */
    suspend fun postProblemReporting(map: Map<String, String>): BaseBean<EmptyBean> =
        safeApiCall {
            apiService.postProblemReporting(map.toReqBody())
        }

    suspend fun postCreateCourseOrder(map: Map<String, String>): BaseBean<NewCreateCourseOrderEntity> =
        safeApiCall {
            apiService.postCreateCourseOrder(map.toReqBody())
        }

    suspend fun postTeachSignIn(map: Map<String, String>): BaseBean<SignEntity> =
        safeApiCall { apiService.postTeachSignIn(map.toReqBody()) }


    suspend fun postSaveQuestionAnswer(map: Map<String, String>): BaseBean<SaveQuestionAnswerEntity> =
        safeApiCall {
            apiService.postSaveQuestionAnswer(map.toReqBody())
        }

    suspend fun postSaveWrongQuestion(map: Map<String, String>): BaseBean<EmptyBean> =
        safeApiCall {
            apiService.postSaveWrongQuestion(map.toReqBody())
        }

    suspend fun savePracticeQuestion(map: Map<String, String>): BaseBean<SavePracticeQuestionEntity> =
        safeApiCall { apiService.savePracticeQuestion(map.toReqBody()) }


    suspend fun postSaveCourseContent(map: Map<String, String>): BaseBean<EmptyBean> =
        safeApiCall { apiService.postSaveCourseContent(map.toReqBody()) }

    suspend fun addCourseContent(map: Map<String, String>): BaseBean<FinishQuestionEntity> =
        safeApiCall {
            apiService.addCourseContent(map.toReqBody())
        }



    /**
     * getPackageInfo, getCourseInstructor and memberInfo go back to passing the raw map.
     */
    suspend fun getPackageInfo(map: Map<String, String>): BaseBean<CoursePackagBg> =
        safeApiCall { apiService.getPackageInfo(map) }



    suspend fun getCourseInstructor(map: Map<String, String>): BaseBean<CourseInstructorBean> =
        safeApiCall { apiService.getCourseInstructor(map) }


    /**
     * Unlike most read methods, the payload here is a list of NewMemberInfoEntity.
     */
    suspend fun memberInfo(map: Map<String, String>): BaseBean<List<NewMemberInfoEntity>> =
        safeApiCall { apiService.memberInfo(map) }


    /**
     * Purchase and package creation both use toReqBody, matching the other write calls above.
     */
    suspend fun buyMemberShip(map: Map<String, String>): BaseBean<BuyShipBean> =
        safeApiCall { apiService.buyMemberShip(map.toReqBody()) }



    suspend fun createCoursePackage(map: Map<String, String>): BaseBean<CreateCoursePackageBean> =
        safeApiCall { apiService.createCoursePackage(map.toReqBody()) }

}
