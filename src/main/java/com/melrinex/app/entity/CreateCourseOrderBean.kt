package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

import com.melrinex.app.library.pay.entity.CouponItemBean

//课程下单接口返回数据
class CreateCourseOrderBean {
    /**
     * Status decides whether Credit applies; Credit and Amount are both text.
     */
    var Status: String? = null  //	是否需要支付信用积分	String
    @SerializedName("Credit")
    var credit: String? = null  //	需要支付信用积分	String
    @SerializedName("Amount")
    var amount: String? = null  //	需要支付金额	String
    /**
     * COID and ZCOID are filled only when the course is already bought, so their presence means no
     * new payment.
     */
    var COID: String? = null  //	如果已购买，返回COID	String
    var IsPackage: String? = null
    @SerializedName("IsPay")
    var isPay: String? = null
    var ZCOID: String? = null  //	如果已购买，返回ZCOID	String

    var BuyCCID: String? = null  //私教课程购买成功之后的id
    @SerializedName("Balance")
    var balance: String? = null
    /**
     * CouponList may be null and should then be treated as no coupons.
     */
    @SerializedName("CouponList")
    var couponList: List<CouponItemBean>? = null  //	优惠券	Array
    var orderID: String? = null  //	平台型id	String
}
