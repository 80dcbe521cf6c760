/*
 * Holds four required strings; when mapped with Gson, field ll reads and writes the JSON key LL.
 */
package com.melrinex.app.library.entity

import com.google.gson.annotations.SerializedName

class DataItem(
    var name: String,
    var address: String,
    @SerializedName("LL")
    var ll: String,
    var distance: String) {

}
