/*
 * Pairs a section title with its list of setting items; both default to null.
 */
package com.melrinex.app.entity

class PlateSettingItemBean {
    var title: String? = null
    var parameter: List<SettingItemBean>? = null
}
