/*
 * Holds a title menu list, a selected index and two view flags.
 */
package com.melrinex.app.entity

class MasterSayMenuBean {
    var list: List<TitleMenuBean>? = null
    var selectIndex: Int? = 0
    var clearSearch: Boolean? = true
    /**
     * Reads clearSearch once at construction, so it must stay declared after it.
     */
    var showTipView: Boolean? = clearSearch
}
