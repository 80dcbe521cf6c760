/*
 * sex is a string code, not a Boolean; both fields start as null.
 */
package com.melrinex.app.entity

/**
 * 合盘记录中一方的信息：姓名与性别（"1" 男）
 */
class HPItemPanBean {
    var name: String? = null
    var sex: String? = null
}
