package com.melrinex.app.library.entity

/**
 * Every field has a default, so a reply missing any key still builds; errcode starts at 0 and data
 * stays null unless sent.
 */
data class CourseListResponse(
    var errcode: Int = 0,
    var errmsg: String? = null,
    var data: DataBean? = null
) {
    data class DataBean(
        var pages: Int = 0,
        var list: List<ListBean>? = null
    ) {
        /**
         * isSelect is the only field outside the server's capitalized keys; it defaults to false
         * and holds local selection state.
         */
        data class ListBean(
            var CID: Int = 0,
            var MUID: String? = null,
            var Type: Int = 0,
            var TermID: String? = null,
            var Title: String? = null,
            var ByName: String? = null,
            var Summary: String? = null,
            var PhotoUrl: String? = null,
            var CourseNum: Int = 0,
            var CollectNum: Int = 0,
            var AVTime: Int = 0,
            var Price: String? = null,
            var BuyNum: String? = null,
            var IsTui: Int = 0,
            var isSelect: Boolean = false
        )
    }
}
