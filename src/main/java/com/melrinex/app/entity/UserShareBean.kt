/*
 * Single nullable path, null until set.
 */
package com.melrinex.app.entity

/**
 * 分销分享信息：分享页路径
 */
class UserShareBean {
    var path: String? = null
}
