package com.melrinex.app.entity

/**
 * Each switch is a nullable String, so null means the value was not supplied.
 */
class MasterSetBean {
    // 是否开启预约
    var IsOrder:String? = null
    // 是否开启面聊
    var IsMeet:String? = null
    // 是否开启忙碌
    var IsBusy:String? = null
}
