/*
 * Three nullable strings; path and img are separate fields, and either may be null.
 */
package com.melrinex.app.entity

/**
 * 轮播图一项：图片（path 或 img）与点击打开的链接
 */
class BannerItemBean {
    var path: String? = null
    var img: String? = null
    var url: String? = null
}
