/*
 * Holds a user profile read from JSON, where @SerializedName maps capitalized keys onto camel-case
 * properties and unannotated properties match keys by their own names. Every field is nullable and
 * stays null when its key is absent, so numeric values arrive as Strings that callers must parse.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class OInfoBean {
    var UID: String? = null
    var MUID: String? = null
    var DOID: String? = null
    @SerializedName("DOName")
    var doName: String? = null
    var Now_Address: String? = null
    @SerializedName("Birth_Address")
    var birth_Address: String? = null
    var ppURL: String? = null
    @SerializedName("Birthday")
    var birthday: String? = null
    @SerializedName("Sex")
    var sex: String? = null//0无性别 1男 2女
    @SerializedName("SexStr")
    var sexStr: String? = null
    var Status: String? = null//状态（0正常、1冻结、2禁用、3未审核通过）
    @SerializedName("Amount")
    var amount: String? = null//余额

    var DPID: String? = null//公会对应的达人
    @SerializedName("IsOpen")
    var isOpen: String? = null
    @SerializedName("IsVoicecall")
    var isVoicecall: String? = null
    @SerializedName("CreateTime")
    var createTime: String? = null
    var ExpireTime: String? = null

    /**
     * Stays null, not an empty list, when the JSON lacks this key.
     */
    @SerializedName("VoicecallPriceList")
    var voicecallPriceList: ArrayList<VoiceCallPriceBean>? = null

    var OtherAgoraInfo: AgoraInfoBean? = null//好友
    @SerializedName("VoiceDuration")
    var voiceDuration: String? = null//语音陪聊时间（分钟）
    /**
     * Same type as OtherAgoraInfo but filled independently from its own key.
     */
    var CurrentAgoraInfo: AgoraInfoBean? = null//自己

}
