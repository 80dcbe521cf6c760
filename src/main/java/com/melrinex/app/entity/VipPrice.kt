/*
 * Another holder of one nullable QA string, matching VipDate and VipDesc.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class VipPrice {
    @SerializedName("QA")
    var qa: String? = null
}
