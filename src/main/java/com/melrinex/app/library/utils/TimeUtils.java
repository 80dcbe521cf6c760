/*
 * Formats a duration given in whole seconds, either as zero-padded minutes and seconds or as a
 * Chinese phrase that leaves out leading zero units.
 */
package com.melrinex.app.library.utils;

public class TimeUtils {
    public static String convertSecondsToMMSS(int seconds) {
        // 计算分钟和秒
        int minutes = seconds / 60;
        // Minutes are not capped at 59, so 3725 seconds gives "62:05".
        int remainingSeconds = seconds % 60;

        // 格式化结果为"MM:ss"格式
        return String.format("%02d:%02d", minutes, remainingSeconds);
    }

    public static String formatTimeDetailed(int seconds) {
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int remainingSeconds = seconds % 60;

        // 3725 gives 1小时2分5秒 and 125 gives 2分5秒; once a larger unit shows, zero units below it
        // still appear, as 3600 gives 1小时0分0秒.
        if (hours > 0) {
            return hours + "小时" + minutes + "分" + remainingSeconds + "秒";
        } else if (minutes > 0) {
            return minutes + "分" + remainingSeconds + "秒";
        } else {
            return remainingSeconds + "秒";
        }
    }
}
