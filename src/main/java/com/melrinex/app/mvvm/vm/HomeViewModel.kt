/*
 * Fetches home-screen and term data through a HomeRepository and hands each result to the UI.
 * Every fetch method runs its request inside launch and turns the response into a typed bean with
 * convertBean. It then either publishes a new HomeUiModel on the shared liveData or, in
 * getEightBirthdayNew, passes the bean to a callback. Each published model fills only the one
 * field its request owns, so observers tell results apart by which field is non-null. All requests
 * share one LiveData, so a later result replaces an earlier one as the current value.
 */
package com.melrinex.app.mvvm.vm

import androidx.lifecycle.MutableLiveData

import com.melrinex.app.base.BaseAppViewModel
import com.melrinex.app.base.BaseViewModel
import com.melrinex.app.entity.BaseListBean
import com.melrinex.app.entity.EightBirthdayResultBean
import com.melrinex.app.entity.HomeDataBean
import com.melrinex.app.entity.HomeSZBean
import com.melrinex.app.entity.NewTermListBean
import com.melrinex.app.entity.TermItemBean
import com.melrinex.app.entity.TopicTermListBean
import com.melrinex.app.entity.XysDataBean
import com.melrinex.app.ext.convertBean
import com.melrinex.app.ext.launch
import com.melrinex.app.mvvm.repository.HomeRepository

class HomeViewModel : BaseAppViewModel() {

    /**
     * Created on first use, so no repository exists until a fetch method runs.
     */
    private val homeRepository: HomeRepository by lazy { HomeRepository() }

    /**
     * One stream carries every request's result. An observer that missed an emission sees only the
     * latest model.
     */
    val liveData: MutableLiveData<HomeUiModel> by lazy { MutableLiveData<HomeUiModel>() }

    /**
     * The default map is a fresh empty HashMap on each call, so a call with no arguments sends no
     * parameters. If convertBean yields null, the model is still posted with every field null, and
     * observers cannot tell which request it came from.
     */
    fun getHomeData(map: Map<String, String> = HashMap()) {
        launch(2) {
            val homeDataBean: HomeDataBean? = homeRepository.getHomeData(map).convertBean()
            // A new HomeUiModel is built for each post rather than updating the previous one.
            // Fields filled by earlier requests are therefore not carried over.
            liveData.value = HomeUiModel().apply {
                this.homeDataBean = homeDataBean
            }
        }
    }

    fun getHomeSZTime(map: Map<String, String> = HashMap()) {
        launch(2) {
            val homeSZBean: HomeSZBean? = homeRepository.getHomeSZTime(map).convertBean()
            liveData.value = HomeUiModel().apply {
                this.homeSZBean = homeSZBean
            }
        }
    }

    fun getEightBirthday(map: Map<String, String> = HashMap()) {
        launch(2) {
            val eightBirthdayBean: EightBirthdayResultBean? = homeRepository.getEightBirthday(map).convertBean()
            liveData.value = HomeUiModel().apply {
                this.eightBirthdayBean = eightBirthdayBean
            }
        }
    }

    /**
     * Sends the same repository request as getEightBirthday, but the bean goes only to the
     * callback and liveData is left untouched. With the default null callback, the result is
     * dropped.
     */
    fun getEightBirthdayNew(map: Map<String, String> = HashMap(), callback: ((EightBirthdayResultBean?) -> Unit)? = null) {
        launch(2) {
            val eightBirthdayBean: EightBirthdayResultBean? = homeRepository.getEightBirthday(map).convertBean()
            callback?.invoke(eightBirthdayBean)
        }
    }

    fun getEightXys(map: Map<String, String> = HashMap()) {
        launch(2) {
            val eightXysBean: XysDataBean? = homeRepository.getEightXys(map).convertBean()
            liveData.value = HomeUiModel().apply {
                this.eightXysBean = eightXysBean
            }
        }
    }

    /**
     * termList is also filled by getQuestionTermList. An observer reading termList cannot tell
     * from the model which of the two requests produced it.
     */
    fun getHomeTermList(map: Map<String, String> = HashMap()) {
        launch(2) {
            val termInfoList: List<TermItemBean>? = homeRepository.getHomeTermList(map).convertBean()
            liveData.value = HomeUiModel().apply {
                this.termList = termInfoList
            }
        }
    }

    fun postUpdateTeamId(map: Map<String, String> = HashMap()) {
        launch(2) {
            val arrayBean: List<Int>? = homeRepository.postUpdateTeamId(map).convertBean()
            liveData.value = HomeUiModel().apply {
                this.arrayBean = arrayBean
            }
        }
    }

    fun getSetTopicTermList(map: Map<String, String> = HashMap()) {
        launch(2) {
            val topicTermListBean: TopicTermListBean? = homeRepository.getSetTopicTermList(map).convertBean()
            liveData.value = HomeUiModel().apply {
                this.topicTermListBean = topicTermListBean
            }
        }
    }

    fun getTermList(map: Map<String, String> = HashMap()) {
        launch(2) {
            val termInfoList: BaseListBean<TermItemBean>? = homeRepository.getTermList(map).convertBean()
            liveData.value = HomeUiModel().apply {
                this.termInfoList = termInfoList
            }
        }
    }

    fun getQuestionTermList(map: Map<String, String> = HashMap()) {
        launch(2) {
            val termInfoList: List<TermItemBean>? = homeRepository.getQuestionTermList(map).convertBean()
            liveData.value = HomeUiModel().apply {
                this.termList = termInfoList
            }
        }
    }

    fun getNormalTermList(map: Map<String, String> = HashMap()) {
        // This method and getJPTermList pass 1 to launch, where the other methods pass 2.
        launch(1) {
            val termInfoList: BaseListBean<TermItemBean>? = homeRepository.getNormalTermList(map).convertBean()
            liveData.value = HomeUiModel().apply {
                this.normalTermInfoList = termInfoList
            }
        }
    }

    fun getJPTermList(map: Map<String, String> = HashMap()) {
        launch(1) {
            val termInfoList: BaseListBean<TermItemBean>? = homeRepository.getJPTermList(map).convertBean()
            liveData.value = HomeUiModel().apply {
                this.jpTermInfoList = termInfoList
            }
        }
    }

    fun getNewTermList(map: Map<String, String> = HashMap()) {
        launch(2) {
            val newTermInfoList: NewTermListBean? = homeRepository.getNewTermList(map).convertBean()
            liveData.value = HomeUiModel().apply {
                this.newTermInfoList = newTermInfoList
            }
        }
    }

    /**
     * Holds one request's result per instance; every field starts null and only the matching fetch
     * method sets one.
     */
    class HomeUiModel : BaseViewModel.BaseModelBean() {

        var homeDataBean: HomeDataBean? = null
        var homeSZBean: HomeSZBean? = null
        var eightBirthdayBean: EightBirthdayResultBean? = null
        var eightXysBean: XysDataBean? = null
        var termList: List<TermItemBean>? = null
        var arrayBean: List<Int>? = null
        var topicTermListBean: TopicTermListBean? = null

        /**
         * termInfoList, normalTermInfoList and jpTermInfoList share the type
         * BaseListBean<TermItemBean>. Separate fields keep getTermList, getNormalTermList and
         * getJPTermList results apart.
         */
        var termInfoList: BaseListBean<TermItemBean>? = null

        var normalTermInfoList: BaseListBean<TermItemBean>? = null

        var jpTermInfoList: BaseListBean<TermItemBean>? = null

        var newTermInfoList: NewTermListBean? = null

    }

}
