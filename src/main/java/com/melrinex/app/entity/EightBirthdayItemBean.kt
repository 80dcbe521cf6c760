/*
 * One candidate entry pairing two date strings with a selection flag that starts false.
 */
package com.melrinex.app.entity

class EightBirthdayItemBean {
    var gl0: String? = null //阳历
    var nl0: String? = null  //八字
    var isCheck:Boolean = false
}
