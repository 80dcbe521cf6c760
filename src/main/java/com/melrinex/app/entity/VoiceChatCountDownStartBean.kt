/*
 * Countdown-start event carrying its nullable time string.
 */
package com.melrinex.app.entity

//倒计时开始
class VoiceChatCountDownStartBean(time: String?) {
    var time: String? = time
}
