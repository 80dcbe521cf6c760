/*
 * Holds a set of nullable string and string-list parameters that all start at null, and being
 * Serializable it can be passed in Java serialized form.
 */
package com.melrinex.app.entity

import java.io.Serializable

class LYCanshuBean : Serializable {
    var datetype: String? = null
    var date: String? = null
    var byao: List<String>? = null
    var jd: String? = null
    var mode: String? = null
    var address: String? = null
    var sex: String? = null
    var zty: String? = null
    var isbian: String? = null
    var upnum: String? = null
    var downnum: String? = null
}
