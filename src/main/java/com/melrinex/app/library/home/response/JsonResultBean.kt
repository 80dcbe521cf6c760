/*
 * Carries the nested JSON result of a question; every field is an optional string or string list.
 */
package com.melrinex.app.library.home.response

import java.io.Serializable

/**
 * Implements Serializable so it can pass through Java serialization. With no annotations, each
 * property reads the JSON key of the same name, and a missing key leaves it null.
 */
class JsonResultBean : Serializable {
    var isbian: String? = null
    var byao: List<String>? = null
    var sex: String? = null
    var birthyear: String? = null
    var paixyear: String? = null
    var address: String? = null
    var date: String? = null
    var panmode: String? = null
    var mode: String? = null
    var guimode: String? = null
    var qjumode: String? = null
    var biannum: String? = null
    var zhouye: String? = null
    var zty: String? = null
    var upnum: String? = null
    var downnum: String? = null
    var scpg: String? = null
    var jd: String? = null
    var fpsn: String? = null
    var datetype: String? = null
}
