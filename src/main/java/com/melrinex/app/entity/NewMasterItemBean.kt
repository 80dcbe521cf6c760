package com.melrinex.app.entity

/**
 * All three fields are nullable strings. PhotoURL may be absent even when UID is present.
 */
class NewMasterItemBean {
    var PhotoURL:String? = null
    var ByName:String? = null
    var UID:String? = null
}
