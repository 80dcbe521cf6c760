/*
 * Two nullable strings, the same as a saved setting without show.
 */
package com.melrinex.app.entity

/**
 * 随排盘请求提交的一个设置项：名称与取值
 */
class SaveSettingItemPostBean {
    var name: String? = null
    var value: String? = null
}
