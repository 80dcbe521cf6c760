package com.melrinex.app.entity

/**
 * Spell is kept next to Name as its own string. Both are nullable.
 */
class NewGongItemBean {
    var Name:String?  = null
    var Spell:String? = null
}
