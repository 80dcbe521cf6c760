/*
 * Holds a single nullable integer status, the only data this entity carries.
 */
package com.melrinex.app.library.entity

data class SendEmsSwitchEntity(
    var status: Int?
)
