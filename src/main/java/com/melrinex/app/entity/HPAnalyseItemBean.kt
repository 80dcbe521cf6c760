/*
 * Mutable holder of four nullable string fields, each null until assigned.
 */
package com.melrinex.app.entity

class HPAnalyseItemBean {

    var title: String? = null
    var analyse: String? = null
    var content1: String? = null
    var content2: String? = null

}
