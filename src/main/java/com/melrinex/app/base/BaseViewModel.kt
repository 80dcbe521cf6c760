/*
 * Base view model that carries one LiveData of request-status beans. BaseVmActivity and
 * BaseVmFragment observe it to drive a loading dialog or a load-status page.
 */
package com.melrinex.app.base

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.Utils

open class BaseViewModel : AndroidViewModel(Utils.getApp()) {

    val complete: MutableLiveData<CommonBean> by lazy { MutableLiveData<CommonBean>() }

    /**
     * A loadingType of 1 uses the loading dialog, and 0 uses the load-status page.
     */
    data class CommonBean constructor(
        val loadingType: Int = 1,
        val complete: Boolean = false,
        val showLoading: Boolean? = true, //默认是显示加载弹框的
        val serverErrCode: String? = "",
        val serverErrMessage: String? = null
    )

    open class BaseModelBean {
        var showLoading: Boolean = true
        var cancelable: Boolean = true
    }
}
