/*
 * A wrapper whose "data" key Gson parses into a SaveOtherPlateDataBean; it is null if the key is
 * absent.
 */
package com.melrinex.app.entity

class SaveOtherPlateBean {
    var data: SaveOtherPlateDataBean? = null
}
