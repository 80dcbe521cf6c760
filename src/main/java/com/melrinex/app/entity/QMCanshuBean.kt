/*
 * Serializable parameter set in which every field is a nullable String except yinpanmode, a
 * nullable Int that defaults to 1. Its type is the one PlatePostBean.qmCanshu holds.
 */
package com.melrinex.app.entity

import java.io.Serializable

class QMCanshuBean : Serializable {
    var address : String ?= null
    var date : String?= null
    var jd : String?= null
    var datetype : String?= null
    var sex : String?= null
    var panmode : String?= null
    var qjumode : String?= null
    var zty : String?= null
    var fpsn : String?= null
    var defaultType : String?= null
    var yinpanmode : Int?= 1
}
