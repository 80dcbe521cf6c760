package com.melrinex.app.entity

class MasterServiceItemBean {
    var DPID:String? = null
    var ImageURL:String? = null
    var Price:String? = null
    var Unit:String? = null
    /**
     * An Int flag, defaulting to 0, rather than a Boolean.
     */
    var isCheck = 0
    var DPName:String? = null
    var Resume:String? = null

    override fun equals(other: Any?): Boolean {
        return false
    }
}
