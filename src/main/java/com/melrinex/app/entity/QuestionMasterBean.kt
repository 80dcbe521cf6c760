/*
 * Groups question info with its master record and its floating master record, all of them
 * nullable.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class QuestionMasterBean {
    var qinfo: QueInfoBean? =null
    var master: MasterItemBean? = null
    @SerializedName("FloatMaster")
    var floatMaster: NewMasterItemBean? = null
}
