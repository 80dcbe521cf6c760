/*
 * Every field, counts and scores included, is a nullable string, so comparisons or arithmetic need
 * parsing first.
 */
package com.melrinex.app.entity

/**
 * 题库的一关：名称、图标、级别与难度，参与人数与通过分数；status 为 "0" 时未开放，clearance 为 "1" 时已通关
 */
class QuesLevelBean {
    var name: String? = null
    var icon: String? = null
    var level: String? = null
    var difficulty: String? = null
    var participant: String? = null
    var score: String? = null
    var clearance: String? = null
    var status: String? = null
}
