/*
 * One response serves both payment paths, so every field is nullable.
 */
package com.melrinex.app.library.pay.entity

import com.google.gson.annotations.SerializedName

/**
 * 支付下单的结果：支付宝的订单串（chargeString），或微信支付的参数
 */
class PayResultDataVo {
    var chargeString: String? = null
    var appid: String? = null
    var partnerid: String? = null
    var prepayid: String? = null
    /**
     * package is a Kotlin keyword, so Gson maps the JSON key "package" onto packageX.
     */
    @SerializedName("package")
    var packageX: String? = null
    var noncestr: String? = null
    var timestamp: String? = null
    var sign: String? = null
}
