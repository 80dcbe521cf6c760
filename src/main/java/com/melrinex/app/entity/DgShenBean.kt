/*
 * Mutable pair of nullable strings, gui and lu, both null by default.
 */
package com.melrinex.app.entity

class DgShenBean {
    var gui: String? = null
    var lu: String? = null
}
