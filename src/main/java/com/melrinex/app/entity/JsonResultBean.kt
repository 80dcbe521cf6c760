/*
 * Mutable holder of nullable string parameters that all default to null. Implementing Serializable
 * lets instances pass through Java object serialization.
 */
package com.melrinex.app.entity

import java.io.Serializable

class JsonResultBean : Serializable {
    var address: String? = null
    var biannum: String? = null
    var birthyear: String? = null
    /**
     * This is the only list-valued property; every other one is a plain string.
     */
    var byao: List<String>? = null
    var date: String? = null
    var datetype: String? = null
    var downnum: String? = null
    var fpsn: String? = null
    var guimode: String? = null
    var isbian: String? = null
    var jd: String? = null
    var mode: String? = null
    var paixyear: String? = null
    var panmode: String? = null
    var qjumode: String? = null
    var scpg: String? = null
    var sex: String? = null
    var upnum: String? = null
    var zhouye: String? = null
    var zty: String? = null
}
