package com.melrinex.app.entity

/**
 * All five fields are nullable strings that start as null.
 */
class AskUserBean {
    var AskAQId: String? = null
    var AskContent: String? = null
    var AskName: String? = null
    var AskUserId: String? = null
    var GroupID: String? = null
}
