/*
 * Gson model of a response with a banner, QR code, exam link, questions, skill tags, requirements,
 * a clause link, a status and completion texts, which can also be written to and rebuilt from an
 * Android Parcel. writeToParcel and the Parcel constructor must handle the same six fields in the
 * same order, because Parcel values are read back by position, not by name. CREATOR is what
 * Android uses to rebuild single instances and arrays.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

class MasterComeInBean() : Parcelable {

    /**
     * Banner : {"Image":"images/temp_img4.png","Url":""}
     * Qrcode :
     * ExamUrl :
     * Questions : [{"Title":"1.p1","Answer":"答a1"},{"Title":"2.p2","Answer":"答2"},{"Title":"3.P3","Answer":"答3"}]
     * SkillTag : {"1":"法人代表","2":"经理","3":"供应商","4":"采购商"}
     * SkillTagList : ["法人代表","经理","供应商","采购商"]
     * SkillTagTermList : ["法人代表","经理","供应商","采购商"]
     * Requirement : [{"Title":"必须全部通过","Content":"..."}]
     * ClauseUrl : {"Name":"《大数据-经理人-在线学习-在线答题-申请自由人条约》","Url":""}
     * Status : -1
     * CompleteTitle : 到达认证要求才能申请开通自由人
     * CompletePrompt : 达到认证要求，开始制定你的工作规划，管理好你的经理人，加油赚钱吧~
     */

    var Banner: BannerBean? = null
    @SerializedName("Qrcode")
    var qrcode: String? = null
    @SerializedName("ExamUrl")
    var examUrl: String? = null
    @SerializedName("Questions")
    var questions: List<QuestionsBean>? = null
    /**
     * Keys are the JSON object's own keys, "1" to "4" in the sample; as a HashMap, its iteration
     * order is not tied to those keys.
     */
    @SerializedName("SkillTag")
    var skillTag: HashMap<String, String>? = null
    @SerializedName("Requirement")
    var requirement: List<RequirementBean>? = null
    @SerializedName("ClauseUrl")
    var clauseUrl: ClauseUrlBean? = null
    /**
     * Has no annotation because Gson matches the JSON key Status to the property name itself;
     * Gson's String adapter also accepts a JSON number, so the sample's -1 arrives as "-1".
     */
    var Status: String? = null
    @SerializedName("CompleteTitle")
    var completeTitle: String? = null
    @SerializedName("CompletePrompt")
    var completePrompt: String? = null
    @SerializedName("SkillTagList")
    var skillTagList: List<String>? = null
    @SerializedName("SkillTagTermList")
    var skillTagTermList: List<String>? = null

    class BannerBean {
        /**
         * Image : images/temp_img4.png
         * Url :
         */

        @SerializedName("Image")
        var image: String? = null
        var Url: String? = null
    }

    class QuestionsBean {
        /**
         * Title : 1.p1
         * Answer : 答a1
         */

        var Title: String? = null
        @SerializedName("Answer")
        var answer: String? = null
    }

    class RequirementBean {
        /**
         * Title : 必须全部通过
         * Content :
         */

        var Title: String? = null
        @SerializedName("Content")
        var content: String? = null
    }

    class ClauseUrlBean {
        /**
         * Name : 《大数据-经理人-在线学习-在线答题-申请自由人条约》
         * Url :
         */

        @SerializedName("Name")
        var name: String? = null
        var Url: String? = null
    }

    // Only the fields below are carried through a Parcel
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order here is the read order in the Parcel constructor; swapping two
        // writeString calls would put, say, qrcode into completePrompt.
        parcel.writeString(completePrompt)
        parcel.writeString(qrcode)
        parcel.writeString(examUrl)
        parcel.writeString(Status)
        // writeStringList accepts null and createStringArrayList then returns null, so a null list
        // comes back as null rather than empty.
        parcel.writeStringList(skillTagList)
        parcel.writeStringList(skillTagTermList)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Sets only these six fields; every other property keeps the null it got from the primary
     * constructor.
     */
    constructor(parcel: Parcel) : this() {
        completePrompt = parcel.readString()
        qrcode = parcel.readString()
        examUrl = parcel.readString()
        Status = parcel.readString()
        skillTagList = parcel.createStringArrayList()
        skillTagTermList = parcel.createStringArrayList()
    }

    companion object CREATOR : Parcelable.Creator<MasterComeInBean> {
        override fun createFromParcel(parcel: Parcel): MasterComeInBean {
            return MasterComeInBean(parcel)
        }

        /**
         * Gives size empty slots, so size 3 yields [null, null, null].
         */
        override fun newArray(size: Int): Array<MasterComeInBean?> {
            return arrayOfNulls(size)
        }
    }
}
