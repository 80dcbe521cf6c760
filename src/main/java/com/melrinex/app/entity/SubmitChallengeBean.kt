package com.melrinex.app.entity

/**
 * 提交挑战的本地消息
 */
class SubmitChallengeBean {
  /*ID          integers=false      唯一ID
  TermID      integers=false      课程编号
  Level       integers=false        闯关
  Score       integers=false      本关得分
  Tips        strings=false         描述
  CorrectRate integers=false      正确率
  WrongRate   integers=false      错误率
  TimeLength  integers=false      答题时长(分钟)
  Clearance   integers=false      是否已通关，1.通过，2.失败
  AnswerTotal integers=false      答题总数
  AnswerWrong integers=false      错误总数
  UpdateTime  times=false         更新时间*/
  var TermID: String? = null
  /**
   * Every field is a String even where the field list says integers, so convert before doing any
   * arithmetic or comparison.
   */
  var Level: String? = null
  var Score: String? = null
  var Tips: String? = null
  var CorrectRate: String? = null
  var WrongRate: String? = null
  var TimeLength: String? = null
  /**
   * Holds "1" for passed and "2" for failed. Compare it as text, not as a number.
   */
  var Clearance: String? = null
  var AnswerTotal: String? = null
  var AnswerWrong: String? = null
  var UpdateTime: String? = null

  /**
   * Carries the earlier course information alongside the result being submitted.
   */
  var courseList: CourseListBean? = null//之前的课程信息

}
