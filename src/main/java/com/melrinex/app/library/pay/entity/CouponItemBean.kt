/*
 * Serializable holder for one coupon's fields, all nullable strings, plus a selection flag and a
 * list of UseMuid entries.
 */
package com.melrinex.app.library.pay.entity

import java.io.Serializable

class CouponItemBean: Serializable {
    /**
     * Local selection flag, false by default.
     */
    var isCheck: Boolean = false

    var sbid: String? = null
    var sbmid: String? = null
    var status: String? = null
    var fun_type: String? = null
    var fun_name: String? = null
    var use_end_date: String? = null
    var use_last_date: String? = null
    var min_goods_amount: String? = null
    var min_goods_remark: String? = null
    var send_type: String? = null
    var send_name: String? = null
    var time_name: String? = null
    var page_type: String? = null
    var type_money: String? = null
    var use_muid: List<UseMuid>? = null
}
