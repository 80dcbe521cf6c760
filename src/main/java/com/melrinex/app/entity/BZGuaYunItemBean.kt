/*
 * Groups three nullable XtGuaBean values: xtg, htg and lng.
 */
package com.melrinex.app.entity

class BZGuaYunItemBean {
    var xtg: XtGuaBean? = null
    var htg: XtGuaBean? = null
    var lng: XtGuaBean? = null
}
