/*
 * Turns a Date into display strings for the Chinese lunar calendar and for Gregorian formats, and
 * packs them into NSStringBean or NewNSStringBean. getTimeByDate gets lunar values from
 * LunarCalendar.solarToLunar, spells them in Chinese with num2String, and names the hour with
 * toChrono. minIntervalFormat can later rewrite the solar string of a bean in place. The remaining
 * helpers trim or parse date strings, and the object holds no state between calls.
 */
package com.melrinex.app.util

import android.text.TextUtils
import com.bigkoo.pickerview.utils.LunarCalendar
import com.blankj.utilcode.util.TimeUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object MyTimeUtils {

    /**
     * Returns the text before the first space, or the whole string if it has no space; null gives
     * an empty string.
     */
    fun getTimeOnlyYMD(time: String? = null): String {
        if (time == null) {
            return ""
        }
        try {
            return if (time.contains(" ")) {
                time.split(" ")[0]
            } else {
                time
            }
        } catch (e: Exception) {
            return time ?: ""
        }
    }

    //调整时分秒到最小间隔
    fun minIntervalFormat(nsBean: NSStringBean?, interval: Int = 10): NSStringBean? {
        // Works only on a solar string with exactly one colon and a numeric right part. That part
        // is treated as a step count, not a minute: "12:05" with interval 10 becomes "12:50". A
        // zero product is written "00". Any exception is swallowed, and the bean is returned
        // unchanged.
        if (nsBean == null) {
            return null
        }
        try {
            //12:05
            val split = nsBean.solarCalendarString?.split(":")
            if (split != null && split.size == 2) {
                //取数字
                val min = split[1].toIntOrNull()
                if (min != null) {
                    var minTime = min
                    minTime *= interval
                    // Changes the passed bean itself, so callers holding the same instance see the
                    // new string.
                    nsBean.solarCalendarString = split[0] + ":" + if (minTime.toString() == "0") {
                        "00"
                    } else {
                        minTime.toString()
                    }
                }
            }
        } catch (e: Exception) {
        }
        return nsBean
    }

    fun getTimeByDate(
        date: Date, forgetHour: Boolean? = false, forgetMinute: Boolean? = false
    ): NSStringBean {
        // The default time zone applies; Calendar.MONTH is zero-based, so the next lines add 1.
        val calendar = Calendar.getInstance()
        calendar.time = date
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        // 获取农历时间
        val nongliCalendar = LunarCalendar.solarToLunar(year, month, day)
        var nongliYear = ""
        // The year is spelled digit by digit, so lunar year 1984 becomes "一九八四".
        val nongliYearStr = nongliCalendar[0].toString()
        for (i in nongliYearStr.indices) {
            nongliYear += num2String(nongliYearStr[i].toString().toInt())
        }
        // Month and day use day-style numerals, so 21 becomes "廿一".
        var nongliMonth = num2String(nongliCalendar[1])
        var nongliDay = num2String(nongliCalendar[2])
        // Index 3 equal to 1 marks a leap month, which gets the 闰 prefix.
        val isLeap = if (nongliCalendar[3] == 1) {
            "闰"
        } else {
            ""
        }
        // Ends with the two-hour period from toChrono, or with only a trailing space when
        // forgetHour is true.
        val nongliString =
            "$nongliYear" + "年" + isLeap + "$nongliMonth" + "月" + "$nongliDay" + "日" + " " + if (forgetHour == true) {
                ""
            } else {
                toChrono(hour)
            }


        // 获取阳历的精确时间
        var ylString =
            TimeUtils.date2String(date, TimeUtils.getSafeDateFormat("yyyy年MM月dd日 HH时mm分"))
        val ylString2 = TimeUtils.date2String(date, TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm"))
        // Keeps the trailing space so that the split at the normalNongliString step still finds a
        // second part.
        if (forgetHour == true) {
            val split = ylString.split(" ")
            ylString = split[0] + " "//只承认到日期
        }
        //格式转化成精确时间
        val ylString1 =
            nongliCalendar[0].toString() + "年" + nongliCalendar[1].toString() + "月" + nongliCalendar[2].toString() + "日" + " " + "$hour" + "时" + "$minute" + "分"
        // Joins the spelled lunar date with the "HH时mm分" half of ylString, so this string shows
        // lunar days and Gregorian clock time.
        val normalNongliString = "$nongliYear" + "年" + isLeap +
                "$nongliMonth" + "月" + "$nongliDay" + "日" + " " + if (forgetHour == true) {
            ""
        } else {
            ylString.split(" ")[1]
        }
        // Argument order follows the bean: lunar with period, solar, lunar with clock time,
        // numeric lunar with unpadded hour and minute, then the "yyyy-MM-dd HH:mm" form.
        return NSStringBean(nongliString, ylString, normalNongliString, ylString1, ylString2)
    }

    /**
     * Builds the same two Gregorian strings as getTimeByDate, with no lunar lookup.
     */
    fun getNewTimeByDate(
        date: Date, forgetHour: Boolean? = false
    ): NewNSStringBean {

        // 获取阳历的精确时间
        var ylString =
            TimeUtils.date2String(date, TimeUtils.getSafeDateFormat("yyyy年MM月dd日 HH时mm分"))
        val ylString2 = TimeUtils.date2String(date, TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm"))
        if (forgetHour == true) {
            val split = ylString.split(" ")
            ylString = split[0] + " "//只承认到日期
        }
        return NewNSStringBean(ylString, ylString2)
    }


    /**
     * Maps "1" to "12", with or without a leading zero, to Chinese numerals; null or empty gives
     * "".
     */
    fun smallToBig(month: String?): String {
        return if (TextUtils.isEmpty(month)) ""
        else when (month) {
            "1", "01" -> {
                "一"
            }
            "2", "02" -> {
                "二"
            }
            "3", "03" -> {
                "三"
            }
            "4", "04" -> {
                "四"
            }
            "5", "05" -> {
                "五"
            }
            "6", "06" -> {
                "六"
            }
            "7", "07" -> {
                "七"
            }
            "8", "08" -> {
                "八"
            }
            "9", "09" -> {
                "九"
            }
            "10" -> {
                "十"
            }
            "11" -> {
                "十一"
            }
            "12" -> {
                "十二"
            }
            else -> {
                // Any other value, such as "13", is returned as given.
                month
            }

        } ?: ""
    }


    /**
     * Parses "yyyy-MM-dd HH:mm:ss" into epoch milliseconds; null gives 0.
     */
    fun getStringToDate(dateString: String?): Long {
        if (dateString == null) {
            return 0
        }
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // Starts as the current time, so a ParseException returns now instead of failing.
        var date = Date()
        try {
            date = sdf.parse(dateString)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return date.time
    }


    /**
     * Covers 0 to 30, the range of lunar days; 21 to 29 use 廿 and any other number gives "".
     */
    fun num2String(num: Int): String {
        val output_string: String = when (num) {
            0 -> {
                "零"
            }
            1 -> {
                "一"
            }
            2 -> {
                "二"
            }
            3 -> {
                "三"
            }
            4 -> {
                "四"
            }
            5 -> {
                "五"
            }
            6 -> {
                "六"
            }
            7 -> {
                "七"
            }
            8 -> {
                "八"
            }
            9 -> {
                "九"
            }
            10 -> {
                "十"
            }
            11 -> {
                "十一"
            }
            12 -> {
                "十二"
            }
            13 -> {
                "十三"
            }
            14 -> {
                "十四"
            }
            15 -> {
                "十五"
            }
            16 -> {
                "十六"
            }
            17 -> {
                "十七"
            }
            18 -> {
                "十八"
            }
            19 -> {
                "十九"
            }
            20 -> {
                "二十"
            }
            21 -> {
                "廿一"
            }
            22 -> {
                "廿二"
            }
            23 -> {
                "廿三"
            }
            24 -> {
                "廿四"
            }
            25 -> {
                "廿五"
            }
            26 -> {
                "廿六"
            }
            27 -> {
                "廿七"
            }
            28 -> {
                "廿八"
            }
            29 -> {
                "廿九"
            }
            30 -> {
                "三十"
            }
            else -> ""
        }
        return output_string
    }

    /**
     * Maps a 24-hour clock hour to one of twelve two-hour periods, each starting at an odd hour;
     * 23 and 0 share 子时, 13 gives 未时, and values outside 0 to 23 give "".
     */
    fun toChrono(hour: Int): String {
        return when (hour) {
            23, 0 -> {
                "子时"
            }
            1, 2 -> {
                "丑时"
            }
            3, 4 -> {
                "寅时"
            }
            5, 6 -> {
                "卯时"
            }
            7, 8 -> {
                "辰时"
            }
            9, 10 -> {
                "巳时"
            }
            11, 12 -> {
                "午时"
            }
            13, 14 -> {
                "未时"
            }
            15, 16 -> {
                "申时"
            }
            17, 18 -> {
                "酉时"
            }
            19, 20 -> {
                "戌时"
            }
            21, 22 -> {
                "亥时"
            }
            else -> ""
        }
    }

    /**
     * Holds the five strings from getTimeByDate; only solarCalendarString is mutable, for
     * minIntervalFormat.
     */
    data class NSStringBean(//北京时间转换后的显示字符串
        val lunarCalendarString: String,
        var solarCalendarString: String? = null,//公历（阳历）精确时间
        val normalLunarCalendarString: String? = null,//阴历的正常格式
        val lunarCalendarString2: String? = null,
        val submitCalendarString: String? = null//yyyy-MM-dd HH:mm格式
    ) {
        /** The strings above, read by their getters' names. */
        @JvmName("submitString")
        fun getSubmitCalendarString() = submitCalendarString

        /**
         * The JvmName annotations give Java callers the names submitString, solarString and
         * normalLunarString.
         */
        @JvmName("solarString")
        fun getSolarCalendarString() = solarCalendarString

        @JvmName("normalLunarString")
        fun getNormalLunarCalendarString() = normalLunarCalendarString
    }

    /**
     * Holds only the Gregorian pair built by getNewTimeByDate.
     */
    data class NewNSStringBean(//北京时间转换后的显示字符串
        var solarCalendarString: String? = null,//公历（阳历）精确时间
        val submitCalendarString: String? = null//yyyy-MM-dd HH:mm格式
    )


}
