package com.melrinex.app.entity

/**
 * All three fields may stay null; callers must check before display.
 */
class FloatMasterBean {
    var ByName: String? = null
    var PhotoURL: String? = null
    var UID: String? = null

}
