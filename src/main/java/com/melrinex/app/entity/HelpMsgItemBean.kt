/*
 * Gson maps JSON Name to name; Speel needs its exact key.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class HelpMsgItemBean {

    @SerializedName("Name")
    var name: String? = null
    var Speel: String? = null
}
