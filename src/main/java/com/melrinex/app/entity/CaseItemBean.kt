package com.melrinex.app.entity

class CaseItemBean {
    var Title: String? = null
    var NodeTime: String? = null
    /**
     * The result is kept as raw JSON text and is not parsed here.
     */
    var JsonResult: String? = null
    var ppURL: String? = null
}
