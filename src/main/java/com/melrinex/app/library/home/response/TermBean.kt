/*
 * Wraps a list of term tags, each a string id and a name, all nullable.
 */
package com.melrinex.app.library.home.response

/**
 * 课程术语（标签）列表
 */
class TermBean {
    var data: DataBean? = null

    class DataBean {
        var list: MutableList<ListBean>? = null

        class ListBean {
            var tid: String? = null
            var name: String? = null
        }
    }
}
