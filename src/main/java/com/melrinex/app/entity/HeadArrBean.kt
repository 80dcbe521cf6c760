/*
 * Pairs a nullable key with a nullable list of strings.
 */
package com.melrinex.app.entity

class HeadArrBean {
    var key: String? = null
    var list: List<String>? = null
}
