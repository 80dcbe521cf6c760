/*
 * Shared size constants. The widths are converted from dp to pixels through SizeUtils once, when
 * the object is first used.
 */
package com.melrinex.app

import com.blankj.utilcode.util.SizeUtils

/**
 * Sizes of voice-message bubbles: a bubble grows from its minimum width to its maximum as the recording nears
 * [maxTime] seconds. One-to-one chat rows use minWidth/maxWidth, group and live-room rows the group widths;
 * [springWidth] is the span a group bubble grows over.
 */
object HxMessageType {
    /** Recording length (seconds) at which a bubble reaches its maximum width. */
    @JvmField
    val maxTime = 60

    @JvmField
    val minWidth = SizeUtils.dp2px(70f)

    @JvmField
    val maxWidth = SizeUtils.dp2px(200f)

    @JvmField
    val groupMinWidth = SizeUtils.dp2px(80f)

    @JvmField
    val groupMaxWidth = SizeUtils.dp2px(180f)

    /**
     * At a density of 1.5 this is 270 - 120 = 150 px, which is 100 dp.
     */
    @JvmField
    val springWidth = groupMaxWidth - groupMinWidth
}
