package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

/**
 * Serializable so it can be passed whole between screens; every nested bean must stay Serializable
 * too, or serialization fails at runtime.
 */
class OnLineVideoBean : Serializable {
    /**
     * CID : 1
     * MUID : 1
     * Title : 标题
     * Thumbnail : 视频封面
     * PhotoURL : 作者头像
     * BuyNum : 视频参与人数
     * Torder : 更新到第几集
     * CourseNum : 总课程数
     * FansNum : 作者粉丝数
     * Summary : 简介
     * Desc : 业务标题
     * IsPlay : 是否购买或开通会员
     * Price : 开通会员价格
     * COID : 1
     * ShareURL : 分享地址
     * MasterTag : 标签
     * ShareTitle : 分享标题
     * ShareDesc : 分享描述
     * ShareImage : 分享图标
     * status : 0下架 1正常
     * directory : []
     * MTitle : 作者昵称
     * Featured : 畅享会员介绍
     * Resume : 畅享会员简介
     * collegeDesc : 简介
     */

    var CID: String? = null
    var MUID: String? = null
    var Title: String? = null
    /**
     * Counter and flag fields default to "0" rather than null, so they read as zero when the
     * payload omits them.
     */
    var Type: String = "0"
    @SerializedName("Thumbnail")
    var thumbnail: String? = null
    @SerializedName("PhotoURL")
    var photoURL: String? = null
    @SerializedName("BuyNum")
    var buyNum: String = "0"
    /**
     * "0" means still updating; a value above zero gives the episode count in reverse order.
     */
    @SerializedName("Torder")
    var torder: String = "0"//0更新 >0倒序集数
    @SerializedName("CourseNum")
    var courseNum: String = "0"
    @SerializedName("FansNum")
    var fansNum: String = "0"
    @SerializedName("Summary")
    var summary: String? = null
    @SerializedName("Desc")
    var desc: String? = null
    var IsPlay: String = "0"//1已购买 0未购买
    @SerializedName("Price")
    var price: String? = null
    var COID: String? = null
    @SerializedName("ShareURL")
    var shareURL: String? = null
    @SerializedName("ShareTitle")
    var shareTitle: String? = null
    @SerializedName("ShareDesc")
    var shareDesc: String? = null
    @SerializedName("ShareImage")
    var shareImage: String? = null
    var status: String = "0"
    var MTitle: String? = null
    @SerializedName("Featured")
    var featured: String? = null
    @SerializedName("Resume")
    var resume: String? = null
    var collegeDesc: String? = null
    @SerializedName("MasterTag")
    var masterTag: ArrayList<String>? = null
    var directory: ArrayList<DirectoryBean>? = null
    var shortDesc: String = ""
    //视频详情
    var avInfo: AvInfoBean? = null

    @SerializedName("ImagesUrl")
    var imagesUrl: List<String>? = null//	作者图片列表
    @SerializedName("ByName")
    var byName: String? = null//作者名称
    @SerializedName("Balance")
    var balance: String? = null//后台账户余额

    var reviewList: ReviewListBean? = null

    /**
     * Uses the same Type codes as DirectoryBean, but IsFree here uses 3 for VIP, not 4.
     */
    class AvInfoBean : Serializable {
        var KID: String? = null
        var Type: String = "0"//0免费 1会员 2VIP
        var Title: String? = null
        @SerializedName("Content")
        var content: String? = null
        var AVUrl: String? = null
        var AVTime: String = "0"
        @SerializedName("PlayNum")
        var playNum: String = "0"
        @SerializedName("IsFree")
        var isFree: String = "0"//0没购买 1已购买 3VIP
        /**
         * Delegating to super keeps identity equality, so two beans with equal fields are still
         * unequal in sets and list lookups.
         */
        override fun equals(other: Any?): Boolean {
            return super.equals(other)
        }

        override fun hashCode(): Int {
            return super.hashCode()
        }
    }

    class DirectoryBean : Serializable {
        /**
         * KID : 1
         * Title : 课程名字
         * AVTime : 时长
         * Type :
         * IsFree : 1
         */

        var KID: String? = null
        var Type: String = "0"//0免费 1会员 2VIP
        var Title: String? = null
        @SerializedName("Content")
        var content: String? = null
        var AVUrl: String? = null
        var AVTime: String = "0"//总时长
        var ReallyAVTime: String? = null//真实总时长
        @SerializedName("PlayNum")
        var playNum: String = "0"
        /**
         * IsFree also carries a 2 for the current item, separate from the IsCurrent field.
         */
        @SerializedName("IsFree")
        var isFree: String = "0"//0没购买 1购买 2当前 3会员 4vip
        var IsCurrent: String = "0"

        override fun equals(other: Any?): Boolean {
            return super.equals(other)
        }

        override fun hashCode(): Int {
            return super.hashCode()
        }
    }

    class ReviewListBean : Serializable {
        /**
         * count : 2
         * master : 2
         * pages : 1
         * list : [{"NickName":"昵称","PhotoURL":"头像","Reply": "回复内容","Content": "内容","RID": "1","Createtime": "时间"}]
         */

        var count: String = "0"
        var master: String = "0"
        /**
         * pages is an Int while count and master stay Strings, so only pages can be compared
         * numerically without parsing.
         */
        var pages: Int = 0
        var list: List<ListBean>? = null

        override fun equals(other: Any?): Boolean {
            return super.equals(other)
        }

        override fun hashCode(): Int {
            return super.hashCode()
        }

        class ListBean : Serializable {
            /**
             * NickName : 昵称
             * PhotoURL : 头像
             * Reply : 回复内容
             * Content : 内容
             * RID : 1
             * Createtime : 时间
             */

            @SerializedName("NickName")
            var nickName: String? = null
            @SerializedName("PhotoURL")
            var photoURL: String? = null
            @SerializedName("Reply")
            var reply: String? = null
            @SerializedName("Content")
            var content: String? = null
            var RID: String? = null
            var Createtime: String? = null
            override fun equals(other: Any?): Boolean {
                return super.equals(other)
            }

            override fun hashCode(): Int {
                return super.hashCode()
            }
        }
    }
}
