/*
 * Mutable pair of nullable strings with no logic; both stay null until assigned.
 */
package com.melrinex.app.entity

/**
 * 国家/地区与其电话区号
 */
class AreaListBean {
    var name: String? = null
    var code: String? = null
}
