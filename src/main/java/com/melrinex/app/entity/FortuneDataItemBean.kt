/*
 * Groups two optional lists, of FortuneDyItemBean and FortuneLnItemBean entries.
 */
package com.melrinex.app.entity

class FortuneDataItemBean {
    var dyList: List<FortuneDyItemBean>? = null
    var lyList: List<FortuneLnItemBean>? = null
}
