/*
 * Immutable data class carrying one SMS code string, compared by value.
 */
package com.melrinex.app.entity

data class VerifyCodeBean(val smscode: String)
