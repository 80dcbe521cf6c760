/*
 * Base class for dialogs whose subclasses supply a layout through getLayout and view setup through
 * initView. onCreate runs a fixed sequence: set the content view, block cancelling by outside
 * touches, set width scale and gravity, apply the window parameters, then call initView and init.
 * Subclasses report clicks back through an OnDialogItemClickListener registered with
 * setDialogClickInterface.
 */
package com.melrinex.app.library.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup

import androidx.annotation.LayoutRes

import com.melrinex.app.R

/**
 * Dialog 基类
 */
abstract class BaseDialog : Dialog {
    protected lateinit var mContext: Context
    /**
     * Stays null until setDialogClickInterface is called, so subclasses must use a null-safe call
     * when firing it.
     */
    protected var mOnDialogItemClickListener: OnDialogItemClickListener? = null

    /**
     * 宽度占比
     */
    protected var widthScale = 0.0

    /**
     * 重力位置
     */
    protected var gravity = 0

    /**
     * Without an explicit theme, the dialog uses R.style.Dialog.
     */
    constructor(context: Context) : super(context, R.style.Dialog) {
        mContext = context
    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayout())
        setCanceledOnTouchOutside(false)
        // Must run before initWindowParams, because the gravity it sets is applied to the window
        // there; otherwise the gravity would still be 0.
        setParameter()
        initWindowParams()
        initView()
        init()
    }

    /**
     * 设置参数
     */
    private fun setParameter() {
        //设置宽度占比
        widthScale = 0.8
        //设置位置
        gravity = Gravity.CENTER
    }

    /**
     * 获取布局
     */
    @LayoutRes
    protected abstract fun getLayout(): Int

    /**
     * 初始化
     */
    protected fun init() {}

    /**
     * 初始化View
     */
    protected abstract fun initView()

    /**
     * 初始化Window相关参数
     */
    private fun initWindowParams() {

        //设置宽度
        val windowManager = mContext.resources.displayMetrics
        val width = windowManager.widthPixels
        val window = window
        val lp = window!!.attributes
        // With both dimensions set to WRAP_CONTENT, the dialog's size follows its layout content.
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        //设置位置
        window.setGravity(gravity)
        window.attributes = lp
    }

    fun setData(o: Any?) {

    }

    /**
     * 用于回调事件
     */
    fun setDialogClickInterface(onDialogItemClickListener: OnDialogItemClickListener) {
        this.mOnDialogItemClickListener = onDialogItemClickListener
    }

    /**
     * A single listener can tell several events apart by requestCode and read any payload from o.
     */
    interface OnDialogItemClickListener {
        /**
         * 用于Dialog回调点击事件
         */
        fun onDialogItemClick(requestCode: Int, o: Any?)
    }
}
