package com.melrinex.app.entity

/**
 * Only the QA field is declared, so any other incoming keys are left unmapped.
 */
class VipDate {
    var QA: String? = null
}
