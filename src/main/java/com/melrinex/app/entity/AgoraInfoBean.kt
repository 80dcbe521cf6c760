/*
 * Holds the channel name, IntUid, UID and token strings. Gson fills token from the JSON key
 * "Token".
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class AgoraInfoBean {
   var  ChannelName:String?=null
   var  IntUid:String?=null
   @SerializedName("Token")
   var  token:String?=null
   var  UID:String?=null

}
