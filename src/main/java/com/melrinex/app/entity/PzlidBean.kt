/*
 * Holds one nullable PZLID string, read from the JSON key of the same name.
 */
package com.melrinex.app.entity

class PzlidBean {
    var PZLID: String?= null
}
