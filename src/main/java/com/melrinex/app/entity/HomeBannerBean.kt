/*
 * Two nullable strings, null until set, with no validation of the link.
 */
package com.melrinex.app.entity

/**
 * 首页轮播图一项：图片与链接
 */
class HomeBannerBean {
    var img: String? = null
    var url: String? = null
}
