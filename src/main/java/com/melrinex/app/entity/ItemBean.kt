/*
 * All constructor parameters default to null. color holds a color resource id, colorPrimary unless
 * changed, not an ARGB value.
 */
package com.melrinex.app.entity

import com.melrinex.app.R

/**
 * 选择框（ItemSelectDialog）的一项：文字、类型码，以及可选的彩色附注（colorText，颜色 color）；
 * duration 为语音续费选项的时长
 */
class ItemBean(
    var text: String? = null,
    var type: Int? = null,
    var colorText: String? = null
) {
    var color: Int = R.color.colorPrimary
    var duration: String? = null
}
