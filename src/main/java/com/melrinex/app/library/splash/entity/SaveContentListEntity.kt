package com.melrinex.app.library.splash.entity

/**
 * ZCID and CSCID are Strings here, unlike Qinfo's Int ZCID, so values don't compare directly.
 */
data class SaveContentListEntity(var CSCID: String?,
                                 var CreateTime: String?,
                                 var UID: String?,
                                 var ZCID: String?)
