/*
 * Wraps the login and account calls of apiService in safeApiCall and returns each response as a
 * BaseBean of the matching entity type. Every method takes a map of string parameters.
 * getVerifyCode, cellphoneSendSms and getAreaData hand that map to apiService as it is, while the
 * other methods convert it with toReqBody first. The class declares no fields of its own.
 */
package com.melrinex.app.mvvm.repository

import com.melrinex.app.bean.BaseBean
import com.melrinex.app.entity.AreaListBean
import com.melrinex.app.entity.BindWXBean
import com.melrinex.app.entity.EmptyBean
import com.melrinex.app.entity.LoginBean
import com.melrinex.app.entity.VerifyCodeBean
import com.melrinex.app.ext.apiService
import com.melrinex.app.ext.toReqBody

class LoginRepository : BaseRepository() {

    /**
     * Unlike the other methods, this one passes safeApiCall an endpoint path, the same map and a
     * label string ahead of the lambda.
     */
    suspend fun editCellphone(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall("Consult/Login/editCellphone", map, "post:修改手机号") {
            apiService.editCellphone(map.toReqBody())
        }
    }

    suspend fun getVerifyCode(map: Map<String, String>): BaseBean<VerifyCodeBean> {
        // The map goes to apiService unconverted, unlike the calls that use toReqBody.
        return safeApiCall {
            apiService.getVerifyCode(map)
        }
    }

    suspend fun cellphoneSendSms(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall {
            apiService.cellphoneSendSms(map)
        }
    }

    /**
     * quickLogin, autoLoginRegister and accountLogin all yield BaseBean<LoginBean>, so callers can
     * handle their results alike.
     */
    suspend fun quickLogin(map: Map<String, String>): BaseBean<LoginBean> {
        return safeApiCall {
            apiService.quickLogin(map.toReqBody())
        }
    }

    suspend fun bindWx(map: Map<String, String>): BaseBean<BindWXBean> {
        return safeApiCall {
            apiService.bindWx(map.toReqBody())
        }
    }

    suspend fun autoLoginRegister(map: Map<String, String>): BaseBean<LoginBean> {
        return safeApiCall {
            apiService.autoLoginRegister(map.toReqBody())
        }
    }

    suspend fun accountLogin(map: Map<String, String>): BaseBean<LoginBean> {
        return safeApiCall {
            apiService.accountLogin(map.toReqBody())
        }
    }

    /**
     * The payload is a list of AreaListBean, and the map is passed without toReqBody.
     */
    suspend fun getAreaData(map: Map<String, String>): BaseBean<List<AreaListBean>> {
        return safeApiCall {
            apiService.getAreaData(map)
        }
    }

    suspend fun resetPassword(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall {
            apiService.resetPassword(map.toReqBody())
        }
    }

    /**
     * Delegates to apiService.editUserInfo, so this method's name differs from the service method
     * it calls.
     */
    suspend fun updateUserInfo(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall {
            apiService.editUserInfo(map.toReqBody())
        }
    }

    suspend fun completeRegister(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall {
            apiService.completeRegister(map.toReqBody())
        }
    }
}
