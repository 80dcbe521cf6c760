/*
 * Collects string parameters in one Serializable object, so Java serialization can store or pass
 * the whole set; every field starts null and nothing is validated.
 */
package com.melrinex.app.entity

import java.io.Serializable

class MHCanshuBean : Serializable {
    var biannum: String? = null
    var jd: String? = null
    var sex: String? = null
    var zty: String? = null
    var address: String? = null
    var upnum: String? = null
    var downnum: String? = null
    var datetype: String? = null
    var date: String? = null
    var mode: String? = null
    var PLID: String? = null
    var Question: String? = null
}
