package com.melrinex.app.entity

/**
 * Counts and rates are held as strings, so callers must parse them before any arithmetic.
 */
class QuestionChallengeBean {
    var IsVip: String? = null
    var Summary: String? = null
    var Icon: String? = null
    var Tips: String? = null
    var Score: String? = null
    var AnswerWrong: String? = null
    var QuestionTotal: String? = null
    var Enable: String? = null
    var CorrectRate: String? = null
    var Alert: String? = null
    var WrongRate: String? = null
    var AnswerTotal: String? = null
    var courseList: CourseListExaminationBean? = null
}
