package com.melrinex.app.entity

/**
 * Again a single nullable QA field, matching VipDate and VipDesc in shape.
 */
class VipPrice {
    var QA: String? = null
}
