/*
 * Plain answer record with nullable string ids; finally starts at 0.
 */
package com.melrinex.app.library.splash.entity

/**
 * 一道题的作答：题目内容 id、所选选项 id、内容类型，finally 为是否最后一题
 */
class SaveAnswerEntity {
    var contentID: String? = null
    var contentOptionID: String? = null
    var contentType: String? = null
    var finally: Int = 0
}
