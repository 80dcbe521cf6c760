/*
 * Fills a name label and an avatar image for a user, using the passed HXUser or else one looked up
 * by uid. Other names load their avatar through fullImageUrl only when the result passes
 * isValidURL; otherwise a default image is set.
 */
package com.melrinex.app.db

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import com.melrinex.app.R
import com.melrinex.app.ext.fullImageUrl
import com.melrinex.app.ext.loadAvatar
import com.melrinex.app.ext.loginEM

import java.util.regex.Pattern

class HxUserUtils {

    /**
     * Expects a scheme, then a dotted host ending in 2 to 6 letters, localhost or a four-part
     * dotted number, then an optional port and path; isValidURL requires the whole string to
     * match.
     */
    private val URL_PATTERN =
        "^(https?|http?)://(?:(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}|localhost|\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3})(?::\\d+)?(?:/[^\\s]*)?$"

    val urlPatternRegex: Pattern = Pattern.compile(URL_PATTERN)
    companion object {

        // Lazily created shared instance; Kotlin's default lazy is synchronized.
        val instance: HxUserUtils by lazy {
            HxUserUtils()
        }
    }
    fun setUserNameAvatar(
        mContext: Context?,
        uid: String?,
        textName: TextView?,
        ivAvatar: ImageView?,
        user: HXUser? = null
    ) {
        try {
            var hxUser=user?: findHxUserFirstData(uid)
            // An unknown user clears the label, while a known user with an empty name leaves the
            // label's current text unchanged.
            if (hxUser == null) {
                textName?.text = ""
            } else {
                if (!TextUtils.isEmpty(hxUser.name)) {
                    textName?.text = hxUser.name
                }
            }
            // System messages and the human support account use fixed avatars
            if ("系统消息" == hxUser?.name) {
                ivAvatar?.setImageResource(R.drawable.icon_logo)
            } else if ("人工客服" == hxUser?.name) {
                ivAvatar?.setImageResource(R.mipmap.img_rgkf)
            } else {
                try {
                    val avatarPath = hxUser?.avatar?.fullImageUrl()
                    if (hxUser != null && avatarPath != null && isValidURL(avatarPath!!)) {
                        ivAvatar?.loadAvatar(hxUser.avatar?.fullImageUrl())
                    } else {
                        ivAvatar?.setImageResource(R.drawable.ic_default_avatar)
                    }
                } catch (e: Exception) {
                    loginEM {
                        e.message
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    fun isValidURL(urlStr: String): Boolean {
        val matcher = urlPatternRegex.matcher(urlStr)
        return matcher.matches()
    }
}
