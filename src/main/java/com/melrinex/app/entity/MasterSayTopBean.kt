package com.melrinex.app.entity

import com.melrinex.app.library.pay.entity.CouponItemBean

/**
 * Money fields such as Amount, Balance and Credit are Strings and may be null. The lists and the
 * master object are null when absent, not empty.
 */
class MasterSayTopBean {
    var TID:String? = null
    var Title:String? = null
    var Description:String? = null
    var Subject:String? = null
    var CID:String? = null
    var LinkURL:String? = null
    var ShareDesc:String? = null
    var ShareURL:String? = null
    var ChatList:List<ChatGroupItemBean>?=null
    var orderID:String? = null
    var NeedPay:String? = null
    var ShareTitle:String? = null
    var ShareImage:String? = null
    var Amount:String? = null
    var master:MasterItemBean? = null
    var CIDName:String? = null
    var FileType:String? = null
    var Balance:String? = null
    var CasePan:String? = null
    var BigImages:List<String>?=null
    var CouponList:List<CouponItemBean>?=null
    var Credit:String? = null
    var Alert:String? = null
    var GroupID:String? = null
}
