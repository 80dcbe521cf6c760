package com.melrinex.app.entity

import java.util.ArrayList

/**
 * Every field is a nullable String, so numeric codes such as Sex and Status must be parsed by
 * callers, and a missing field stays null.
 */
class OInfoBean {
    var UID: String? = null
    var MUID: String? = null
    var DOID: String? = null
    var DOName: String? = null
    var Now_Address: String? = null
    var Birth_Address: String? = null
    var ppURL: String? = null
    var Birthday: String? = null
    var Sex: String? = null//0无性别 1男 2女
    var SexStr: String? = null
    var Status: String? = null//状态（0正常、1冻结、2禁用、3未审核通过）
    var Amount: String? = null//余额

    var DPID: String? = null//公会对应的达人
    var IsOpen: String? = null
    var IsVoicecall: String? = null
    var CreateTime: String? = null
    var ExpireTime: String? = null

    var VoicecallPriceList: ArrayList<VoiceCallPriceBean>? = null

    var OtherAgoraInfo: AgoraInfoBean? = null//好友
    var VoiceDuration: String? = null//语音陪聊时间（分钟）
    var CurrentAgoraInfo: AgoraInfoBean? = null//自己

}
