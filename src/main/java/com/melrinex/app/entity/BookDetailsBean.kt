/*
 * Wraps a single nullable BookInfoBean in the info property.
 */
package com.melrinex.app.entity

class BookDetailsBean {
    var info: BookInfoBean? = null
}
