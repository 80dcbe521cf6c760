package com.melrinex.app.entity

/**
 * IsCollect is a nullable String, and Tags may be null rather than empty.
 */
class QueInfoBean {
    var IsCollect: String?= null
    var Tags: List<TagsItemBean>?= null
}
