/*
 * Holds a single nullable text value read from the JSON key QA.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class VipDate {
    @SerializedName("QA")
    var qa: String? = null
}
