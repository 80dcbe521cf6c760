/*
 * Two nullable strings; time holds the year as text.
 */
package com.melrinex.app.entity

/**
 * 备注中的一件大事：年份与说明
 */
class TimeEvent {
    var time: String? = null
    var text: String? = null
}
