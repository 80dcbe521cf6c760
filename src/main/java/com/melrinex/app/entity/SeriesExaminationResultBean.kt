/*
 * Pairs an examination's summary info with its list of question items.
 */
package com.melrinex.app.entity

class SeriesExaminationResultBean {
    var info: SeriesExaminationInfoBean? = null
    var list: List<SeriesExaminationItemBean>? = null
}
