/*
 * width and height are strings, so sizing needs parsing and must allow for null.
 */
package com.melrinex.app.entity

/**
 * 图片：地址与宽高
 */
class PictureItemBean {
    var url: String? = null
    var width: String? = null
    var height: String? = null
}
