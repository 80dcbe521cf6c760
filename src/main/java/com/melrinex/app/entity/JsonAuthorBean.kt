/*
 * Plain holder for an author name, dynasty and picture list.
 */
package com.melrinex.app.entity

/**
 * 作者信息
 */
class JsonAuthorBean {
    var author: String? = null
    var dynasty: String? = null
    var pictures: List<PictureItemBean>? = null
}
