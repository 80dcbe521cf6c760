package com.melrinex.app.entity

/**
 * One notice with its id, title and link. Any of these may be null.
 */
class Notice {
    var NID: String? = null
    var Title: String? = null
    var LinkURL: String? = null

}
