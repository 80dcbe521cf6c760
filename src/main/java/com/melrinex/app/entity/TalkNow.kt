package com.melrinex.app.entity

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
    var TSID: String? = null
    var Title: String? = null
    var Subject: String? = null
    var GroupID: String? = null
    var StartTime: String? = null
    var Alert: String? = null
    var ButtonText: String? = null
    /**
     * ButtonTarget decides where the button leads and is kept as text.
     */
    var ButtonTarget: String? = null
    var MasterPhoto: String? = null
    var Scale: String? = null
    /**
     * The sample sends People as a number, but it is stored as a String here. Parse it before
     * comparing it with MaxPeople.
     */
    var People: String? = null
    var MaxPeople: String? = null
    var EbookNum: String? = null
    var CaseNum: String? = null
    var IsShow: String? = null
}
