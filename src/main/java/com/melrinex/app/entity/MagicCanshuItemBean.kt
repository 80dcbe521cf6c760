/*
 * Carries parameters as nullable strings that default to null, so absent keys stay null, and even
 * date and birthyear are kept as unparsed text.
 */
package com.melrinex.app.entity

/**
 * 奇门参数
 */
class MagicCanshuItemBean {
    var guimode: String? = null
    var address: String? = null
    var birthyear: String? = null
    var zhouye: String? = null
    var jd: String? = null
    var paixyear: String? = null
    var zty: String? = null
    var panmode: String? = null
    var sex: String? = null
    var scpg: String? = null
    var fpsn: String? = null
    var datetype: String? = null
    var qjumode: String? = null
    var date: String? = null
}
