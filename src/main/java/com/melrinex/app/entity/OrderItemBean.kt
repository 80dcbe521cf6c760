package com.melrinex.app.entity

/**
 * Flat order summary with nullable String fields; Amount, PayAmount and PlanAmount stay as text
 * and are not parsed here.
 */
class OrderItemBean {
    var Amount: String? = null
    var CreateTime: String? = null
    var DOID: String? = null
    var DOName: String? = null
    var DPID: String? = null
    var DPName: String? = null
    var MUID: String? = null
    var PayAmount: String? = null
    var PlanAmount: String? = null
    var Status: String? = null
    var UID: String? = null

    var Sex:String? = null
    var ImageURL:String? = null
    var PhotoURL:String? = null

}
