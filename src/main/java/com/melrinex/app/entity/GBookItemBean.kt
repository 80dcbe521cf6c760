/*
 * Holds one selectable text entry; index starts as an empty string and isCheck as false.
 */
package com.melrinex.app.entity

class GBookItemBean {
    var index: String = ""
    var content: String? = null
    var isCheck = false
}
