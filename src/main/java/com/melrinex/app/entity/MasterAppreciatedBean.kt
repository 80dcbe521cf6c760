package com.melrinex.app.entity

class MasterAppreciatedBean {
    /**
     * Amount-like values such as balance are held as strings and must be parsed before any
     * arithmetic.
     */
    var PhotoURL: String? = null
    var AdmireNum: String? = null
    var AdmireAmount: String? = null
    var ByName: String? = null
    var Balance: String? = null
}
