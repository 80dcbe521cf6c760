/*
 * Groups a series home page's categories, series entries and banner items.
 */
package com.melrinex.app.entity

class SeriesHomeBean {
    var cate: List<SeriesCateItemBean>? = null
    var list: List<SeriesItemBean>? = null
    var banner: ArrayList<BannerItemBean>? = null
}
