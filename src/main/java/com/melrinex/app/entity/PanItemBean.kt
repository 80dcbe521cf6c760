/*
 * Ten mutable String fields, all non-nullable, so none can hold null.
 */
package com.melrinex.app.entity

class PanItemBean {
    var name = ""
    var lebal = ""
    var life = ""
    var max = ""
    var year = ""
    var month = ""
    var day = ""
    var color = ""
    var newcolor = ""
    var bgColor = ""

}
