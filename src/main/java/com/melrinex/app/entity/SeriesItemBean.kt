package com.melrinex.app.entity

/**
 * Like the other beans, every field may be null, including the identifiers.
 */
class SeriesItemBean {
    var Thumbnail: String? = null
    var Title: String? = null
    var People: String? = null
    var TermID: String? = null
    var QSID: String? = null
}
