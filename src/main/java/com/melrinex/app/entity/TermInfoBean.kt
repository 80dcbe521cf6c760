/*
 * Holds a course's header data parsed by Gson, including the nested master profile.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

/**
 * 课程的 主要信息
 */
class TermInfoBean {
    @SerializedName("TermID")
    var termID: String? = null
    @SerializedName("TermName")
    var termName: String? = null
    /**
     * Gson parses this JSON object into a MasterItemBean through reflection.
     */
    @SerializedName("Master")
    var master: MasterItemBean? = null
        /**
         * Code outside this class cannot assign master, but Gson writes the backing field
         * directly, so deserialization still fills it.
         */
        private set
    @SerializedName("CreateTime")
    var createTime: String? = null
    /**
     * Unannotated, so it binds to the JSON key Status with a capital S.
     */
    var Status: String? = null
    @SerializedName("Spell")
    var spell: String? = null
    @SerializedName("ImageURL")
    var imageURL: String? = null
    @SerializedName("VideoURL")
    var videoURL: String? = null
    @SerializedName("Name")
    var name: String? = null
    var TID: String? = null
    @SerializedName("ImgSize")
    var imgSize: String? = null
    @SerializedName("ViewNum")
    var viewNum: String? = null
    @SerializedName("CollectNum")
    var collectNum: String? = null
    var DownloadNum: String? = null
    var MUID: String? = null
    @SerializedName("ButtonText")
    var buttonText: String? = null
    @SerializedName("IsDownload")
    var isDownload: String? = null
    @SerializedName("IsCollect")
    var isCollect: String? = null
}
