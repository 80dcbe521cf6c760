/*
 * Runs the voice-chat renewal-order and payment requests through one repository and publishes each
 * outcome on liveData. Every emission is a new Model that fills only the field for the request
 * that produced it, so observers tell results apart by which field is non-null.
 */
package com.melrinex.app.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.melrinex.app.base.BaseAppViewModel
import com.melrinex.app.base.BaseViewModel
import com.melrinex.app.entity.One2oneCreateRenewOrderBean
import com.melrinex.app.ext.code200
import com.melrinex.app.ext.convertBean
import com.melrinex.app.ext.launch
import com.melrinex.app.library.pay.entity.PayResultDataVo
import com.melrinex.app.mvvm.repository.One2oneVoiceChatRepository

class One2oneViewModel : BaseAppViewModel() {


    /**
     * Created on first use, so all three requests share one repository instance.
     */
    private val repository: One2oneVoiceChatRepository by lazy { One2oneVoiceChatRepository() }
    val liveData: MutableLiveData<Model> by lazy { MutableLiveData<Model>() }


    /**
     * 创建语音通话续费订单
     **/
    fun createVoiceChatOrderRenewals(map: Map<String, String>) {
        // Every result replaces the previous liveData value, and the payment fields stay null.
        launch(1, block = {
            repository.createVoiceChatOrderRenewals(map).convertBean().let {
                liveData.value = Model().apply {
                    one2oneCreateRenewOrderBean = it
                }
            }
        })
    }


    /**
     * 第三方支付
     **/
    fun getPayMsg(map: Map<String, String>) {
        launch(1, block = {
            repository.getPayMsg(map).run {
                liveData.value = Model().apply {
                    // The safe call leaves payResultDataVo null when the repository returns null.
                    payResultDataVo = this@run?.convertBean()
                }
            }

        })
    }


    //余额支付接口
    fun payBalance(map: Map<String, String>) {
        launch(1, block = {
            repository.payBalance(map).run {
                liveData.value = Model().apply {
                    // This is null when the response is null and otherwise holds code200's result.
                    payBalanceSuccess = this@run?.code200()
                }
            }
        })
    }


    class Model : BaseViewModel.BaseModelBean() {
        var payBalanceSuccess: Boolean? = null
        var one2oneCreateRenewOrderBean: One2oneCreateRenewOrderBean? = null
        var payResultDataVo: PayResultDataVo? = null
    }


}
