package com.melrinex.app.entity

import com.melrinex.app.library.pay.entity.CouponItemBean

class CreateMasterSayQaBean {
    var Content: String? = null  //	QA内容	String
    var Credit: String? = null  //	需要支付信用积分	String
    var Amount: String? = null  //	需要支付金额	String
    /**
     * TQID is returned only when the QA was already bought.
     */
    var TQID: String? = null  //	如果已购买，返回TQID	String
    var Balance: String? = null  //	用户余额
    var CouponList: List<CouponItemBean>? = null   //	优惠券	Array
    var orderID: String? = null  //	平台型id	String
    var PayWay: String? = null
}
