package com.melrinex.app.entity

import com.melrinex.app.library.pay.entity.CouponItemBean

class CreateDownloadOrderBean {
    var Amount: String? = null
    var PayWay: String? = null
    var orderID: String? = null
    var Credit: String? = null
    var Balance: String? = null
    /**
     * NID is set only for free purchases, so a non-null NID means no payment step.
     */
    var NID: String? = null //课议编号  如果购买免费的，返回此ID	String

    /// <summary>
    /// 是否需要支付信用分0否，1是
    /// </summary>
    var NeedCredit: String? = null

    /// <summary>
    /// 积分优惠卷
    /// </summary>
    var CouponList: List<CouponItemBean>? = null
}
