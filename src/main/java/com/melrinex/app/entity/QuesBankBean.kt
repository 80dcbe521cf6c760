/*
 * Immutable question-bank payload that pairs an alert text, a header config and a list of levels.
 */
package com.melrinex.app.entity

data class QuesBankBean(val alert: String, val config: QuesTopBean, val list: List<QuesLevelBean>)
