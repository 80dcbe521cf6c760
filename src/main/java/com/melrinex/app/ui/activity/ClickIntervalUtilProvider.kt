/*
 * Supplies a new ClickIntervalUtil with intervalTime set to 50 on each call.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.util.ClickIntervalUtil

private object ClickIntervalUtilProvider :  () -> ClickIntervalUtil {
    override fun invoke() = ClickIntervalUtil().apply {
        intervalTime = 50
    }
}
