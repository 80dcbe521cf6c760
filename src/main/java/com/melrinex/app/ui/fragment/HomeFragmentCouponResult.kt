/*
 * Opens the coupon picker with a fresh mutable copy of the current topic order's coupon list and
 * waits for a result under request code 1098.
 */
package com.melrinex.app.ui.fragment

import android.content.Intent
import com.blankj.utilcode.util.ActivityUtils
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ui.activity.CheckUserCouponActivity

internal class HomeFragmentCouponResult(private val homeFragment: HomeFragment) : ((Boolean) -> Unit) {
    override fun invoke(agree: Boolean) {
        //打开优惠券选择页
        val intent = Intent(homeFragment.mActivity, CheckUserCouponActivity::class.java)
        intent.putExtra("data", TransBean().apply {
            coupListValue = homeFragment.mCreateTopicBean?.couponList?.toMutableList()
        })
        // The result goes back to mActivity with request code 1098, so the code that handles it
        // must check for that same number.
        ActivityUtils.startActivityForResult(
            homeFragment.mActivity,
            intent,
            1098
        )
    }
}
