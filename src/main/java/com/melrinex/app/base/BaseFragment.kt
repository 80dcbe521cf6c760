/*
 * Base for fragments hosted by a BaseActivity: onAttach casts the context to BaseActivity,
 * onCreateView inflates the layout and may wrap it in a LoadSir LoadService whose retry calls
 * repeatLoad, and onActivityCreated runs createVmFunc, initObserver, fetchData and onCreateV in
 * that order. Show and hide transactions reach subclasses through onShow. addLoadingCompleteEvent
 * links a BaseViewModel's complete LiveData to the page LoadService, switching it to the empty or
 * success state; the service is released in onDestroyView.
 */
package com.melrinex.app.base

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.melrinex.app.MyApplication
import com.melrinex.app.R
import com.melrinex.app.dialog.LoadingViewDialog2
import com.melrinex.app.load.EmptyCallback
import com.melrinex.app.ui.activity.MainActivity
import com.melrinex.app.view.MyTextView

abstract class BaseFragment : Fragment() {

    /**
     * Set in onAttach; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mActivity: BaseActivity
    var viewLoadSir: LoadService<Any>? = null
    private var loadService: LoadService<Any>? = null
    open val mLoadingView2: LoadingViewDialog2 by lazy {
        LoadingViewDialog2.getInstance(mActivity)
    }

    /**
     * 获取提示的视图
     */
    open fun getLoadService(): LoadService<Any>? {
        return loadService
    }

    /**
     * Called when a state view of the page LoadService is tapped; empty by default.
     */
    open fun repeatLoad() {
    }

    /**
     * 设置提示的视图
     */
    open fun setLoadService(loadService: LoadService<Any>?) {
        this.loadService = loadService
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host activity is not a BaseActivity.
        mActivity = context as BaseActivity
    }

    protected abstract fun getLayoutId(): Int

    protected open fun openLoadSir(): Boolean {
        return false
    }

    abstract fun onShow(show: Boolean)

    /**
     * Below API 23 this dereferences view!!, so it must run between onCreateView and
     * onDestroyView.
     */
    open fun statusTextColorIsBlack(blackTvColor: Boolean = true) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            BarUtils.setStatusBarLightMode(mActivity, blackTvColor)
        } else {
            if (view!!.findViewById<ConstraintLayout>(R.id.toolbar) != null)
                BarUtils.setStatusBarColor(mActivity, Color.parseColor("#80000000"))
            else if (mActivity is MainActivity)
                BarUtils.setStatusBarColor(mActivity, Color.parseColor("#80000000"))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (openLoadSir()) {
            // Inflated without a parent so LoadSir can wrap it; the returned loadLayout, not the
            // raw layout, becomes the fragment's view.
            val contentView = View.inflate(activity, getLayoutId(), null)
            setLoadService(LoadSir.getDefault().register(contentView) {
                repeatLoad()
            })
            return getLoadService()?.loadLayout
        } else {
            return inflater.inflate(getLayoutId(), container, false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the wrapper of the destroyed view; onCreateView builds a new one if the view is
        // created again.
        setLoadService(null)
    }

    open fun createVmFunc() {}

    /**
     * Runs once the host activity's onCreate has finished, so mActivity and the fragment view
     * already exist here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        LogUtils.e("onActivityCreated", "${javaClass.name}-----")
        createVmFunc()
        initObserver()
        fetchData()
        onCreateV(savedInstanceState)
    }

    /**
     * 将开始的初始化的动作全部集中到这一个函数中来，用于初始化数据，初始化视图等操作，其实这个函数，点出来他一定是Fragment View生命周期相关的初始化函数。
     */
    protected abstract fun onCreateV(savedInstanceState: Bundle?)

    abstract fun fetchData()

    abstract fun initObserver()

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Fires only for show/hide transactions, not on first display or on pause and resume.
        onShow(!hidden)
    }

    open fun showViewLoadSir(v: View) {
        // Unlike BaseActivity, an exception from registration is not caught here.
        viewLoadSir = LoadSir.getDefault().register(v)
    }

    open fun hideViewLoadSir(block: (() -> Unit)? = null) {
        viewLoadSir?.run {
            // Same 300 ms delayed success as BaseActivity.hideViewLoadSir; must be called on a
            // thread with a Looper.
            Handler().postDelayed({
                if (!ActivityUtils.isActivityAlive(mActivity)) return@postDelayed
                block?.invoke()
                viewLoadSir?.showSuccess()
                viewLoadSir = null
            }, 300)
        }
    }

    open fun sTitle(title: String) {
        // view!! throws if called before onCreateView or after onDestroyView.
        if (view!!.findViewById<MyTextView>(R.id.commonTitle) != null) {
            view!!.findViewById<MyTextView>(R.id.commonTitle)?.text = title
        }
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * 增加事件的监听(BaseActivity不能监听，需要的可以自己回到生命周期在监听处)
     */
    open fun addLoadingCompleteEvent(v: BaseViewModel) {
        // Nothing is observed when complete is null; the fragment itself is the lifecycle owner,
        // so the subscription lasts until the fragment is destroyed, not just its view.
        v.complete?.observe(this, Observer {
            if (!ActivityUtils.isActivityAlive(activity)) return@Observer
            it?.run {
                // Only loadingType 0 is handled: if isEmptyPage is true EmptyCallback shows at
                // once, otherwise success shows 300 ms later; incomplete events change nothing.
                if (complete) {
                    when (loadingType) {
                        0 -> {
                            if (isEmptyPage()) {
                                getLoadService()?.showCallback(EmptyCallback::class.java)
                            } else {
                                Handler().postDelayed({
                                    if (mActivity != null && ActivityUtils.isActivityAlive(mActivity)) {
                                        getLoadService()?.showSuccess()
                                    }
                                }, 300)
                            }
                        }
                    }
                } else {
                    when (loadingType) {
                        0 -> {

                        }
                    }
                }
            }
        })
    }

    /**
     * Subclasses return true when the loaded data has nothing to show, making
     * addLoadingCompleteEvent pick EmptyCallback.
     */
    open fun isEmptyPage(): Boolean {
        return false
    }

    fun appInstance(): MyApplication {
        // Throws ClassCastException unless the application class is MyApplication.
        return mActivity.application as MyApplication
    }
}
