/*
 * Serializable name and parameter pair, so instances can pass through Java serialization.
 */
package com.melrinex.app.entity

import java.io.Serializable

class CheckAskPlateBean:Serializable {
    /**
     * {
     * name=星座, canshu=1
     * }
     */
    var canshu: String? = null
    var name: String? = null
}
