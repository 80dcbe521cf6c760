/*
 * Base for the app's activities: onCreate runs a fixed sequence of grayscale filter, portrait
 * lock, pre-content hook, layout inflation, transparent status bar, optional page LoadSir, then
 * createVmFunc, initObserver, fetchData, toolbar back wiring and finally onCreateV, so subclasses
 * override these hooks rather than onCreate. EventBus registration in onCreate is paired with
 * unregistration in onDestroy when openEventBus is true, and the shared FloatingView is attached
 * in onStart and detached in onStop. A second, view-level LoadSir slot (viewLoadSir) can cover any
 * single view and is cleared once success is shown. Umeng MobclickAgent session calls are skipped
 * while getIS_FIRST_OPEN reports true.
 */
package com.melrinex.app.base

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.umeng.analytics.MobclickAgent
import com.melrinex.app.MyApplication
import com.melrinex.app.MyConstants
import com.melrinex.app.R
import com.melrinex.app.dialog.LoadingViewDialog2
import com.melrinex.app.ext.getIS_FIRST_OPEN
import com.melrinex.app.ui.activity.MainActivity
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView
import com.melrinex.app.view.floatingview.FloatingView
import org.greenrobot.eventbus.EventBus

abstract class BaseActivity : FragmentActivity() {

    /**
     * Resource id passed to setContentView in onCreate, before any hook that looks up views.
     */
    protected abstract fun getLayoutId(): Int
    /**
     * Called last among the setup steps in onCreate, after layout, LoadSir, view models,
     * observers, data fetch and toolbar are in place, but before EventBus registration.
     */
    protected abstract fun onCreateV(savedInstanceState: Bundle?)

    /**
     * 是否开启事件总线
     */
    protected open fun openEventBus(): Boolean {
        // When true, onCreate registers this activity with the default EventBus and onDestroy
        // unregisters it; EventBus rejects a class with no @Subscribe methods, so a subclass
        // returning true must declare some.
        return false
    }

    /**
     * 是否开启状态显示
     */
    protected open fun openLoadSir(): Boolean {
        // When true, onCreate wraps the activity content in a LoadSir LoadService kept in
        // loadService; its reload callback is empty, so tapping a state view does nothing here.
        return false
    }

    /**
     * Stays null unless openLoadSir returned true during onCreate.
     */
    open var loadService: LoadService<Any>? = null

    /** The page's state layer (loading, empty); subclasses call it by the getter's name. */
    @JvmName("currentLoadService")
    fun getLoadService(): LoadService<Any>? = loadService

    var globalView: View? = null

    /**
     * ToolBar居中标题
     */
    open fun sTitle(title: String) {
        // Safe call on findViewById, so layouts without a commonTitle view are silently ignored.
        findViewById<MyTextView?>(R.id.commonTitle)?.text = title
    }

    /**
     * View-level LoadService from showViewLoadSir; it is set back to null once success is shown,
     * so each show is hidden at most once.
     */
    var viewLoadSir: LoadService<Any>? = null


    /**
     * 页面加载是的提示浮动(自动加载菊花)
     */
    open fun showViewLoadSir(v: View) {
        try {
            // Registers v with the default LoadSir callbacks; if registration throws, the
            // exception is swallowed and viewLoadSir keeps its previous value.
            viewLoadSir = LoadSir.getDefault().register(v)
        } catch (e: Exception) {
        }
    }

    /**
     * 页面加载成功后，隐藏加载动画,无延迟时间
     */
    open fun hideViewLoadSirNOW() {
        // Does nothing when no view-level load is pending.
        viewLoadSir?.let {
            it.showSuccess()
            viewLoadSir = null
        }
    }

    /**
     * 页面加载成功后，隐藏加载动画
     */

    open fun hideViewLoadSir(block: (() -> Unit)? = null) {
        viewLoadSir?.run {
            // Handler() binds to the calling thread's Looper, so this must run on a thread that
            // has one; success appears 300 ms later.
            Handler().postDelayed({
                // If the activity is no longer alive after the delay, nothing runs and viewLoadSir
                // stays set.
                if (!ActivityUtils.isActivityAlive(this@BaseActivity)) return@postDelayed
                // block runs before the success state is shown, so the view can be filled while
                // still covered.
                block?.invoke()
                // Reads the field again instead of the captured receiver, so a hideViewLoadSirNOW
                // call during the delay turns this into a no-op apart from block.
                viewLoadSir?.showSuccess()
                viewLoadSir = null
            }, 300)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView below, which is why these calls
        // come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setMournTheme()
        //设置Activity相关封装系统配置
        setActivityCommonConfig()

        // Hook for work that must happen before the layout is inflated.
        beforeLoadContentView()

        setContentView(getLayoutId())

        initStatusBar(true)

        if (openLoadSir()) {
            loadService = LoadSir.getDefault().register(this) { }
        }
        // View models are created before observers attach to them, and both exist before fetchData
        // starts loading.
        createVmFunc()
        initObserver()
        fetchData()

        initToolbar()
        toolbarAnim()
        onCreateV(savedInstanceState)

        // The isRegistered check keeps a repeated register call from throwing.
        if (openEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        if (MyConstants.LOG_SHOW) {
            Log.e("currentActivity", javaClass.name)
        }
        // Keyboard stays hidden when the page opens, and the window pans instead of resizing when
        // it appears.
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )

        // Only pages that return true from needUseSoftInput get the KeyboardUtils workarounds; any
        // exception from them is ignored.
        if (needUseSoftInput()) {
            try {
                KeyboardUtils.fixAndroidBug5497(this)
                KeyboardUtils.fixSoftInputLeaks(this)
            } catch (e: Exception) {
            }
        }
    }

    private fun toolbarAnim() {
    }

    protected open fun beforeLoadContentView() {
    }

    fun initStatusBar(isTrue: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = window
            // From API 23 content is laid out behind a transparent status bar, so layouts must
            // leave room for it themselves.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.statusBarColor = Color.TRANSPARENT
        }

        setStatusTextColorIsBlack(true)//设置状态栏黑色文字
    }

    /**
     * 设置沉浸式状态
     */
    open fun statusTextColorIsBlack(): Boolean {
        return true
    }

    /**
     * From API 23 this switches the status-bar text between dark and light; below it, pages with
     * an R.id.toolbar view and MainActivity get a half-transparent black bar instead, and other
     * pages are left unchanged.
     */
    open fun setStatusTextColorIsBlack(blackTvColor: Boolean = true) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            BarUtils.setStatusBarLightMode(this, blackTvColor)
        } else {
            if (findViewById<ConstraintLayout>(R.id.toolbar) != null)
                BarUtils.setStatusBarColor(this, Color.parseColor("#80000000"))
            else if (this@BaseActivity is MainActivity)
                BarUtils.setStatusBarColor(this, Color.parseColor("#80000000"))
        }
    }

    /**
     * 用户界面黄色显示内容页面,有些地方主资源颜色变为了深色就用白色了，这时候通过这个函数来修改ToolBar部分的颜色
     */
    open fun showYellowTitle() {
        // These lookups are not null-checked, so the layout must contain commonTitle,
        // commonImgBack and commonRightImageChild.
        findViewById<MyTextView>(R.id.commonTitle).setTextColor(Color.parseColor("#F3C197"))
        findViewById<MyImageView>(R.id.commonImgBack).setImageResource(R.mipmap.icon_orange_back)
        findViewById<MyImageView>(R.id.commonRightImageChild).setImageResource(R.mipmap.icon_orange_share)
    }

    /**
     * ToolBar 保证后退按钮一定有响应，不用在Activity里面个个去添加返回按钮的逻辑了
     */
    open fun initToolbar() {
        // Layouts without a commonBack view get no back handler; with one, a tap finishes this
        // activity through ActivityUtils.
        if (findViewById<FrameLayout>(R.id.commonBack) != null) {
            findViewById<FrameLayout>(R.id.commonBack).setOnClickListener { ActivityUtils.finishActivity(this, true) }
        }
    }

    private fun setActivityCommonConfig() {
        try {
            // Locks every activity to portrait; any failure is ignored.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        } catch (e: Exception) {
        }

    }

    private fun setMournTheme() {
        // When MyConstants.IS_GRAY is true, the whole decor view is drawn through a
        // zero-saturation color filter, turning every page grayscale.
        if (MyConstants.IS_GRAY) {
            try {
                val grayPaint = Paint()
                val cm = ColorMatrix()
                cm.setSaturation(0f)
                grayPaint.colorFilter = ColorMatrixColorFilter(cm)
                // A hardware layer painted with grayPaint applies the filter to everything the
                // decor view draws.
                window.decorView.setLayerType(View.LAYER_TYPE_HARDWARE, grayPaint)
            } catch (e: Exception) {
            }
        }
    }

    open fun needUseSoftInput(): Boolean = false

    open fun createVmFunc() {}

    override fun onDestroy() {
        super.onDestroy()
        if (openEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        window?.setBackgroundDrawable(null)
    }

    /**
     * Created on first access, so the dialog is fetched only when a page actually uses it.
     */
    open val mLoadingView2: LoadingViewDialog2? by lazy {
        LoadingViewDialog2.getInstance(this@BaseActivity)
    }

    override fun startActivity(intent: Intent) {
        super.startActivity(intent)
    }

    open fun fetchData() = Unit
    open fun initObserver() = Unit

    override fun onResume() {
        super.onResume()
        // Umeng page-session tracking runs only once the first-open flag is false.
        if (!getIS_FIRST_OPEN(this)) {///首次开启不是多余统计
            MobclickAgent.onResume(this)
        }
    }

    override fun onPause() {
        super.onPause()
        if (!getIS_FIRST_OPEN(this)) {///首次开启不是多余统计
            MobclickAgent.onPause(this)
        }
    }

    override fun onStart() {
        super.onStart()
        // The shared FloatingView attaches to each activity while it is started and detaches in
        // onStop.
        FloatingView.get().attach(this)
    }

    override fun onStop() {
        super.onStop()
        FloatingView.get().detach(this)
    }

    fun appInstance(): MyApplication {
        // Throws ClassCastException unless the application class is MyApplication.
        return application as MyApplication
    }

    /**
     * Adds or clears FLAG_KEEP_SCREEN_ON on this activity's window only.
     */
    fun keepScreenLight(yes: Boolean = true) {
        if (yes) {
            this.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            this.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}
