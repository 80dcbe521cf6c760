/*
 * Alert text plus a list of maps from keys to string lists.
 */
package com.melrinex.app.entity

class ZWGeJuBean {
    var alert: String? = null
    var list: List<HashMap<String, List<String?>?>?>? = null
        /**
         * Outside code cannot assign it; Gson fills the field by reflection.
         */
        private set
}
