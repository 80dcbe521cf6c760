/*
 * Runs the app's network requests for guides, questions, courses, membership and orders, and hands
 * each result to the screen through one shared LiveData. Every public method starts a launch block
 * with a loading mode and passes its map unchanged to one NewSplashRepository call. It then turns
 * the response into a typed entity with convertBean and posts a new SplashUiModel with just that
 * one field set. Observers of liveData tell which request finished by which field is non-null,
 * since all methods write to the same stream. No call depends on another, so they can run in any
 * order, but a later result replaces the earlier one as the current value.
 */
package com.melrinex.app.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.melrinex.app.base.BaseAppViewModel
import com.melrinex.app.base.BaseViewModel
import com.melrinex.app.entity.BuyShipBean
import com.melrinex.app.entity.EmptyBean
import com.melrinex.app.ext.convertBean
import com.melrinex.app.ext.launch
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
import com.melrinex.app.mvvm.repository.NewSplashRepository
import java.util.HashMap

/**
 * Public request methods return Unit right away; results arrive only later through liveData, never
 * as a return value.
 */
class NewSplashModel : BaseAppViewModel() {

    /**
     * Built on first use by lazy, so one repository instance serves every request this model
     * makes.
     */
    private val splashRepository: NewSplashRepository by lazy { NewSplashRepository() }
    /**
     * The single output stream for all requests. Each emission is a fresh SplashUiModel rather
     * than an update to the previous one, so an observer sees only the field of the request that
     * just completed. Assigning value goes through LiveData.setValue, which LiveData allows only
     * on the main thread. An inactive observer receives only the latest value, so results posted
     * while it was paused can be missed.
     */
    val liveData: MutableLiveData<SplashUiModel> by lazy {
        MutableLiveData<SplashUiModel>()
    }

    // Loading state passed to launch: 1 shows the loading indicator, 2 does not
    fun getNewQuestionList(map: MutableMap<String, String> = HashMap(), showLoading: Boolean = true) {
        // The default map is a new empty HashMap on every call, so omitting it sends no
        // parameters. If the repository returns null, the safe call leaves splashList null and an
        // all-null SplashUiModel is still posted.
        launch(
            if (showLoading) 1 else 2,
            block = {
                val baseBean = splashRepository.getNewQuestionList(map)
                val knowlList = baseBean?.convertBean<List<KnowledgeEntity>>()
                val splashUiModel = SplashUiModel()
                splashUiModel.splashList = knowlList
                liveData.value = splashUiModel
            }
        )
    }

    /**
     * Posts vipInfo; the observer receives the model even when conversion yields null, so it must
     * check vipInfo before use.
     */
    fun getVipInfo(map: MutableMap<String, String> = HashMap(), showLoading: Boolean = true) {
        launch(
            if (showLoading) 1 else 2,
            block = {
                val baseBean = splashRepository.getVipInfo(map)

                val vipInfo = baseBean?.convertBean<VipInfoEntity>()
                val splashUiModel = SplashUiModel()
                splashUiModel.vipInfo = vipInfo
                liveData.value = splashUiModel

            }
        )
    }

    /**
     * Same flow as the other requests, writing the converted NewHomeBean into newHomeBean.
     */
    fun getNewHomeList(map: MutableMap<String, String> = HashMap(), showLoading: Boolean = true) {
        launch(
            if (showLoading) 1 else 2,
            block = {
                val baseBean = splashRepository.getNewHomeList(map)
                val newHomeBean = baseBean?.convertBean<NewHomeBean>()

                val splashUiModel = SplashUiModel()
                splashUiModel.newHomeBean = newHomeBean
                liveData.value = splashUiModel
            }
        )
    }

    /**
     * The result goes into courseList, not newHomeBean, despite the local variable's name.
     */
    fun getTeachCourseList(map: MutableMap<String, String> = HashMap(), showLoading: Boolean = true) {
        launch(
            if (showLoading) 1 else 2,
            block = {
                val baseBean = splashRepository.getTeachCourseList(map)
                val newHomeBean = baseBean?.convertBean<NewCourseList>()

                val splashUiModel = SplashUiModel()
                splashUiModel.courseList = newHomeBean
                liveData.value = splashUiModel
            }
        )
    }

    /**
     * Converts to a list of UserCourse and posts it in userCourseList; a null response gives a
     * null list rather than an empty one.
     */
    fun getUserCourseList(map: MutableMap<String, String> = HashMap(), showLoading: Boolean = true) {
        launch(
            if (showLoading) 1 else 2,
            block = {
                val baseBean = splashRepository.getUserCourseList(map)
                val newHomeBean = baseBean?.convertBean<List<UserCourse>>()

                val splashUiModel = SplashUiModel()
                splashUiModel.userCourseList = newHomeBean
                liveData.value = splashUiModel
            }
        )
    }

    /**
     * getContent, getTrainQuestion and getWrongQuestion all write newSplashBean, so an observer
     * cannot tell from the model alone which of the three finished and must track which one it
     * called.
     */
    fun getContent(map: MutableMap<String, String> = HashMap(), showLoading: Boolean = true) {
        launch(
            if (showLoading) 1 else 2,
            block = {
                val baseBean = splashRepository.getContent(map)
                val newSplashBean = baseBean?.convertBean<NewSplashBean>()

                val splashUiModel = SplashUiModel()
                splashUiModel.newSplashBean = newSplashBean
                liveData.value = splashUiModel
            }
        )
    }

    /**
     * Requests training questions; the result lands in newSplashBean, just as with getContent.
     */
    fun getTrainQuestion(map: MutableMap<String, String> = HashMap(), showLoading: Boolean = true) {
        launch(
            if (showLoading) 1 else 2,
            block = {
                val baseBean = splashRepository.getTrainQuestion(map)
                val newSplashBean = baseBean?.convertBean<NewSplashBean>()

                val splashUiModel = SplashUiModel()
                splashUiModel.newSplashBean = newSplashBean
                liveData.value = splashUiModel
            }
        )
    }

    fun getWrongQuestion(map: MutableMap<String, String> = HashMap(), showLoading: Boolean = true) {
        launch(
            if (showLoading) 1 else 2,
            block = {
                val baseBean = splashRepository.getWrongQuestion(map)
                val newSplashBean = baseBean?.convertBean<NewSplashBean>()

                val splashUiModel = SplashUiModel()
                splashUiModel.newSplashBean = newSplashBean
                liveData.value = splashUiModel
            }
        )
    }

    /**
     * Posts the save result in saveContentListEntity, with the loading indicator shown by default.
     */
    fun saveContentList(map: MutableMap<String, String> = HashMap(), showLoading: Boolean = true) {
        launch(
            if (showLoading) 1 else 2,
            block = {
                val baseBean = splashRepository.saveContentList(map)
                val saveContentListEntity = baseBean?.convertBean<SaveContentListEntity>()

                val splashUiModel = SplashUiModel()
                splashUiModel.saveContentListEntity = saveContentListEntity
                liveData.value = splashUiModel
            }
        )
    }

    /**
     * getNewQuestionList, getSplashList, postSplashList and getBirthdayContent all fill
     * splashList, so their results look alike to an observer.
     */
    fun getSplashList(map: MutableMap<String, String> = HashMap(), showLoading: Boolean = true) {
        launch(
            if (showLoading) 1 else 2,
            block = {
                val baseBean = splashRepository.getGuideList(map)
                val knowlList = baseBean?.convertBean<List<KnowledgeEntity>>()

                val splashUiModel = SplashUiModel()
                splashUiModel.splashList = knowlList
                liveData.value = splashUiModel
            }
        )
    }

    fun postSplashList(map: MutableMap<String, String> = HashMap(), showLoading: Boolean = true) {
        launch(
            if (showLoading) 1 else 2,
            block = {
                val baseBean = splashRepository.getBirthdayContent(map)
                val knowlList = baseBean?.convertBean<List<KnowledgeEntity>>()

                val splashUiModel = SplashUiModel()
                splashUiModel.splashList = knowlList
                liveData.value = splashUiModel
            }
        )
    }

    /**
     * Fills splashList from the birthday content request, with loading shown unless the caller
     * passes false.
     */
    fun getBirthdayContent(map: MutableMap<String, String> = HashMap(), showLoading: Boolean = true) {
        launch(
            if (showLoading) 1 else 2,
            block = {
                val baseBean = splashRepository.getBirthdayContent(map)
                val knowlList = baseBean?.convertBean<List<KnowledgeEntity>>()

                val splashUiModel = SplashUiModel()
                splashUiModel.splashList = knowlList
                liveData.value = splashUiModel
            }
        )
    }

    /**
     * The sign-in result goes to signEntity; passing showLoading = false selects mode 2 for
     * launch.
     */
    fun postTeachSignIn(map: MutableMap<String, String> = HashMap(), showLoading: Boolean = true) {
        launch(
            if (showLoading) 1 else 2,
            block = {
                val baseBean = splashRepository.postTeachSignIn(map)
                val signEntity = baseBean?.convertBean<SignEntity>()

                val splashUiModel = SplashUiModel()
                splashUiModel.signEntity = signEntity
                liveData.value = splashUiModel
            }
        )
    }

    /**
     * postProblemReporting, postSaveWrongQuestion and postSaveCourseContent all post an EmptyBean
     * in emptyBean, so only its presence signals that the call has returned.
     */
    fun postProblemReporting(map: MutableMap<String, String> = HashMap(), showLoading: Boolean = true) {
        launch(
            if (showLoading) 1 else 2,
            block = {
                val baseBean = splashRepository.postProblemReporting(map)
                val empty = baseBean?.convertBean<EmptyBean>()

                val splashUiModel = SplashUiModel()
                splashUiModel.emptyBean = empty
                liveData.value = splashUiModel
            }
        )
    }

    /**
     * Posts the created order in courseOrderEntity.
     */
    fun postCreateCourseOrder(map: MutableMap<String, String> = HashMap(), showLoading: Boolean = true) {
        launch(
            if (showLoading) 1 else 2,
            block = {
                val baseBean = splashRepository.postCreateCourseOrder(map)
                val empty = baseBean?.convertBean<NewCreateCourseOrderEntity>()

                val splashUiModel = SplashUiModel()
                splashUiModel.courseOrderEntity = empty
                liveData.value = splashUiModel
            }
        )
    }

    /**
     * Unlike the fetches above, this and the next three save calls default showLoading to false,
     * so they run with mode 2 unless the caller asks for the indicator.
     */
    fun postSaveQuestionAnswer(map: MutableMap<String, String> = HashMap(), showLoading: Boolean = false) {
        launch(
            if (showLoading) 1 else 2,
            block = {
                val baseBean = splashRepository.postSaveQuestionAnswer(map)
                val empty = baseBean?.convertBean<SaveQuestionAnswerEntity>()

                val splashUiModel = SplashUiModel()
                splashUiModel.saveQuestionEntity = empty
                liveData.value = splashUiModel
            }
        )
    }

    /**
     * Posts an EmptyBean in emptyBean; by default no loading indicator is shown.
     */
    fun postSaveWrongQuestion(map: MutableMap<String, String> = HashMap(), showLoading: Boolean = false) {
        launch(
            if (showLoading) 1 else 2,
            block = {
                val baseBean = splashRepository.postSaveWrongQuestion(map)
                val empty = baseBean?.convertBean<EmptyBean>()

                val splashUiModel = SplashUiModel()
                splashUiModel.emptyBean = empty
                liveData.value = splashUiModel
            }
        )
    }

    /**
     * The converted SavePracticeQuestionEntity goes into savePracticeQuestionEntity.
     */
    fun savePracticeQuestion(map: MutableMap<String, String> = HashMap(), showLoading: Boolean = false) {
        launch(
            if (showLoading) 1 else 2,
            block = {
                val baseBean = splashRepository.savePracticeQuestion(map)
                val empty = baseBean?.convertBean<SavePracticeQuestionEntity>()

                val splashUiModel = SplashUiModel()
                splashUiModel.savePracticeQuestionEntity = empty
                liveData.value = splashUiModel
            }
        )
    }

    /**
     * Saves course content and shares emptyBean with the other calls that return an EmptyBean.
     */
    fun postSaveCourseContent(map: MutableMap<String, String> = HashMap(), showLoading: Boolean = false) {
        launch(
            if (showLoading) 1 else 2,
            block = {
                val baseBean = splashRepository.postSaveCourseContent(map)
                val empty = baseBean?.convertBean<EmptyBean>()

                val splashUiModel = SplashUiModel()
                splashUiModel.emptyBean = empty
                liveData.value = splashUiModel
            }
        )
    }

    /**
     * Loading is shown by default; the converted FinishQuestionEntity is posted in finishEntity.
     */
    fun addCourseContent(map: MutableMap<String, String> = HashMap(), showLoading: Boolean = true) {
        launch(
            if (showLoading) 1 else 2,
            block = {
                val baseBean = splashRepository.addCourseContent(map)
                val finishEntity = baseBean?.convertBean<FinishQuestionEntity>()

                val splashUiModel = SplashUiModel()
                splashUiModel.finishEntity = finishEntity
                liveData.value = splashUiModel
            }
        )
    }

    /**
     * This and the next four methods take no showLoading and always pass mode 1 to launch, so the
     * loading indicator is always shown. They call convertBean without a safe call, so the
     * repository result is used directly.
     */
    fun getCourseInstructor(map: MutableMap<String, String> = HashMap()) {
        launch(
            1,
            block = {
                val baseBean = splashRepository.getCourseInstructor(map)
                val courseInstructorBean = baseBean.convertBean<CourseInstructorBean>()

                val splashUiModel = SplashUiModel()
                splashUiModel.instructor = courseInstructorBean
                liveData.value = splashUiModel
            }
        )
    }

    /**
     * Posts a list of NewMemberInfoEntity in memberInfoEntity.
     */
    fun memberInfo(map: MutableMap<String, String> = HashMap()) {
        launch(
            1,
            block = {
                val baseBean = splashRepository.memberInfo(map)
                val memberInfoEntity = baseBean.convertBean<List<NewMemberInfoEntity>>()

                val splashUiModel = SplashUiModel()
                splashUiModel.memberInfoEntity = memberInfoEntity
                liveData.value = splashUiModel
            }
        )
    }

    /**
     * Calls getPackageInfo on the repository and posts the result in coursePackagBg.
     */
    fun getPackageBg(map: MutableMap<String, String> = HashMap()) {
        launch(
            1,
            block = {
                val baseBean = splashRepository.getPackageInfo(map)
                val coursePackagBg = baseBean.convertBean<CoursePackagBg>()

                val splashUiModel = SplashUiModel()
                splashUiModel.coursePackagBg = coursePackagBg
                liveData.value = splashUiModel
            }
        )
    }

    /**
     * Calls createCoursePackage and posts the result in createCoursePackageBean.
     */
    fun createCoursePackageOrder(map: MutableMap<String, String> = HashMap()) {
        launch(
            1,
            block = {
                val baseBean = splashRepository.createCoursePackage(map)
                val createCoursePackageBean = baseBean.convertBean<CreateCoursePackageBean>()

                val splashUiModel = SplashUiModel()
                splashUiModel.createCoursePackageBean = createCoursePackageBean
                liveData.value = splashUiModel
            }
        )
    }

    /**
     * Posts the purchase response in buyMemberBean.
     */
    fun buyMemberShip(map: MutableMap<String, String> = HashMap()) {
        launch(
            1,
            block = {
                val baseBean = splashRepository.buyMemberShip(map)
                val buyMemberBean = baseBean.convertBean<BuyShipBean>()

                val splashUiModel = SplashUiModel()
                splashUiModel.buyMemberBean = buyMemberBean
                liveData.value = splashUiModel
            }
        )
    }

    /**
     * Result holder emitted through liveData, with one field per kind of response, all nullable
     * and null by default. Each request sets exactly one of these fields on a fresh instance, so
     * at most one of them is non-null per emission. A null in that field means the response or its
     * conversion gave nothing.
     */
    class SplashUiModel : BaseViewModel.BaseModelBean() {
        var splashList: List<KnowledgeEntity>? = null
        var userCourseList: List<UserCourse>? = null
        var courseList: NewCourseList? = null
        var newHomeBean: NewHomeBean? = null
        var newSplashBean: NewSplashBean? = null
        var signEntity: SignEntity? = null
        var emptyBean: EmptyBean? = null
        var courseOrderEntity: NewCreateCourseOrderEntity? = null
        var saveQuestionEntity: SaveQuestionAnswerEntity? = null
        var tempEntity: Any? = null

        var saveContentListEntity: SaveContentListEntity? = null
        var savePracticeQuestionEntity: SavePracticeQuestionEntity? = null
        var finishEntity: FinishQuestionEntity? = null

        /**
         * vipInfo and the fields below are written only by the membership, instructor and package
         * requests.
         */
        var vipInfo: VipInfoEntity? = null
        var instructor: CourseInstructorBean? = null
        var coursePackagBg: CoursePackagBg? = null
        var createCoursePackageBean: CreateCoursePackageBean? = null
        var memberInfoEntity: List<NewMemberInfoEntity>? = null
        var buyMemberBean: BuyShipBean? = null
    }
}
