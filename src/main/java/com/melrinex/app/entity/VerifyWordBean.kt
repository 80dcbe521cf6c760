/*
 * Carries a nullable verify flag, left null when the JSON omits it.
 */
package com.melrinex.app.entity

class VerifyWordBean {
    var verifyStatus: Boolean? = null
}
