package com.melrinex.app.entity

/**
 * 课程的每一页
 */
class TermItemBean {
    /**
     * Only ID, Name and isCheck can be written from outside. Every other field has a private
     * setter and keeps whatever the payload supplied.
     */
    var ID: String? = null
    var TermID: String? = null
        private set
    var TID: String? = null
        private set
    var Name: String? = null
    var TermName: String? = null
        private set
    var ImageURL: String? = null
        private set
    var ViewNum: String? = null
        private set
    var CollectNum: String? = null
        private set
    var DownloadNum: String? = null
        private set
    var MUID: String? = null
        private set
    var Type: String? = null
        private set
    var Summary: String? = null
        private set
    var Picture: String? = null
        private set
    var ImgSize: String? = null
        private set
    var People: String? = null
        private set
    //用来选中的item  删除课程item  --1.可以选中   0  不可以选中
    var isCheck: Int = 0
}
