/*
 * Two parallel sets of five nullable strings, suffixed 1 and 2; Serializable, so instances can
 * pass through Java object serialization.
 */
package com.melrinex.app.entity

import java.io.Serializable

class HPPostBean : Serializable {

    var name1: String? = null
    var usex1: String? = null
    var birthtime1: String? = null
    var sizhu1: String? = null
    var prejie1: String? = null

    var name2: String? = null
    var usex2: String? = null
    var birthtime2: String? = null
    var sizhu2: String? = null
    var prejie2: String? = null
}
