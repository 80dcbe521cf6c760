/*
 * Holds optional strings, lists and a string map in one Serializable object. Java serialization
 * needs every held object, including the coupon and answer list entries, to be serializable too.
 */
package com.melrinex.app.entity

import com.melrinex.app.library.pay.entity.CouponItemBean
import java.io.Serializable

class TransBean : Serializable {
    var aValue :String? = null
    var bValue :String? = null
    var cValue :String? = null
    var canshu :java.util.HashMap<String,String>? = null
    var coupListValue :MutableList<CouponItemBean>? = null
    var dValue :String? = null
    var eValue :String? = null
    var fValue :String? = null
    var gValue :String? = null
    var hValue :String? = null
    var iValue :Int? = null
    var qValue :MutableList<String>? = null
    var vValue :MutableList<AnswerItemBean>? = null
    var pValue :MutableList<String>? = null
    /**
     * These flags are nullable but have defaults: oValue and lookPlateDetail start false, and
     * showJL starts true.
     */
    var oValue :Boolean? = false
    var showJL :Boolean? = true
    var lookPlateDetail :Boolean? = false
    var pageSource :String? = null
}
