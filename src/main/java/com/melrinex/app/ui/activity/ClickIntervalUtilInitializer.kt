/*
 * Builds a new ClickIntervalUtil with intervalTime set to 50 on every invocation.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.util.ClickIntervalUtil

internal object ClickIntervalUtilInitializer : () -> ClickIntervalUtil {
    override fun invoke(): ClickIntervalUtil = com.melrinex.app.util.ClickIntervalUtil().apply {
        intervalTime = 50
    }
}
