/*
 * Groups a keyed map of LYItemBean entries with three string lists whose elements may be null.
 */
package com.melrinex.app.entity

class Xiaoyun {
    var ly: HashMap<String, LYItemBean>? = null
    var ss: List<String?>? = null
    var xy: List<String?>? = null
    var sc: List<String?>? = null
}
