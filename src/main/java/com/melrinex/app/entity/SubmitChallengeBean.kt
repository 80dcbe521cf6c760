package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

/**
 * 提交挑战的本地消息
 */
class SubmitChallengeBean {
  /*ID          integers=false      唯一ID
  termID      integers=false      课程编号
  Level       integers=false        闯关
  score       integers=false      本关得分
  tips        strings=false         描述
  correctRate integers=false      正确率
  wrongRate   integers=false      错误率
  timeLength  integers=false      答题时长(分钟)
  clearance   integers=false      是否已通关，1.通过，2.失败
  answerTotal integers=false      答题总数
  answerWrong integers=false      错误总数
  updateTime  times=false         更新时间*/
  @SerializedName("TermID")
  var termID: String? = null
  /**
   * Every field is a String even where the field list says integers, so convert before doing any
   * arithmetic or comparison.
   */
  var Level: String? = null
  @SerializedName("Score")
  var score: String? = null
  @SerializedName("Tips")
  var tips: String? = null
  @SerializedName("CorrectRate")
  var correctRate: String? = null
  @SerializedName("WrongRate")
  var wrongRate: String? = null
  @SerializedName("TimeLength")
  var timeLength: String? = null
  /**
   * Holds "1" for passed and "2" for failed. Compare it as text, not as a number.
   */
  @SerializedName("Clearance")
  var clearance: String? = null
  @SerializedName("AnswerTotal")
  var answerTotal: String? = null
  @SerializedName("AnswerWrong")
  var answerWrong: String? = null
  @SerializedName("UpdateTime")
  var updateTime: String? = null

  /**
   * Carries the earlier course information alongside the result being submitted.
   */
  var courseList: CourseListBean? = null//之前的课程信息

}
