/*
 * Holds one page of a course; most properties have private setters, so outside this class only
 * reflection, such as Gson writing the backing fields, can fill them.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

/**
 * 课程的每一页
 */
class TermItemBean {
    /**
     * ID and name, together with isCheck, are the only properties that code elsewhere can
     * reassign.
     */
    var ID: String? = null
    @SerializedName("TermID")
    var termID: String? = null
        private set
    var TID: String? = null
        private set
    @SerializedName("Name")
    var name: String? = null
    @SerializedName("TermName")
    var termName: String? = null
        private set
    @SerializedName("ImageURL")
    var imageURL: String? = null
        private set
    @SerializedName("ViewNum")
    var viewNum: String? = null
        private set
    @SerializedName("CollectNum")
    var collectNum: String? = null
        private set
    var DownloadNum: String? = null
        private set
    var MUID: String? = null
        private set
    /**
     * Unannotated, so Gson matches the key Type exactly, capital T included.
     */
    var Type: String? = null
        private set
    @SerializedName("Summary")
    var summary: String? = null
        private set
    @SerializedName("Picture")
    var picture: String? = null
        private set
    @SerializedName("ImgSize")
    var imgSize: String? = null
        private set
    @SerializedName("People")
    var people: String? = null
        private set
    //用来选中的item  删除课程item  --1.可以选中   0  不可以选中
    var isCheck: Int = 0
}
