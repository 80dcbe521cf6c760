/*
 * Holds only a nullable PLID string, which is null until set.
 */
package com.melrinex.app.entity

class PlateDataItemBean {
    var PLID: String? = null
}
