package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class CommonReplyBean {
    var DRID: String? = null // 回复记录ID
    @SerializedName("Reply")
    var reply: String? = null // 回复内容
    var Status: String? = null // 回复状态(1,已回复 0,未回复)
    @SerializedName("CreateTime")
    var createTime: String? = null // 回复时间
    @SerializedName("NickName")
    var nickName: String? = null // 占卜用户昵称
    @SerializedName("PhotoURL")
    var photoURL: String? = null // 占卜用户头像
    @SerializedName("Sex")
    var sex: String? = null // 占卜用户性别(1,男 0,女)
    @SerializedName("Birth_Address")
    var birth_Address: String? = null // 占卜用户出生地
    var Level: String? = null // 占卜用户的等级
    @SerializedName("Birthday")
    var birthday: String? = null // 占卜用户的出生日期
    var DPName: String? = null // 大师显示名称
    @SerializedName("ByName")
    var byName: String? = null // 大师小名
    var MUID: String? = null // 大师MUID
    var DOID: String? = null // 订单ID
    @SerializedName("Content")
    var content: String? = null // 问题或主帖
    var IsReply: String? = null // 是否可继续回复(1,可以 0,不可以)
    var Flag: String? = null // ①Flag=1-2:主贴 (1)普通占卜/(2)分享转发 ②Flag=3:追问  ③Flag=4:回复
    var Accuracy: String? = null // 回复准确状态(-1暂无评分,0不准,1准确)
    var Manner: String? = null // 对大师的态度评分(1低 2不好 3一般 4不错 5愉快)
    var Respond: String? = null // 占卜速度(1低 2不好 3一般 4不错 5愉快)
    @SerializedName("Tag")
    var tag: String? = null // 测算内容评价回复记录中的标签

    /**
     * Only "1" gives 男; null or any other value gives 女.
     */
    val sexName: String
        get() = if (sex == "1") "男" else "女"
}
