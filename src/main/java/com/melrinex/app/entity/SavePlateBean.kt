/*
 * Three nullable string identifiers, PLID, orderID and orderID2, all starting as null.
 */
package com.melrinex.app.entity

class SavePlateBean {
    var PLID: String? = null
    var orderID: String? = null
    var orderID2: String? = null
}
