/*
 * Holds the fixed emoji list and turns text into a Spannable in which each emoji code is covered
 * by an ImageSpan of its drawable. Matching runs on a plain String copy of the text, once per
 * emoji, and finds every occurrence of that emoji's code. containsKey uses the same list for a
 * yes-or-no check.
 */
package com.melrinex.app.easeui.utils

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import androidx.core.content.ContextCompat
import com.melrinex.app.R
import com.melrinex.app.easeui.domain.EaseEmojicon

/**
 * The emoji set of the chat: text codes such as "[微笑]" in a message are drawn as their pictures.
 */
object EaseSmileUtils {

    /** The emojis, in the order the emoji menu shows them. */
    @JvmStatic
    val emojicons: List<EaseEmojicon> = listOf(
        EaseEmojicon(R.drawable.ease_emoji_01, "[微笑]"),
        EaseEmojicon(R.drawable.ease_emoji_02, "[大笑]"),
        EaseEmojicon(R.drawable.ease_emoji_03, "[流泪]"),
        EaseEmojicon(R.drawable.ease_emoji_04, "[生气]"),
        EaseEmojicon(R.drawable.ease_emoji_05, "[惊讶]"),
        EaseEmojicon(R.drawable.ease_emoji_06, "[害羞]"),
        EaseEmojicon(R.drawable.ease_emoji_07, "[点赞]"),
        EaseEmojicon(R.drawable.ease_emoji_08, "[鼓掌]"),
        EaseEmojicon(R.drawable.ease_emoji_09, "[握手]"),
        EaseEmojicon(R.drawable.ease_emoji_10, "[爱心]"),
        EaseEmojicon(R.drawable.ease_emoji_11, "[玫瑰]"),
        EaseEmojicon(R.drawable.ease_emoji_12, "[太阳]")
    )

    /** The text with every emoji code replaced by its picture, sized to about one line of text. */
    @JvmStatic
    fun getSmiledText(context: Context, text: CharSequence?): Spannable {
        val spannable = SpannableString(text ?: "")
        // Null or empty text returns an empty Spannable at once.
        if (spannable.isEmpty()) return spannable
        // 20 dp in pixels: on a screen with density 3, each picture is 60 by 60 pixels.
        val size = (20 * context.resources.displayMetrics.density).toInt()
        val source = spannable.toString()
        for (emoji in emojicons) {
            val code = emoji.emojiText ?: continue
            var start = source.indexOf(code)
            while (start >= 0) {
                val drawable = ContextCompat.getDrawable(context, emoji.icon)
                // A drawable that cannot be loaded leaves that occurrence as plain text.
                if (drawable != null) {
                    drawable.setBounds(0, 0, size, size)
                    spannable.setSpan(ImageSpan(drawable), start, start + code.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                // The search resumes past the whole code, so "[微笑][微笑]" gets two spans and one
                // stretch of text is never spanned twice by the same code.
                start = source.indexOf(code, start + code.length)
            }
        }
        return spannable
    }

    /** Whether the text holds an emoji code. */
    @JvmStatic
    fun containsKey(text: CharSequence?): Boolean {
        val s = text?.toString() ?: return false
        return emojicons.any { it.emojiText != null && s.contains(it.emojiText!!) }
    }
}
