/*
 * Three nullable strings; show is text, not a Boolean.
 */
package com.melrinex.app.entity

/**
 * 保存在本地（并随排盘请求提交）的一个设置选项：名称、取值与是否选中
 */
class SaveSettingItemBean {
    var name: String? = null
    var value: String? = null
    var show: String? = null
}
