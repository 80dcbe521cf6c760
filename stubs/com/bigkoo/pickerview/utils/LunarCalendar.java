// Stand-in for Android-PickerView's com.bigkoo.pickerview.utils.LunarCalendar: solar date to lunar date, computed by
// the served cn.6tail:lunar library.
package com.bigkoo.pickerview.utils;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

public class LunarCalendar {

    /** {lunar year, lunar month (1..12), lunar day, 1 if the month is a leap month else 0}. */
    public static int[] solarToLunar(int year, int month, int day) {
        Lunar lunar = Solar.fromYmd(year, month, day).getLunar();
        int m = lunar.getMonth();
        return new int[]{lunar.getYear(), Math.abs(m), lunar.getDay(), m < 0 ? 1 : 0};
    }
}
