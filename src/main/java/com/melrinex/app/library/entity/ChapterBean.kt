/*
 * Describes one chapter for JSON mapping with Gson and for a multi-item list adapter; annotated
 * fields read capitalized JSON keys, the rest use their property names as keys.
 */
package com.melrinex.app.library.entity

import com.google.gson.annotations.SerializedName

import com.chad.library.adapter.base.entity.MultiItemEntity

data class ChapterBean(

	var AVTime:Int =0,
	var AVTimeSTR:String?=null,
	var AVUrl:String?=null,
	var CCID:String?=null,
	var CCIDPID:Int=0,
	var CID:Int=0,
	var CLRID : String?=null,
	@SerializedName("IsFree")
	var isFree:Int=0,
	@SerializedName("PlayNum")
	var playNum:Int=0,
	@SerializedName("Thumbnail")
	var thumbnail :String?=null,
	var Title:String?=null,
	var Type:Int=0,
	var isStudy:Int=0,
	var Knowledge:List<KnowledgeBean>?=null,
	@SerializedName("EndAVTime")
	var endAVTime:Int=0,
	@SerializedName("StarNum")
	var  starNum:Int =0,
	@SerializedName("Amount")
	var  amount:String?=null,
	var isBuy:Int=0,
	 var  isSelect :Boolean =false,
	var  isLastPosition:Boolean =false,
	var  isLastSection:Boolean =false
       ) : MultiItemEntity {
	/**
	 * Fixed at 2, so every chapter row maps to the same view type in a multi-item adapter.
	 */
	override val itemType: Int get() = 2
}
