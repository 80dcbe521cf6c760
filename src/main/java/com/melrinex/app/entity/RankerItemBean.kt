/*
 * Holds two independent nullable string lists, img and name, and nothing here ties their lengths
 * together.
 */
package com.melrinex.app.entity

class RankerItemBean {
    var img: List<String>? = null
    var name: List<String>? = null
}
