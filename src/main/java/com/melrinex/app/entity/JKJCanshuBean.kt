/*
 * Twelve nullable string parameters, all null by default; Serializable, so the whole set can be
 * written and restored through Java object serialization.
 */
package com.melrinex.app.entity

import java.io.Serializable

class JKJCanshuBean : Serializable {

    var paixyear: String? = null
    var guimode: String? = null
    var zhouye: String? = null
    var zty: String? = null
    var date: String? = null
    var address: String? = null
    var jd: String? = null
    var birthyear: String? = null
    var dfzhi: String? = null
    var datetype: String? = null
    var sex: String? = null
    var jiangmode: String? = null
}
