/*
 * Holds six independent nullable string fields, day through show_line, each null until assigned.
 */
package com.melrinex.app.entity

class GuiShenArrBean {
    var day: String? = null
    var day_land: String? = null
    var day_land_msg: String? = null
    var element: String? = null
    var show: String? = null
    var show_line: String? = null
}
