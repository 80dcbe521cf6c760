/*
 * data is typed Any, so readers must check its runtime type before casting.
 */
package com.melrinex.app.entity

/**
 * 图片上传的结果：errcode 为 "200" 时 data 为图片地址（或图片尺寸的 json）
 */
class UploadImageBean {
    var errcode: String? = null
    var errmsg: String? = null
    var data: Any? = null
}
