/*
 * Turns maps and Gson JSON objects into OkHttp request bodies, and normalises short strings: URLs,
 * pipe- or dash-separated codes, numbers, times and phone numbers. It also maps code strings to
 * colours or drawable resources. The MyTextView extensions read the same encodings ("colour|text"
 * pairs and "text-marker" strings) and set text, colour, size and rounded outlined backgrounds.
 * setZWTxt hands its text part to setTextAndColorAndSize and its marker character to
 * setZMTextAndColor. The functions hold no shared state, so they can be called in any order.
 */
package com.melrinex.app.ext

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.RegexUtils
import com.google.gson.JsonObject
import com.melrinex.app.R
import com.melrinex.app.view.MyTextView
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 把提交的参数转为RequestBody，实现json类型提交
 */
fun Map<String, String>.toReqBody(): RequestBody {
    return GsonUtils.toJson(this).toRequestBody(
        "application/json; charset=utf-8".toMediaTypeOrNull()
    )
}

/**
 * Same as toReqBody, but values of any type are serialised by Gson according to their own
 * structure, so numbers and nested objects are not forced into strings.
 */
fun Map<String, Any?>.toReqBodyAny(): RequestBody {
    return GsonUtils.toJson(this).toRequestBody(
        "application/json; charset=utf-8".toMediaTypeOrNull()
    )
}

/**
 * The media type carries no charset, so OkHttp encodes the string as UTF-8 and adds that charset
 * to the content type itself.
 */
fun JsonObject.toReqBody(): RequestBody {
    return GsonUtils.toJson(this).toRequestBody(
        "application/json".toMediaTypeOrNull()
    )
}

/**
 * Serialises the map as JSON text and labels it with the multipart content type given here.
 */
fun Map<String, String>.toPhotoReqBody(): RequestBody {
    return GsonUtils.toJson(this).toRequestBody(
        "multipart/form-data; charset=utf-8".toMediaTypeOrNull()
    )
}

/**
 * 完整的url图片链接
 */
fun String.fullImageUrl(): String {
    // Any string containing "http" anywhere is returned untouched. Otherwise the fixed host is
    // prefixed with no separator, so relative paths need their own leading slash.
    return if (this.contains("http")) {
        this
    } else {
        "https://www.images.example$this"
    }
}

/**
 * The extension above compiles to a static method with the same JVM signature,
 * fullImageUrl(String). The distinct JVM name avoids that clash.
 */
@JvmName("fullImageUrlOf")
fun fullImageUrl(url: String): String = url.fullImageUrl()

/**
 * Takes one UTF-16 unit, so a character outside the basic plane would be split.
 */
fun String?.firstChar(): String {
    if (TextUtils.isEmpty(this)) {
        return ""
    }
    return this!!.substring(0, 1)
}

/**
 * Returns only the segment between the first and second "|", e.g. "a|b|c" gives "b". Without a
 * pipe the whole string is returned.
 */
fun String.lastString(): String {
    if (TextUtils.isEmpty(this)) {
        return ""
    }
    return if (this.contains("|")) {
        val split = this.split("|")
        split[1]
    } else {
        this
    }
}

/**
 * Takes the segment after the first "|", e.g. "x|#123456" gives "#123456". Empty input or no pipe
 * gives black.
 */
fun String.lastColor(): String {
    if (TextUtils.isEmpty(this)) {
        return "#000000"
    }
    return if (this.contains("|")) {
        val split = this.split("|")
        split[1]
    } else {
        "#000000"
    }
}

/**
 * Returns "" for null, empty or one-character input instead of throwing.
 */
fun String?.secondChar(): String {
    if (TextUtils.isEmpty(this)) {
        return ""
    }
    if (this!!.length < 2) {
        return ""
    }
    return this.substring(1, 2)
}

fun String.toCustomInt(): Int {
    return if (TextUtils.isEmpty(this)) {
        -1
    } else {
        // Only the exact strings "0" to "6" map. "7", " 1" and "-1" all give -1.
        when (this) {
            "0" -> 0
            "1" -> 1
            "2" -> 2
            "3" -> 3
            "4" -> 4
            "5" -> 5
            "6" -> 6
            else -> -1
        }
    }
}

/**
 * 根据祭解大义图标的样式
 */
fun String.transToImgRes(): Int {
    // Any unlisted code falls back to the icon_hp_arrow_ping image.
    return when (this) {
        "zuo" -> R.mipmap.icon_hp_arrow_right
        "you" -> R.mipmap.icon_hp_arrow_left
        "shang" -> R.mipmap.icon_hp_arrow_up
        "xia" -> R.mipmap.icon_hp_arrow_down
        "shu" -> R.mipmap.icon_hp_arrow_shu
        else -> R.mipmap.icon_hp_arrow_ping
    }
}

/**
 * Needs exactly three dash-separated parts, and the middle part picks the colour. "a-3-b" gives
 * blue, "a-3" or "a-3-b-c" gives black, and "a-9-b" gives green.
 */
fun String.lineColor(): String {
    if (this.contains("-")) {
        val temp = this.split("-")
        if (temp.size == 3) {
            when (temp[1]) {
                "1" -> return "#008000"//绿色
                "2" -> return "#822DC6"//紫色
                "3" -> return "#0B79E8"//蓝色
                "4" -> return "#FF0000"//红色
                else -> return "#008000"
            }
        }
    }
    return "#000000"//黑色
}

fun String.toColor(): String {
    // Accepts a colour name or its hex form and returns hex. Matching is case-sensitive, so
    // "#ff0000" falls to the default "#3a5791".
    return when (this) {
        "#3a5791" -> "#3a5791"

        "purple", "#800080" -> "#800080"

        "red", "#FF0000" -> "#FF0000"

        "black", "#000000" -> "#000000"

        "gray", "#808080" -> "#808080"

        else -> "#3a5791"
    }
}

fun String.wxTranslate(): Int {
    return if (TextUtils.isEmpty(this)) {
        0
    } else {
        // Names are matched case-sensitively. Empty or unknown input gives 0.
        when (this) {
            "Green" -> 2
            "Orange" -> 1
            "Red" -> 4
            "Blue" -> 3
            else -> 0
        }
    }
}


fun String.fullArticleUrl(): String {
    // The receiver is inserted as the nid value without URL encoding.
    return "http://www.articles.example/index.php?m=ZTM&c=Index&a=newsShow&nid=$this"
}

/**
 * Splits on single spaces and keeps the date part plus hours and minutes, joined by two spaces.
 * For example, "d 12:34:56" gives "d  12:34". A double space makes temp[1] empty, so only temp[0]
 * is returned.
 */
fun String.shareTimeFormat(): String {
    val temp = this.split(" ")
    return if (temp.isNotEmpty()) {
        if (temp.size == 1) {
            return temp[0]
        } else {
            val singleTimeTemp = temp[1].split(":")
            if (singleTimeTemp.size >= 2) {
                temp[0] + "  " + singleTimeTemp[0] + ":" + singleTimeTemp[1]
            } else {
                temp[0]
            }
        }
    } else {
        this
    }
}

/** A usable id: not empty and not "0". */
fun String?.check(): Boolean = !this.isNullOrBlank() && this != "0"

/** MD5 of the text, as 32 lower-case hex digits. */
fun String.md5(): String = EncryptUtils.encryptMD5ToString(this).lowercase()

fun String?.isPhone(): Boolean {
    // Null is checked as "", which never matches.
    return RegexUtils.isMobileExact(this ?: "")
}

/**
 * 手机号脱敏，第4到7位替换为****
 */
fun String?.otherPhoneEncrypt(): String {
    // Null gives "". Values of seven characters or fewer are returned unchanged.
    return if (TextUtils.isEmpty(this) || (this?.length ?: 0) <= 7) {
        this ?: ""
    } else {
        try {
            // The range 3..6 is inclusive, so four characters are replaced: "12345678901" gives
            // "123****8901".
            StringBuilder(this ?: "").replaceRange(3..6, "****").toString()
        } catch (e: Exception) {
            ""
        }
    }
}

/**
 * 空串、"0"、"0.0" 统一转为 "0.00"
 */
fun String.addDoubleZero(): String {
    // Only exact "0" and "0.0" are padded. "00" or "0.000" pass through unchanged.
    var temp = this
    temp =
        if (TextUtils.isEmpty(temp)) {
            "0.00"
        } else if (temp == "0.0" || temp == "0") {
            "0.00"
        } else {
            temp
        }
    return temp
}

fun String.string2Int(): Int {
    if (TextUtils.isEmpty(this)) {
        return 0
    }
    // Cuts at the first dot, truncating toward zero: "12.9" gives 12 and "-3.7" gives -3.
    val temp = if (this.contains(".")) {
        this.split("\\.".toRegex())[0]
    } else {
        this
    }
    // Non-numeric text, an empty part such as in ".5", or a value outside the Int range all end up
    // as 0.
    return try {
        temp.toInt()
    } catch (e: Exception) {
        0
    }
}

/**
 * The receiver shows the marker and textView shows the text. For "abc-x禄", the second character of
 * "x禄" is shown as a green "A", and "abc" goes to textView. A part after the dash shorter than two
 * characters calls inVisible on the receiver.
 */
fun MyTextView.setZWTxt(content: String, textView: MyTextView) {
    if (content.contains("-")) {
        val temp = content.split("-")
        if (temp[1].length > 1) {
            this.visible()
            val zm = temp[1].substring(1, 2)
            setZMTextAndColor(zm)
        } else {
            this.inVisible()
        }
        textView.setTextAndColorAndSize(temp[0])
    } else {
        this.inVisible()
        textView.setTextAndColorAndSize(content)
    }
}

/**
 * content 为 "颜色|文字" 时按该颜色显示，否则用默认颜色和字号
 */
fun MyTextView.setTextAndColorAndSize(content: String) {
    // The part before the pipe is parsed as a colour. Color.parseColor throws
    // IllegalArgumentException for an unrecognised value.
    if (content.contains("|")) {
        val temp = content.split("|")
        text = temp[1]
        setTextColor(Color.parseColor(temp[0]))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
    } else {
        text = content
        setTextColor(Color.parseColor("#366794"))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
    }
}

fun MyTextView.setZMTextAndColor(str: String) {
    if (TextUtils.isEmpty(str)) {
        this.text = ""
    } else {
        // Any other non-empty string leaves the previous text and colour in place.
        when (str) {
            "禄" -> {
                this.text = "A"
                this.setTextColor(Color.parseColor("#008000"))
            }
            "权" -> {
                this.text = "B"
                this.setTextColor(Color.parseColor("#822DC6"))
            }
            "科" -> {
                this.text = "C"
                this.setTextColor(Color.parseColor("#3A76EC"))
            }
            "忌" -> {
                this.text = "D"
                this.setTextColor(Color.parseColor("#FF0000"))
            }
        }
    }
}

fun String.transResImg(): Int {
    // Unknown input shares the icon used for "金".
    return when (this) {
        "木" -> R.mipmap.icon_qz_mu
        "火" -> R.mipmap.icon_qz_huo
        "土" -> R.mipmap.icon_qz_tu
        "金" -> R.mipmap.icon_qz_jin
        "水" -> R.mipmap.icon_qz_shui
        else -> R.mipmap.icon_qz_jin
    }
}

/**
 * 天干转为五行表示，其余按木处理
 */
fun String.stringToWuXing(): String {
    // Heavenly stems map in pairs. Anything unrecognised, including empty input, is treated as
    // "木".
    return when (this) {
        "甲", "乙" -> "木"
        "戊", "己" -> "土"
        "丁", "丙" -> "火"
        "壬", "癸" -> "水"
        "庚", "辛" -> "金"
        else -> "木"
    }
}

/**
 * The list gives the four markers for A to D in order. The when branches are checked top to
 * bottom, so with duplicate entries the earlier slot wins. Fewer than four entries clears the
 * text.
 */
fun MyTextView.setZMListTextAndColor(str: String, list: List<String>?) {
    if (TextUtils.isEmpty(str)) {
        text = ""
    } else {
        if (!list.isNullOrEmpty() && list.size >= 4) {
            when (str) {
                list[0] -> {
                    text = "A"
                    setTextColor(Color.parseColor("#008000"))
                }
                list[1] -> {
                    text = "B"
                    setTextColor(Color.parseColor("#822DC6"))
                }
                list[2] -> {
                    text = "C"
                    setTextColor(Color.parseColor("#3A76EC"))
                }
                list[3] -> {
                    text = "D"
                    setTextColor(Color.parseColor("#FF0000"))
                }
            }
        } else {
            text = ""
        }
    }
}

/**
 * Works like setZMListTextAndColor but shows the character and an outline of the matching colour.
 */
fun MyTextView.setZMListHZTextAndColor(str: String, list: List<String>?) {
    if (TextUtils.isEmpty(str)) {
        text = ""
    } else {
        if (!list.isNullOrEmpty() && list.size >= 4) {
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE // 设置矩形
            drawable.cornerRadius = 2.dp.toFloat() // 设置圆角半径
            when (str) {
                list[0] -> {
                    text = "禄"
                    setTextColor(Color.parseColor("#008000"))
                    drawable.setStroke(0.5.dp, Color.parseColor("#008000"))
                }
                list[1] -> {
                    text = "权"
                    setTextColor(Color.parseColor("#822DC6"))
                    drawable.setStroke(0.5.dp, Color.parseColor("#822DC6"))
                }
                list[2] -> {
                    text = "科"
                    setTextColor(Color.parseColor("#3A76EC"))
                    drawable.setStroke(0.5.dp, Color.parseColor("#3A76EC"))
                }
                list[3] -> {
                    text = "忌"
                    setTextColor(Color.parseColor("#FF0000"))
                    drawable.setStroke(0.5.dp, Color.parseColor("#FF0000"))
                }
            }
            // Assigned even when str matches no entry, which replaces the background with an
            // unstroked rounded rectangle.
            background = drawable
        } else {
            text = ""
        }
    }
}

fun String.isZheArrow(): Boolean {
    // Only the exact lower-case letters match.
    return this == "n" || this == "s" || this == "w" || this == "e"
}

fun String.transToRes(): Int {
    // Unknown codes fall back to the icon_tip_bz image.
    return when (this) {
        "ZW" -> R.mipmap.icon_tip_zw
        "LY" -> R.mipmap.icon_tip_ly
        "JK" -> R.mipmap.icon_tip_jkj
        "QM" -> R.mipmap.icon_tip_qm
        "MH" -> R.mipmap.icon_tip_mh
        "LR" -> R.mipmap.icon_tip_lr
        else -> R.mipmap.icon_tip_bz
    }
}

fun String?.transToItemRes(): Int {
    // Null and unknown codes fall back to the icon_plate_check_bz image.
    return when (this) {
        "ZW" -> R.mipmap.icon_plate_check_zw
        "LY" -> R.mipmap.icon_plate_check_ly
        "JK" -> R.mipmap.icon_plate_check_jkj
        "QM" -> R.mipmap.icon_plate_check_qm
        "MH" -> R.mipmap.icon_plate_check_mh
        "LR" -> R.mipmap.icon_plate_check_lr
        else -> R.mipmap.icon_plate_check_bz
    }
}

fun List<String>.returnIndex(str: String): Int {
    // Matches by substring and returns the first index, or -1 if none. An empty str matches index
    // 0 of any non-empty list.
    return this.indexOfFirst { it.contains(str) }
}

/**
 * 随机显示字的颜色和边框
 */
fun MyTextView.setRandomTextColorAndBg(name: String) {
    val resColor = arrayListOf(
        "#4F90EA",
        "#FF6060",
        "#FCA000",
        "#7C7C7E",
        "#BA79FF",
        "#639A71",
    )
    // The range includes lastIndex, so each of the six colours can be drawn. A new colour is
    // chosen on every call, and the same one is used for text and outline.
    val color = resColor[(0..resColor.lastIndex).random()]
    val drawable = GradientDrawable()
    drawable.shape = GradientDrawable.RECTANGLE //设置矩形
    drawable.cornerRadius = 2.dp.toFloat() //设置圆角半径
    drawable.setStroke(0.5.dp, Color.parseColor(color))

    text = name
    setTextColor(Color.parseColor(color))
    background = drawable
}
