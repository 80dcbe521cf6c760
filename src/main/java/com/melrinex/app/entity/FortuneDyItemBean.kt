/*
 * Stores one entry's fields as strings, with score as a string-keyed map.
 */
package com.melrinex.app.entity

/**
 * 大运
 */
class FortuneDyItemBean {
    var age: String? = null
    var gz: String? = null
    var info: String? = null
    var score: HashMap<String, String>? = null
    var year: String? = null
}
