/*
 * Holds app-wide settings returned by the server, which Gson parses into this class and its nested
 * beans: banners, channel choices, a home advert and a site-function entry. Every scalar value,
 * flags and counts included, is kept as nullable text, so callers compare strings such as "1"
 * rather than numbers.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * 系统信息
 */
class SystemInfoBean {
    /**
     * Unannotated fields like this one bind to the JSON key spelled exactly as the property name,
     * case included.
     */
    var wxkfURL: String? = null
    var wxqyID: String? = null
    @SerializedName("DownloadURL")
    var downloadURL: String? = null
    @SerializedName("Version")
    var version: String? = null
    var Version_IOS: String? = null
    @SerializedName("UpgradeMSG")
    var upgradeMSG: String? = null
    var AddCredit: String? = null
    @SerializedName("Alert")
    var alert: String? = null
    @SerializedName("Device")
    var device: String? = null
    @SerializedName("NeedTask")
    var needTask: String? = null
    var NeedRead: String? = null
    var OpenURL: String? = null
    @SerializedName("OpenImage")
    var openImage: String? = null
    @SerializedName("IsOrder")
    var isOrder: String? = null
    var IsOrderMsg: String? = null
    @SerializedName("ShareImage")
    var shareImage: String? = null
    @SerializedName("ShareDesc")
    var shareDesc: String? = null
    var TotalCredit: String? = null
    @SerializedName("ShareTitle")
    var shareTitle: String? = null
    @SerializedName("ShareURL")
    var shareURL: String? = null
    var ppURL: String? = null
    var Service: String? = null
    var androidOpen: String? = null
    /**
     * Gson fills this as an ArrayList of BannerBean, and it stays null when the key is absent.
     */
    var Banner: ArrayList<BannerBean>? = null
    @SerializedName("UserSelectQudao")
    var userSelectQudao: ArrayList<UserSelectQudaoBean>? = null
    @SerializedName("ForceUpdateAndroid")
    var forceUpdateAndroid: String? = null
    var open: String? = null//报告是否开启新的学科测评功能，比如是开启的血型。1则开启
    var xuetangMenu: XueTangBean? = null//学瑭官网功能地址
    @SerializedName("HomeAdvert")
    var homeAdvert: HomeAdvertBean? = null//首页广告

    class UserSelectQudaoBean {
        var name: String? = null
        var value: String? = null
    }

    class BannerBean {
        var Url: String? = null
        var ID: String? = null
        var Path: String? = null

        /**
         * Delegates to Any.equals, so two banners are equal only when they are the same object,
         * even if Url, ID and Path all match.
         */
        override fun equals(other: Any?): Boolean {
            return super.equals(other)
        }

        /**
         * Identity hash, consistent with the identity equals above.
         */
        override fun hashCode(): Int {
            return super.hashCode()
        }
    }

    /**
     * 首页广告
     */
    class HomeAdvertBean {
        var Path: String? = null
        var Url: String? = null
        @SerializedName("Size")
        var size: String? = null
    }

    /**
     * 学瑭官网功能地址
     */
    class XueTangBean {
        var name: String? = null
        var cid: String? = null
        var url: String? = null
    }
}
