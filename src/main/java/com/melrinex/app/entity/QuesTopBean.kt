/*
 * Mutable bank header in which the counts and series are held as nullable strings, plus an
 * optional list of banners.
 */
package com.melrinex.app.entity

class QuesTopBean {
    var zcount: String? = null
    var series: String? = null
    var banner: ArrayList<BannerItemBean>? = null
    var qcount: String? = null
    var pcount: String? = null
    var alert: String? = null
}
