/*
 * Each call builds a new ClickIntervalUtil and sets its intervalTime to 50 before returning it.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.util.ClickIntervalUtil

/**
 * 点击事件时间间隔
 */
internal object ClickIntervalUtilFactory: () -> ClickIntervalUtil {
    override fun invoke(): ClickIntervalUtil {
        return ClickIntervalUtil().apply {
            intervalTime = 50
        }
    }
}
