/*
 * Gson-mapped model of a paged course list reply. It carries an error code and message, plus a
 * data block with a page count and course entries. Every constructor parameter has a default, so
 * Kotlin generates a no-argument constructor and keys missing from the JSON keep these defaults.
 */
package com.melrinex.app.library.entity

import com.google.gson.annotations.SerializedName

data class CourseListResponse(
    var errcode: Int = 0,
    var errmsg: String? = null,
    var data: DataBean? = null
) {
    /**
     * The list stays null when its key is absent, so callers must handle both null and empty
     * lists.
     */
    data class DataBean(
        var pages: Int = 0,
        var list: List<ListBean>? = null
    ) {
        /**
         * Properties without SerializedName, such as CID, MUID, Title and isSelect, bind only to
         * JSON keys spelled exactly like the property.
         */
        data class ListBean(
            var CID: Int = 0,
            var MUID: String? = null,
            var Type: Int = 0,
            @SerializedName("TermID")
            var termID: String? = null,
            var Title: String? = null,
            @SerializedName("ByName")
            var byName: String? = null,
            @SerializedName("Summary")
            var summary: String? = null,
            var PhotoUrl: String? = null,
            @SerializedName("CourseNum")
            var courseNum: Int = 0,
            @SerializedName("CollectNum")
            var collectNum: Int = 0,
            var AVTime: Int = 0,
            @SerializedName("Price")
            var price: String? = null,
            @SerializedName("BuyNum")
            var buyNum: String? = null,
            @SerializedName("IsTui")
            var isTui: Int = 0,
            var isSelect: Boolean = false
        )
    }
}
