package com.melrinex.app.entity

/**
 * All three parts are nullable and may be absent independently.
 */
class QuestionMasterBean {
    var qinfo: QueInfoBean? =null
    var master: MasterItemBean? = null
    var FloatMaster: NewMasterItemBean? = null
}
