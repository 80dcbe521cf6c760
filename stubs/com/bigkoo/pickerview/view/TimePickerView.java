// Stand-in for the app's Android-PickerView fork: com.bigkoo.pickerview.view.TimePickerView. Wheels for year,
// month, day, hour, minute (second) as setType says; a "农历" switch turns the date wheels into lunar year / month
// (闰 months included) / day, computed by the served cn.6tail:lunar library; a "时辰未知" box (forgetHour); and
// the fork's "四柱八字" and "输入" buttons (showEightLayout / showInputLayout). The chosen time always goes to the
// listener as a solar Date.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.LunarMonth;
import com.nlf.calendar.LunarYear;
import com.nlf.calendar.Solar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerView extends BasePickerView {

    private static final String[] LUNAR_MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] LUNAR_TENS = {"初", "十", "廿", "三"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private final Calendar selected = Calendar.getInstance();
    private boolean lunar;
    private Wheel year, month, day, hour, minute, second;
    private List<LunarMonth> lunarMonths = new ArrayList<>();
    private CheckBox lunarSwitch;
    private CheckBox forgetHourBox;
    private TextView baZiButton;
    private TextView inputButton;
    private boolean showEight;
    private boolean showInput;

    public TimePickerView(PickerOptions options) {
        super(options);
        if (options.startDate == null) {
            options.startDate = Calendar.getInstance();
            options.startDate.set(1900, 0, 1, 0, 0, 0);
        }
        if (options.endDate == null) {
            options.endDate = Calendar.getInstance();
            options.endDate.set(2100, 11, 31, 23, 59, 59);
        }
        if (options.date != null) selected.setTime(options.date.getTime());
        clamp();
    }

    private int startYear() {
        return mPickerOptions.startDate.get(Calendar.YEAR);
    }

    private int endYear() {
        return mPickerOptions.endDate.get(Calendar.YEAR);
    }

    private void clamp() {
        if (selected.before(mPickerOptions.startDate)) selected.setTime(mPickerOptions.startDate.getTime());
        if (selected.after(mPickerOptions.endDate)) selected.setTime(mPickerOptions.endDate.getTime());
    }

    private static List<String> numbers(int from, int to) {
        List<String> l = new ArrayList<>();
        for (int i = from; i <= to; i++) l.add(String.valueOf(i));
        return l;
    }

    static String lunarDayName(int d) {
        if (d == 10) return "初十";
        if (d == 20) return "二十";
        if (d == 30) return "三十";
        return LUNAR_TENS[d / 10] + DIGITS[d % 10 - 1];
    }

    @Override
    protected void createWheels() {
        boolean[] t = mPickerOptions.type;
        String[] l = mPickerOptions.labels;
        boolean cyc = mPickerOptions.cyclicTime;
        Wheel.OnChange change = (w, i) -> onWheel(w);
        // The year wheel never cycles in this stub, while Android-PickerView's isCyclic makes the
        // year wheel cycle as well.
        year = t[0] ? addWheel(l[0], false, change) : null;
        month = t[1] ? addWheel(lunar ? "" : l[1], cyc, change) : null;
        day = t[2] ? addWheel(lunar ? "" : l[2], cyc, change) : null;
        hour = t[3] ? addWheel(l[3], cyc, change) : null;
        minute = t[4] ? addWheel(l[4], cyc, change) : null;
        second = t[5] ? addWheel(l[5], cyc, change) : null;
        if (hour != null) hour.setItems(numbers(0, 23));
        if (minute != null) minute.setItems(numbers(0, 59));
        if (second != null) second.setItems(numbers(0, 59));

        if (lunarSwitch == null) {
            lunarSwitch = new CheckBox(context);
            lunarSwitch.setText("农历");
            lunarSwitch.setOnCheckedChangeListener((b, checked) -> switchLunar(checked));
            extraRow.addView(lunarSwitch);
            forgetHourBox = new CheckBox(context);
            forgetHourBox.setText("时辰未知");
            forgetHourBox.setVisibility(hour != null ? View.VISIBLE : View.GONE);
            extraRow.addView(forgetHourBox);
            baZiButton = extraButton("四柱八字", showEight);
            inputButton = extraButton("输入", showInput);
        }
        showSelected();
    }

    private TextView extraButton(final String text, boolean visible) {
        TextView b = new TextView(context);
        b.setText(text);
        int p = dp(10);
        b.setPadding(p, p, p, p);
        b.setOnClickListener(v -> {
            View.OnClickListener l = text.equals("输入") ? mPickerOptions.inputClickListener : mPickerOptions.baZiClickListener;
            if (l != null) l.onClick(v);
        });
        b.setVisibility(visible ? View.VISIBLE : View.GONE);
        extraRow.addView(b);
        return b;
    }

    private void switchLunar(boolean on) {
        if (on == lunar) return;
        lunar = on;
        wheelsView.removeAllViews();
        createWheels();
        if (on && mPickerOptions.timeRunSelectChangeListener != null) {
            mPickerOptions.timeRunSelectChangeListener.onTimeRunChanged(isLeapMonthSelected());
        }
    }

    /** Puts the wheels at the selected time (lists refreshed for the month and year shown). */
    private void showSelected() {
        int h = selected.get(Calendar.HOUR_OF_DAY), mi = selected.get(Calendar.MINUTE), s = selected.get(Calendar.SECOND);
        if (lunar) {
            Lunar l = Solar.fromYmdHms(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH) + 1,
                    selected.get(Calendar.DAY_OF_MONTH), h, mi, s).getLunar();
            int ly = Math.max(startYear(), Math.min(endYear(), l.getYear()));
            if (year != null) {
                year.setItems(numbers(startYear(), endYear()));
                year.setIndex(ly - startYear());
            }
            lunarMonths = LunarYear.fromYear(ly).getMonthsInYear();
            List<String> names = new ArrayList<>();
            int mIndex = 0;
            for (int i = 0; i < lunarMonths.size(); i++) {
                int m = lunarMonths.get(i).getMonth();
                names.add((m < 0 ? "闰" : "") + LUNAR_MONTHS[Math.abs(m) - 1] + "月");
                if (m == l.getMonth()) mIndex = i;
            }
            if (month != null) {
                month.setItems(names);
                month.setIndex(mIndex);
            }
            List<String> days = new ArrayList<>();
            for (int d = 1; d <= lunarMonths.get(mIndex).getDayCount(); d++) days.add(lunarDayName(d));
            if (day != null) {
                day.setItems(days);
                day.setIndex(l.getDay() - 1);
            }
        } else {
            if (year != null) {
                year.setItems(numbers(startYear(), endYear()));
                year.setIndex(selected.get(Calendar.YEAR) - startYear());
            }
            if (month != null) {
                month.setItems(numbers(1, 12));
                month.setIndex(selected.get(Calendar.MONTH));
            }
            if (day != null) {
                day.setItems(numbers(1, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
                day.setIndex(selected.get(Calendar.DAY_OF_MONTH) - 1);
            }
        }
        if (hour != null) hour.setIndex(h);
        if (minute != null) minute.setIndex(mi);
        if (second != null) second.setIndex(s);
    }

    /** The time the wheels show now (a solar calendar). */
    private Calendar fromWheels() {
        int h = hour == null ? 0 : hour.getIndex();
        int mi = minute == null ? 0 : minute.getIndex();
        int s = second == null ? 0 : second.getIndex();
        Calendar c = Calendar.getInstance();
        c.clear();
        if (lunar) {
            int y = year == null ? startYear() : startYear() + year.getIndex();
            List<LunarMonth> months = LunarYear.fromYear(y).getMonthsInYear();
            LunarMonth lm = months.get(Math.min(month == null ? 0 : month.getIndex(), months.size() - 1));
            int d = Math.min(day == null ? 1 : day.getIndex() + 1, lm.getDayCount());
            Solar sol = Lunar.fromYmdHms(y, lm.getMonth(), d, h, mi, s).getSolar();
            c.set(sol.getYear(), sol.getMonth() - 1, sol.getDay(), h, mi, s);
        } else {
            int y = year == null ? selected.get(Calendar.YEAR) : startYear() + year.getIndex();
            int m = month == null ? selected.get(Calendar.MONTH) : month.getIndex();
            c.set(y, m, 1, h, mi, s);
            int d = day == null ? 1 : day.getIndex() + 1;
            c.set(Calendar.DAY_OF_MONTH, Math.min(d, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        return c;
    }

    private boolean isLeapMonthSelected() {
        if (!lunar || month == null || lunarMonths.isEmpty()) return false;
        return lunarMonths.get(Math.min(month.getIndex(), lunarMonths.size() - 1)).getMonth() < 0;
    }

    private void onWheel(Wheel w) {
        selected.setTime(fromWheels().getTime());
        clamp();
        showSelected();
        if (lunar && w == month && mPickerOptions.timeRunSelectChangeListener != null) {
            mPickerOptions.timeRunSelectChangeListener.onTimeRunChanged(isLeapMonthSelected());
        }
        if (mPickerOptions.timeSelectChangeListener != null) {
            Date d = selected.getTime();
            mPickerOptions.timeSelectChangeListener.onTimeSelectChanged(d, d);
        }
    }

    public void setDate(Calendar date) {
        if (date == null) return;
        selected.setTime(date.getTime());
        clamp();
        if (year != null || month != null || day != null || hour != null) showSelected();
    }

    @Override
    public void returnData() {
        ensureDialog();
        if (mPickerOptions.timeSelectListener != null) {
            Date d = fromWheels().getTime();
            mPickerOptions.timeSelectListener.onTimeSelect(d, d, clickView);
        }
    }

    /** Whether "时辰未知" (hour unknown) is ticked. */
    public Boolean forgetHour() {
        return forgetHourBox != null && forgetHourBox.isChecked();
    }

    public boolean isLunarCalendar() {
        return lunar;
    }

    public void setLunarCalendar(boolean lunarCalendar) {
        ensureDialog();
        lunarSwitch.setChecked(lunarCalendar);
    }

    public void showEightLayout(boolean show) {
        showEight = show;
        if (baZiButton != null) baZiButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showInputLayout(boolean show) {
        showInput = show;
        if (inputButton != null) inputButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Years 1900..2100 (the fork's default range). */
    public void setRangYear() {
        mPickerOptions.startDate.set(1900, 0, 1, 0, 0, 0);
        mPickerOptions.endDate.set(2100, 11, 31, 23, 59, 59);
        if (year != null) showSelected();
    }

    public void setTimeBaZiClickListener(View.OnClickListener listener) {
        mPickerOptions.baZiClickListener = listener;
    }

    public void setTimeInputClickListener(View.OnClickListener listener) {
        mPickerOptions.inputClickListener = listener;
    }

    /** The wheels year, month, day, hour, minute, second (null where hidden; for a test to turn them). */
    public Wheel[] getWheels() {
        ensureDialog();
        return new Wheel[]{year, month, day, hour, minute, second};
    }
}
