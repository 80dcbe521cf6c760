package com.melrinex.app.entity

import com.melrinex.app.library.pay.entity.CouponItemBean

//下单返回使用
class CreateTopicBean {
    var orderID: String? = null
    var Amount: String? = null
    var Balance: String? = null
    /**
     * Both the list and its entries may be null.
     */
    var TRID: List<String?>? = null // /	题目ID集合	Array
    var CouponList: List<CouponItemBean>? = null   //	优惠券	Array
}
