/*
 * Holds string parameters plus an integer plateType, and is Serializable so instances can be
 * written out whole.
 */
package com.melrinex.app.bean

import java.io.Serializable

class StartPlateBean : Serializable {
    var plid: String? = null
    var cid: String? = null
    var sid: String? = null
    var datetype: String? = null
    var pid: String? = null
    var ppmode:String? = null
    var plateType = 0

    /**
     * These defaults are non-null, unlike the nullable ids above.
     */
    var usex = "1"
    var gl_birthday: String =""
    var zty = "0"
    var fromType = "1"
    var qjumode = "0"
    var panmode = "1"
    var fpsn: String = "2"
    var question: String = ""
}
