/*
 * Serializable parameter holder whose property names are a subset of JsonResultBean's, leaving out
 * byao, mode, panmode and others.
 */
package com.melrinex.app.entity

import java.io.Serializable

class LRCanshuBean : Serializable {
    var address: String? = null
    var birthyear: String? = null
    var date: String? = null
    var datetype: String? = null
    var guimode: String? = null
    var jd: String? = null
    var paixyear: String? = null
    var scpg: String? = null
    var sex: String? = null
    var zhouye: String? = null
    var zty: String? = null
}
