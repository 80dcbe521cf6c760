package com.melrinex.app.entity

/**
 * Both fields may be null.
 */
class ScrollQAItemBean {
    
    var PhotoURL: String? = null
    var Content: String? = null
}
