/*
 * Two nullable string properties, PZLID and orderID, both null until assigned.
 */
package com.melrinex.app.entity

class SaveOtherPlateDataBean {
    var PZLID //测算的标识
            : String? = null
    var orderID: String? = null
}
