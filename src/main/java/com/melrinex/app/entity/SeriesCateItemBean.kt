/*
 * A category entry whose index and isCheck are non-null, defaulting to 0 and false.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class SeriesCateItemBean{
    var ID:String? = null
    @SerializedName("Name")
    var name:String? = null
    var index:Int = 0
    var isCheck:Boolean = false
}
