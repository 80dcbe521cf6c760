/*
 * Groups two pillar strings with a nullable list of EightBirthdayItemBean candidate entries.
 */
package com.melrinex.app.entity

class EightBirthdayResultBean {
    var hgz: String? = null //时柱
    var mgz: String? = null //月柱
    var maytime: MutableList<EightBirthdayItemBean>? = null
}
