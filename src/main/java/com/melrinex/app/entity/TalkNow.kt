/*
 * Holds one answer-room entry parsed by Gson, including its title, button label and target, and
 * its head counts, each as nullable text.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

/**
 * 与专业解答员的对话
 */
class TalkNow {
    /*TID":"7",
    "TSID":"5",
    "Title":"解答直播房间1",
    "Subject":"车辆行驶系统",
    "GroupID":"group_231425911787520",
    "StartTime":"7/1/1367/27-09:00",
    "Alert":"atest",
    "ButtonText":"进入直播间",
    "ButtonTarget":"1",
    "Scale":"1",
    "People":15,
    "MaxPeople":"3333",
    "EbookNum":0,
    "CaseNum":0,
    "IsShow":1*/

    var TID: String? = null
    @SerializedName("TSID")
    var tsid: String? = null
    var Title: String? = null
    @SerializedName("Subject")
    var subject: String? = null
    @SerializedName("GroupID")
    var groupID: String? = null
    @SerializedName("StartTime")
    var startTime: String? = null
    @SerializedName("Alert")
    var alert: String? = null
    @SerializedName("ButtonText")
    var buttonText: String? = null
    /**
     * Kept as text, like the sample's "1", so any branching on it compares strings.
     */
    @SerializedName("ButtonTarget")
    var buttonTarget: String? = null
    /**
     * MasterPhoto is absent from the sample above, so this stays null when the server omits it.
     */
    @SerializedName("MasterPhoto")
    var masterPhoto: String? = null
    @SerializedName("Scale")
    var scale: String? = null
    /**
     * The sample shows People as a bare number; Gson's String adapter reads it as its text, so 15
     * arrives as "15".
     */
    @SerializedName("People")
    var people: String? = null
    @SerializedName("MaxPeople")
    var maxPeople: String? = null
    @SerializedName("EbookNum")
    var ebookNum: String? = null
    @SerializedName("CaseNum")
    var caseNum: String? = null
    @SerializedName("IsShow")
    var isShow: String? = null
}
