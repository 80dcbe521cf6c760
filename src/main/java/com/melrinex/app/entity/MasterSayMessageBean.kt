package com.melrinex.app.entity

/**
 * All fields are nullable Strings, so flags such as isgo arrive as text, not booleans.
 */
class MasterSayMessageBean {
    var TID:String? = null
    var TSID:String? = null
    var Subject:String? = null
    var Picture:String? = null
    var Title:String? = null
    var People:String? = null
    var ButtonTarget:String? = null
    var isgo:String? = null
    var GroupID:String? = null
}
