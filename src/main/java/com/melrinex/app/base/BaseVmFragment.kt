package com.melrinex.app.base

import android.os.Handler
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.melrinex.app.ext.hideLoading2
import com.melrinex.app.ext.showLoading2
import com.melrinex.app.load.EmptyCallback

abstract class BaseVmFragment<VM : BaseViewModel> : BaseFragment() {

    open var vm : VM? = null

    override fun createVmFunc(){
        vm = createVm()
    }

    abstract fun createVm() : VM?

    override fun initObserver() {
        if (!observeRequest()) return
        vm?.let {
            it.complete.observe(this, Observer { message ->
                if (!ActivityUtils.isActivityAlive(activity)) {
                    return@Observer
                }
                message?.let { commonBean ->
                    if (commonBean.complete) {
                        when(commonBean.loadingType)
                        {
                            // The dialog helper takes the fragment itself, not its activity.
                            1-> hideLoading2(this)
                            0-> {
                                when{
                                    // Unlike the activity, no openLoadSir check is made, so type 0
                                    // always switches to success or empty.
                                    isEmptyPage() -> getLoadService()?.showCallback(EmptyCallback::class.java)
                                    else -> {
                                        Handler().postDelayed({
                                            // The host may be detached during the delay, so both
                                            // null and liveness are checked.
                                            if (mActivity==null || !ActivityUtils.isActivityAlive(mActivity)) return@postDelayed
                                            getLoadService()?.showSuccess()
                                        },300)
                                    }
                                }
                            }
                        }
                        networkComplete()
                        networkLoadingComplete = true
                    } else {
                        if (commonBean.loadingType == 1) //为0时不显示加载框
                            showLoading2(this)
                        networkLoadingComplete = false
                    }
                }
            })
        }
    }

    open fun networkComplete() = Unit

    override fun onDestroy() {
        super.onDestroy()
        vm?.let {
            vm = null
        }
    }

    /**
     * False while a request is running, true once the last one reported completion.
     */
    var networkLoadingComplete = false

    open fun observeRequest() = true
}
