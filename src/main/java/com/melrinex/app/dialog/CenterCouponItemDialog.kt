/*
 * Full-screen dialog for choosing one coupon and confirming it. setData passes the list to a
 * lazily built epoxy controller, and the recycler view binds to that controller in onCreate, so
 * setData and setCallback may come before show. A tap on an item runs checkCouponItem, which keeps
 * the pick, reveals the bottom bar with its discount and passes sbmid back to the controller. The
 * confirm button then hands the kept pick to the callback.
 */
package com.melrinex.app.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.melrinex.app.R
import com.melrinex.app.epoxy.controller.NewCouponListController
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.library.pay.entity.CouponItemBean
import com.melrinex.app.view.MyEpoxyRecyclerView
import com.melrinex.app.view.MyLinearLayout

class CenterCouponItemDialog private constructor(context: Context, themeResId: Int) :
    AlertDialog(context, themeResId) {

    interface OnDialogDismissListener {
        fun dialogDismiss()
    }

    companion object {

        /**
         * The constructor is private, so this is the only way to build the dialog, and it always
         * applies the custom_dialog3 theme.
         */
        fun getInstance(context: Context): CenterCouponItemDialog =
            CenterCouponItemDialog(context, R.style.custom_dialog3)

    }

    private var mTvPrice: TextView? = null
    private var rc_coupon: MyEpoxyRecyclerView? = null
    private var mTvSure: TextView? = null
    private val couponController by lazy { NewCouponListController() }
    private var temCoupon: CouponItemBean? = null
    private var callback: ((CouponItemBean) -> Unit)? = null
    private var couponCallback: ((Boolean, couponList: MutableList<CouponItemBean>) -> Unit)? =
        null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.center_choose_coupon_item)

        // Color 0 is fully transparent, so only the inflated layout is drawn, and zero decor
        // padding lets that layout reach the window edges.
        window?.setBackgroundDrawable(ColorDrawable(0))
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setGravity(Gravity.CENTER)
        window?.setWindowAnimations(R.style.itemAnim)
        setCanceledOnTouchOutside(true)


        window?.let {
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            val lp = it.attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT
            it.attributes = lp
        }

        initView()
    }

    private fun initView() {
        findViewById<View>(R.id.cancel)?.setOnClickListener { dismiss() }
        mTvPrice = findViewById(R.id.mTvPrice)
        rc_coupon = findViewById(R.id.rc_coupon)
        mTvSure = findViewById(R.id.mTvSure)
        rc_coupon?.setControllerAndBuildModels(couponController)
        // Each item tap reported by the controller goes through checkCouponItem, so the coupon
        // tapped last is the one that gets confirmed.
        couponController.setBlock {
            checkCouponItem(it)
        }
        mTvSure?.singleClickListener {
            // Confirming with nothing picked does nothing, because temCoupon stays null until an
            // item is tapped; the dialog is not dismissed here.
            temCoupon?.let { callback?.invoke(it) }
        }
    }

    private fun checkCouponItem(item: CouponItemBean) {
        findViewById<MyLinearLayout>(R.id.mLlBottom)?.visible()
        temCoupon = item
        mTvPrice?.text = "已优惠¥${item.type_money}"
        item.sbmid?.let {
            couponController.setSbMid(it)
        }
    }


    fun setCallback(block: ((CouponItemBean) -> Unit)? = null) {
        this.callback = block
    }

    /**
     * Any exception thrown while showing is swallowed, so a failed show leaves the dialog unshown
     * without reporting an error.
     */
    override fun show() {
        try {
            super.show()
        } catch (e: Exception) {
        }
    }

    override fun onStart() {
        super.onStart()
    }

    fun setData(couponList: MutableList<CouponItemBean>) {
        couponController.setData(couponList)
    }

    private var dismissListener: OnDialogDismissListener? = null

    override fun dismiss() {
        // dismissListener is notified only after super.dismiss returns normally; if dismissing
        // throws, the listener is skipped and the exception is swallowed.
        try {
            super.dismiss()
            dismissListener?.dialogDismiss()
        } catch (e: Exception) {
        }
    }

    override fun hide() {
        try {
            super.hide()
        } catch (e: Exception) {
        }
    }
}
