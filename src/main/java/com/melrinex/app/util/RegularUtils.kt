package com.melrinex.app.util

/**
 * Contact details in chat and question texts: masks phone numbers and WeChat ids, and tells
 * whether a text carries one (users may not swap contacts with the masters outside the app).
 */
object RegularUtils {
    private val PHONE = Regex("1[3-9]\\d{9}")
    private val WEIXIN = Regex("(?i)(?:微信|vx|wx|weixin|wechat|v信)[:：号\\s]*([a-zA-Z][-_a-zA-Z0-9]{5,19})")

    /** The text with every phone number and WeChat id replaced by asterisks. */
    @JvmStatic
    fun replaceSensitiveStr(str: String?): String? {
        if (str == null) return null
        val noPhone = PHONE.replace(str) { "*".repeat(it.value.length) }
        return WEIXIN.replace(noPhone) { m ->
            val id = m.groups[1]!!
            m.value.substring(0, id.range.first - m.range.first) + "*".repeat(id.value.length)
        }
    }

    /** The text holds a phone number. */
    @JvmStatic
    fun isIllegal(str: String?): Boolean = str != null && PHONE.containsMatchIn(str)

    /** The WeChat id the text gives, or "" when it gives none. */
    @JvmStatic
    fun isIllegal1(str: String?): String = str?.let { WEIXIN.find(it)?.groups?.get(1)?.value } ?: ""
}
