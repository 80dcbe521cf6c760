package com.melrinex.app.entity

/**
 * Same single nullable QA field as VipDate; the two types are kept separate.
 */
class VipDesc {
    var QA: String? = null
}
