/*
 * Holds the same ten string parameters as Canshu plus mode, upnum, downnum and biannum. All are
 * nullable, stay null until set, and need parsing before numeric use.
 */
package com.melrinex.app.entity

class CanshuItemBean {
    var guimode: String? = null
    var birthyear: String? = null
    var zhouye: String? = null
    var zty: String? = null
    var paixyear: String? = null
    var sex: String? = null
    var date: String? = null
    var datetype: String? = null
    var scpg: String? = null
    var jd: String? = null
    var mode: String? = null
    var upnum: String? = null
    var downnum: String? = null
    var biannum: String? = null
}
