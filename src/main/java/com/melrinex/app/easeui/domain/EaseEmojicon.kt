/*
 * All three fields are mutable, and type is NORMAL unless BIG_EXPRESSION is passed.
 */
package com.melrinex.app.easeui.domain

/**
 * One emoji of the emoji menu: the text code it stands for in a message and the picture shown for it.
 */
class EaseEmojicon(var icon: Int, var emojiText: String?, var type: Type = Type.NORMAL) {
    enum class Type { NORMAL, BIG_EXPRESSION }
}
