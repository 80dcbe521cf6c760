/*
 * list holds id-name pairs in ListItemBean; all fields are nullable and start as null.
 */
package com.melrinex.app.entity

/**
 * 八字古籍：书目列表与当前书的标题、正文、其他说明
 */
class BZGBookBean {
    var list: List<ListItemBean>? = null
    var title: String? = null
    var content: String? = null
    var other: String? = null

    class ListItemBean {
        var id: String? = null
        var name: String? = null
    }
}
