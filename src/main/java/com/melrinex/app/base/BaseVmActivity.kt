package com.melrinex.app.base

import android.os.Bundle
import android.os.Handler
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.melrinex.app.ext.hideLoading2
import com.melrinex.app.ext.showLoading2
import com.melrinex.app.load.EmptyCallback

abstract class BaseVmActivity<VM : BaseViewModel> : BaseActivity() {

    open var vm : VM? = null

    var networkLoadingComplete = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun createVmFunc(){
        vm = createVm()
    }

    abstract fun createVm() : VM?

    override fun initObserver() {
        if (!observeRequest()) return
        vm?.let {
            // Observing with the activity as owner stops delivery after it is destroyed, but the
            // liveness check below still guards stopping activities.
            it.complete.observe(this, Observer { message ->
                if (!ActivityUtils.isActivityAlive(this)) {
                    return@Observer
                }
                message?.let { commonBean ->
                    if (commonBean.complete) {
                        // Any loadingType other than 0 or 1 skips the UI change but still runs
                        // networkComplete.
                        when(commonBean.loadingType)
                        {
                            1-> hideLoading2(this)
                            0->{
                                when {
                                    // The empty page takes priority over the delayed success
                                    // switch.
                                    isEmptyPage() -> getLoadService()?.showCallback(EmptyCallback::class.java)
                                    openLoadSir() ->{
                                        //loading转圈300毫秒后切换成功
                                        Handler().postDelayed({
                                            if (!ActivityUtils.isActivityAlive(this)){
                                                return@postDelayed
                                            }
                                            networkDeplayComplete()
                                            getLoadService()?.showSuccess()
                                        },300)
                                    }
                                }
                            }
                        }
                        // Runs for every completed request, before the flag flips, so overrides
                        // still see the old value.
                        networkComplete()
                        networkLoadingComplete = true
                    } else {
                        // Type 0 shows nothing here and relies on the load service already showing
                        // loading.
                        if (commonBean.loadingType == 1) //为0时不显示加载框
                            showLoading2(this)
                        networkLoadingComplete = false
                    }
                }
            })
        }
    }

    open fun isEmptyPage() = false

    open fun networkDeplayComplete() = Unit
    open fun networkComplete() = Unit

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the reference lets the view model be released with the activity.
        vm?.let {
            vm = null
        }
    }

    open fun observeRequest() = true
}
