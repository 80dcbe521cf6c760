/*
 * Two nullable strings; either size may be missing.
 */
package com.melrinex.app.entity

/**
 * 上传图片的地址：原图（big）与常规尺寸（ybk）
 */
class ImageSizeBean {
    var big: String? = null
    var ybk: String? = null
}
