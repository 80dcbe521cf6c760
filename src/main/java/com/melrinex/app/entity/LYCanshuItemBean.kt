/*
 * Carries the same parameter fields as LYCanshuBean except address, plus five more, but it is not
 * Serializable, so it cannot be passed where Java serialization is required.
 */
package com.melrinex.app.entity

class LYCanshuItemBean {
    var datetype: String? = null
    var date: String? = null
    var byao: List<String>? = null
    var jd: String? = null
    var mode: String? = null
    var sex: String? = null
    var zty: String? = null
    var isbian: String? = null
    var upnum: String? = null
    var downnum: String? = null
    var scpg: String? = null
    var guimode: String? = null
    var zhouye: String? = null
    var paixyear: String? = null
    var birthyear: String? = null
}
