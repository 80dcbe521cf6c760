package com.melrinex.app.library.pay.entity

import java.io.Serializable

/**
 * Serializable because it is held inside CouponItemBean.use_muid.
 */
class UseMuid: Serializable {

    var UID: String? = null

    var ByName: String? = null

    var PhotoURL: String? = null
}
