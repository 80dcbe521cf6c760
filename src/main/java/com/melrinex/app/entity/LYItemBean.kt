/*
 * Holds one item's nullable text fields plus gzgx, a list of string lists, all starting at null.
 */
package com.melrinex.app.entity

class LYItemBean {
    var name: String? = null
    var sh: String? = null
    var gan: String? = null
    var shen: String? = null
    var gz: String? = null
    var xy: String? = null
    var xygz: String? = null
    var gzgx: List<List<String>>? = null
    var riqi: String? = null
}
