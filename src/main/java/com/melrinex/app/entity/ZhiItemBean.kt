/*
 * Plain holder of four nullable strings, each null until assigned.
 */
package com.melrinex.app.entity

class ZhiItemBean {
    var zf: String? = null
    var zfg: String? = null
    var zs: String? = null
    var zsg: String? = null
}
