/*
 * Describes one answer choice of a question, with its display settings and its selection state.
 */
package com.melrinex.app.library.entity

data class Option(
    var mainColor: String? = null,
    var mainFontSize: String? = null,//题目字体（大小写）
    var mainTitle: String? = null,
    var mainType: String? = null,//题目类型：“text”是文字，“image”是图片
    var prompt: String? = null,
    var subTitle: String? = null,
    var optionID: String? = null,//选项ID，作答时随答案提交
    var order: String? = null,//选项序号，与题目的正确答案序号比对
    var isRight:Boolean? = false,//是否是正确的选项（只有正确的选项结果为true）
    var isSelect:Boolean? = false,//是否被点击选中（是否被选中）
    var isMatched:Int  = 0,//是否匹配正确，匹配正确为0，匹配错误为1，未匹配为2
    var isEnable:Boolean? = true//是否可以点击
)
