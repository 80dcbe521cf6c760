/*
 * Holds three mutable integer counts, yhCount, systemCount and kfCount, each starting at zero.
 */
package com.melrinex.app.entity

class MessageTopBean {
    var yhCount=0
    var systemCount=0
    var kfCount=0

    override fun equals(other: Any?): Boolean {
        return false
    }
}
