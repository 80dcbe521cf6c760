package com.melrinex.app.entity

import com.melrinex.app.library.pay.entity.CouponItemBean

/**
 * Amounts stay as strings; callers must parse them before doing arithmetic.
 */
class ConfirmMasterOrderBean {
    var MUID: String? = null
    var orderID: String? = null
    var DPName: String? = null
    var ByName: String? = null
    var PhotoURL: String? = null
    var PlanAmount: String? = null
    var Amount: String? = null
    var CreateTime: String? = null
    var DOID: String? = null
    var Balance:String?=null
    var OrderAmount:String?=null
    /**
     * Coupons offered for this order; null when none were sent.
     */
    var CouponList: List<CouponItemBean>? = null
}
