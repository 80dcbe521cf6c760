/*
 * Same glstr, nlstr and sizhu fields HomeBannerItemBean carries, standing alone.
 */
package com.melrinex.app.entity

class HomeSZBean {
    var glstr: String? = null
    var nlstr: String? = null
    var sizhu: List<String>? = null
}
