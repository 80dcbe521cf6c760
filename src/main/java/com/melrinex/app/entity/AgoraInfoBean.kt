package com.melrinex.app.entity

/**
 * All four fields are nullable strings, null until assigned.
 */
class AgoraInfoBean {
   var  ChannelName:String?=null
   var  IntUid:String?=null
   var  Token:String?=null
   var  UID:String?=null

}
