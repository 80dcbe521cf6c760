package com.melrinex.app.entity

/**
 * VipPrice, Selected and VipMonth are nullable Strings, so they need parsing before being used as
 * numbers or flags.
 */
class VipGroupItemBean {
    var VipName: String? = null
    var VipType: String? = null
    var VipPrice: String? = null
    var Selected: String? = null
    var VipMonth: String? = null
    var VipDesc: List<String>? = null
    var Alert: String? = null
}
