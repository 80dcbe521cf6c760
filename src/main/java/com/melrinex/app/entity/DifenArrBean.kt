/*
 * Mutable holder of three nullable strings that start as null.
 */
package com.melrinex.app.entity

class DifenArrBean {
    var show: String? = null
    var element: String? = null
    var land: String? = null
}
