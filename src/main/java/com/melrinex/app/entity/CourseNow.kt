package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class CourseNow {
    var CID: String? = null  //	课程编号	String
    var Title: String? = null  //	课程名称	String
    /**
     * Null or empty ChapterLeave and Subject both mean start from the first chapter or section.
     */
    @SerializedName("ChapterLeave")
    var chapterLeave: String? = null  //	课程继续学习的章（分类编号，可能为空，为空的情况下，默认为第一个章）	String
    @SerializedName("Subject")
    var subject: String? = null  //	课程继续学习的节（分类编号，可能为空，为空的情况下，默认为第一个节）	String
    /**
     * Scale holds a 0 to 100 percentage as text and must be parsed first.
     */
    @SerializedName("Scale")
    var scale: String? = null  //	当前进度（0-100的百分比值）	String
    var learnDays: String? = null  //	已学习
    @SerializedName("ButtonText")
    var buttonText: String? = null  //	按钮文字	String
    @SerializedName("ButtonTarget")
    var buttonTarget: String? = null //1是直播，0是课程
    //卡片
    var Tags: String? = null  //已获得的卡片文字，有多个以逗号分隔，没有传空	String
    @SerializedName("TagTotal")
    var tagTotal: String? = null  //总卡片数	String
    @SerializedName("Taged")
    var taged: String? = null  //已获得卡片数	String

    //    私教
    var CCID: String? = null  //私教课程id
    /**
     * CCRID defaults to an empty string rather than null, so empty checks must cover both cases.
     */
    @SerializedName("CCRID")
    var ccrid: String? = ""  //私教课程进度id
}
