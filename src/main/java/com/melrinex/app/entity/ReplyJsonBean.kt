package com.melrinex.app.entity

/**
 * No field is required; any of the three may stay null.
 */
class ReplyJsonBean {
    var ImagesURL: String? = null
    var Content: String? = null
    var msg_type: String? = null
}
