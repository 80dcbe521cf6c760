/*
 * Handles the pay dialog's balance callback: if the dialog reports a balance payment, it sends the
 * order ID and any chosen coupon to payBalance; otherwise it falls back to getPayMsg.
 */
package com.melrinex.app.ui.fragment

internal class HomeFragmentBalancePay(private val homeFragment: HomeFragment) : ((Boolean) -> Unit) {
    override fun invoke(balance: Boolean) {
        if (homeFragment.payDialog?.payByBalance() == true) {
            val map = HashMap<String, String>()
            // The sbmid key is added only when a coupon has been chosen.
            map["doid"] = homeFragment.mCreateTopicBean?.orderID.toString()
            if (homeFragment.checkCoupon != null) {//有优惠券
                map["sbmid"] = homeFragment.checkCoupon?.sbmid.toString()
            }
            homeFragment.mineViewModel.payBalance(map)
        } else {
            homeFragment.getPayMsg()
        }
    }
}
