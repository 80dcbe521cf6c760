/*
 * Groups term items, a list of price strings and an alert text, all nullable.
 */
package com.melrinex.app.entity

class TopicTermListBean {
    var list: MutableList<TermItemBean>? = null
    var price: MutableList<String>? = null
    var alert: String? = null
}
