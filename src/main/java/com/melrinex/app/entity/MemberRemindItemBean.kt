package com.melrinex.app.entity

/**
 * All four fields are nullable strings and default to null.
 */
class MemberRemindItemBean {
    var ImageURL: String?=null
    var Url: String?=null
    var Title: String?=null
    var Type: String?=null
}
