package com.melrinex.app.entity

/**
 * Every field is a nullable String or list that defaults to null, so a missing key stays null
 * rather than empty.
 */
class TopicInfoBean {
    /**
     * Field names keep their capitalised form, so renaming one can stop it matching its key.
     */
    var AppendReply: String? = null
    var Alert: String? = null
    var Material: String? = null
    var ButtonText: String? = null
    var MUID: String? = null
    var LookCount: String? = null
    /**
     * Message, Tags and BigImages are mutable lists that stay null when absent, not empty lists.
     */
    var Message: MutableList<MessageInfo>? = null
    var Apitips: String? = null
    var orderID: String? = null
    var TRID: String? = null
    var LookPrice: String? = null
    var TermID: String? = null
    var Target: String? = null
    var DisCount: String? = null
    var AppendTime: String? = null
    var Amount: String? = null
    var ReplyTime: String? = null
    var CreateTime: String? = null
    var CollectCount: String? = null
    var ReplyContent: String? = null
    var LikeCount: String? = null
    var Tags: MutableList<TagsItemBean>? = null
    var Hidden: String? = null
    var TermName: String? = null
    var Content: String? = null
    var Status: String? = null
    var AudioTime: String? = null
    var IsCollect: String? = null
    var MasterPhoto: String? = null
    var ByName: String? = null
    var ppURL: String? = null
    var IsOpen: String? = null
    var BigImages: MutableList<String>? = null
    var Thumbnail: String? = null
    var IsAppend: String? = null
    var NickName: String? = null
    var IsFree: String? = null
    var PhotoURL: String? = null
    var UID: String? = null
    var ContentTime: String? = null
}
