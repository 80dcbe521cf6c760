package com.melrinex.app.entity

/**
 * index starts at 0 and isCheck at false unless set.
 */
class SeriesCateItemBean{
    var ID:String? = null
    var Name:String? = null
    var index:Int = 0
    var isCheck:Boolean = false
}
