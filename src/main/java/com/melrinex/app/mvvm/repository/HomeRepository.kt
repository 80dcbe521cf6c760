/*
 * Gives the home screen its data: each suspend method passes a caller-built map of parameters to
 * the matching apiService call inside safeApiCall and returns the BaseBean envelope typed to that
 * call's payload. The methods share no state, so they can be called in any order from coroutines.
 * Only postUpdateTeamId converts its map into a request body; the rest pass the map unchanged.
 */
package com.melrinex.app.mvvm.repository

import com.melrinex.app.bean.BaseBean
import com.melrinex.app.entity.BaseListBean
import com.melrinex.app.entity.EightBirthdayResultBean
import com.melrinex.app.entity.HomeDataBean
import com.melrinex.app.entity.HomeSZBean
import com.melrinex.app.entity.NewTermListBean
import com.melrinex.app.entity.TermItemBean
import com.melrinex.app.entity.TopicTermListBean
import com.melrinex.app.entity.XysDataBean
import com.melrinex.app.ext.apiService
import com.melrinex.app.ext.toReqBodyAny

/**
 * 首页仓库  BaseRepository 用于处理网络请求等业务
 */
class HomeRepository : BaseRepository() {

    //获取首页数据
    suspend fun getHomeData(map: Map<String, String>): BaseBean<HomeDataBean> {
        return safeApiCall {
            apiService.getHomeData(map)
        }
    }

    /**
     * Like getHomeData, this passes the map to the service unchanged and types the result as
     * HomeSZBean.
     */
    suspend fun getHomeSZTime(map: Map<String, String>): BaseBean<HomeSZBean> {
        return safeApiCall {
            apiService.getHomeSZTime(map)
        }
    }

    //获取八字信息
    suspend fun getEightBirthday(map: Map<String, String>): BaseBean<EightBirthdayResultBean> {
        return safeApiCall {
            apiService.getEightBirthday(map)
        }
    }

    //获取八字喜用神信息
    suspend fun getEightXys(map: Map<String, String>): BaseBean<XysDataBean> {
        return safeApiCall {
            apiService.getEightXys(map)
        }
    }

    //获取首页资讯列表
    suspend fun getHomeTermList(map: Map<String, String>): BaseBean<List<TermItemBean>> {
        return safeApiCall {
            apiService.getHomeTermList(map)
        }
    }

    //更新TeamId，参数以请求体提交
    suspend fun postUpdateTeamId(map: Map<String, String>): BaseBean<List<Int>> {
        return safeApiCall {
            // toReqBodyAny turns the map into a request body here, while every other method passes
            // its map directly; the payload is a list of Int.
            apiService.postUpdateTeamId(map.toReqBodyAny())
        }
    }

    /**
     * Returns a plain list of TermItemBean, unlike getTermList below, whose items come wrapped in
     * BaseListBean.
     */
    suspend fun getQuestionTermList(map: Map<String, String>): BaseBean<List<TermItemBean>> {
        return safeApiCall {
            apiService.getQuestionTermList(map)
        }
    }

    suspend fun getSetTopicTermList(map: Map<String, String>): BaseBean<TopicTermListBean> {
        return safeApiCall {
            apiService.getSetTopicTermList(map)
        }
    }

    /**
     * This method and the next two share the BaseListBean<TermItemBean> payload and differ only in
     * which service call they make.
     */
    suspend fun getTermList(map: Map<String, String>): BaseBean<BaseListBean<TermItemBean>> {
        return safeApiCall {
            apiService.getTermList(map)
        }
    }

    suspend fun getNormalTermList(map: Map<String, String>): BaseBean<BaseListBean<TermItemBean>> {
        return safeApiCall {
            apiService.getNormalTermList(map)
        }
    }

    suspend fun getJPTermList(map: Map<String, String>): BaseBean<BaseListBean<TermItemBean>> {
        return safeApiCall {
            apiService.getJPTermList(map)
        }
    }

    /**
     * Returns its own NewTermListBean payload rather than a list of terms.
     */
    suspend fun getNewTermList(map: Map<String, String>): BaseBean<NewTermListBean> {
        return safeApiCall {
            apiService.getNewTermList(map)
        }
    }

}
