package com.melrinex.app

import com.blankj.utilcode.util.SizeUtils

/**
 * 语音消息气泡宽度：随语音时长在最小、最大宽度之间线性变化（像素）。
 */
object HxMessageType {

    //语音最长时长（秒）
    const val maxTime = 60

    //单聊气泡
    val minWidth: Int = SizeUtils.dp2px(80f)
    val maxWidth: Int = SizeUtils.dp2px(200f)

    //群聊气泡
    val groupMinWidth: Int = SizeUtils.dp2px(70f)
    val groupMaxWidth: Int = SizeUtils.dp2px(180f)
    val springWidth: Int = groupMaxWidth - groupMinWidth
}
