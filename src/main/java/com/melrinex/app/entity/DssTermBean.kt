/*
 * Selectable term: an ID, a name read from JSON key "Name", checked and unchecked images, and an
 * isCheck flag.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class DssTermBean {
    var ID:String?=null
    @SerializedName("Name")
    var name:String?=null
    var checkImg:Int?=null
    var unCheckImg:Int?=null
    var isCheck: Boolean = false
}
