package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

import com.melrinex.app.library.pay.entity.CouponItemBean

//下单返回使用
class CreateTopicBean {
    var orderID: String? = null
    /** Goods id, order type and goods type of an order built on the client (a book or course bought from a list). */
    var id: String? = null
    var orderType: String? = null
    var type: String? = null
    var goodsId: String? = null
    @SerializedName("Amount")
    var amount: String? = null
    @SerializedName("Balance")
    var balance: String? = null
    /**
     * Both the list and its entries may be null.
     */
    var TRID: List<String?>? = null // /	题目ID集合	Array
    @SerializedName("CouponList")
    var couponList: List<CouponItemBean>? = null   //	优惠券	Array
}
