package com.melrinex.app.entity

/**
 * All fields are nullable strings. CreateTime is kept as text, not parsed into a date.
 */
class NoteInfoBean {
    var Content: String? = null
    var TNID: String? = null
    var CreateTime: String? = null
}
