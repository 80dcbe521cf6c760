/*
 * id is a non-null Int that defaults to 0; name stays nullable.
 */
package com.melrinex.app.entity

/**
 * 命盘分组：分组 id 与名称
 */
class KindItemBean {
    var id: Int = 0
    var name: String? = null
}
