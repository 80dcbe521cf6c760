package com.melrinex.app.entity

/**
 * 课程的 主要信息
 */
class TermInfoBean {
    var TermID: String? = null
    var TermName: String? = null
    /**
     * The private setter means only deserialization or this class assigns Master. Outside code can
     * read it but never replace it.
     */
    var Master: MasterItemBean? = null
        private set
    var CreateTime: String? = null
    var Status: String? = null
    var Spell: String? = null
    var ImageURL: String? = null
    var VideoURL: String? = null
    var Name: String? = null
    var TID: String? = null
    var ImgSize: String? = null
    var ViewNum: String? = null
    var CollectNum: String? = null
    var DownloadNum: String? = null
    var MUID: String? = null
    var ButtonText: String? = null
    var IsDownload: String? = null
    var IsCollect: String? = null
}
