package com.melrinex.app.mvvm.repository

import com.melrinex.app.bean.BaseBean
import com.melrinex.app.entity.EmptyBean
import com.melrinex.app.entity.One2oneCreateRenewOrderBean
import com.melrinex.app.ext.apiService
import com.melrinex.app.ext.toReqBody
import com.melrinex.app.library.pay.entity.PayResultDataVo

/**
 * 一对一语音结算相关仓库
 */
class One2oneVoiceChatRepository : BaseRepository() {
    /**
     * 余额支付
     */
    suspend fun payBalance(map: Map<String, String>): BaseBean<EmptyBean> =
        safeApiCall { apiService.payBalance(map.toReqBody()) }

    /**
     * 获取支付结果
     */
    suspend fun getPayMsg(map: Map<String, String>): BaseBean<PayResultDataVo> =
        safeApiCall { apiService.getPayMsg(map.toReqBody()) }

    /**
     * 创建订单（续费）
     */
    suspend fun createVoiceChatOrderRenewals(map: Map<String, String>): BaseBean<One2oneCreateRenewOrderBean> =
        safeApiCall { apiService.createVoiceChatOrderRenewals(map.toReqBody()) }
}
