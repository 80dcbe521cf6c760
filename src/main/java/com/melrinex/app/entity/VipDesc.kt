/*
 * Same shape as VipDate: one nullable string under the key QA.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class VipDesc {
    @SerializedName("QA")
    var qa: String? = null
}
