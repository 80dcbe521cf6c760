/*
 * Pairs an integer status with optional text, null by default.
 */
package com.melrinex.app.entity

class One2oneStatusManagerBean(var status: Int, var otherData: String? = null) {
}
