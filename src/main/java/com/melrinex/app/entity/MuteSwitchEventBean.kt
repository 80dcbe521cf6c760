package com.melrinex.app.entity

/**
 * 静音开关事件
 */
class MuteSwitchEventBean(var mute: Boolean?, var isSpeakPhoneOpen: Boolean = true)
