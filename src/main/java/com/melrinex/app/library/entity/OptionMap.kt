/*
 * Groups options under keys A and B; field b is filled from JSON key B.
 */
package com.melrinex.app.library.entity

import com.google.gson.annotations.SerializedName

data class OptionMap(
    var A: List<Option>? = null,
    @SerializedName("B")
    var b: List<Option>? = null
)
