// Stand-in for the app's Android-PickerView fork: com.bigkoo.pickerview.builder.TimePickerBuilder, collects the
// options of a TimePickerView (with the fork's extras: leap-month listener, 四柱八字 and 输入 buttons, showGravity,
// displayOnly, setRangYear).
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeRunSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {

    private final PickerOptions o;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        o = new PickerOptions(context);
        o.timeSelectListener = listener;
    }

    public TimePickerBuilder setSubmitText(String text) { o.textContentConfirm = text; return this; }
    public TimePickerBuilder setCancelText(String text) { o.textContentCancel = text; return this; }
    public TimePickerBuilder setTitleText(String text) { o.textContentTitle = text; return this; }
    public TimePickerBuilder setSubmitColor(int color) { o.textColorConfirm = color; return this; }
    public TimePickerBuilder setCancelColor(int color) { o.textColorCancel = color; return this; }
    public TimePickerBuilder setTitleColor(int color) { o.textColorTitle = color; return this; }
    public TimePickerBuilder setBgColor(int color) { o.bgColorWheel = color; return this; }
    /**
     * The color is ignored in this stub, while Android-PickerView's builder stores it as the
     * divider color of the wheels.
     */
    public TimePickerBuilder setDividerColor(int color) { return this; }
    public TimePickerBuilder setContentTextSize(int sp) { o.textSizeContent = sp; return this; }
    public TimePickerBuilder setOutSideCancelable(boolean cancelable) { o.outSideCancelable = cancelable; return this; }
    public TimePickerBuilder isDialog(boolean isDialog) { o.isDialog = isDialog; return this; }
    public TimePickerBuilder showGravity(int gravity) { o.gravity = gravity; o.gravitySet = true; return this; }
    public TimePickerBuilder addOnCancelClickListener(View.OnClickListener l) { o.cancelListener = l; return this; }
    /**
     * Ignored in this stub; Android-PickerView stores the flag and, when it is set, draws the unit
     * labels only beside the centre item.
     */
    public TimePickerBuilder isCenterLabel(boolean centerLabel) { return this; }
    public TimePickerBuilder isCyclic(boolean cyclic) { o.cyclicTime = cyclic; return this; }
    /**
     * Ignored in this stub; Android-PickerView stores the flag and fades the items' text towards
     * the wheel edges.
     */
    public TimePickerBuilder isAlphaGradient(boolean alphaGradient) { return this; }
    /**
     * Ignored in this stub; Android-PickerView stores the multiplier as the line spacing of the
     * wheel items.
     */
    public TimePickerBuilder setLineSpacingMultiplier(float multiplier) { return this; }
    /**
     * All six offsets are ignored in this stub; Android-PickerView stores them as horizontal text
     * offsets for each wheel.
     */
    public TimePickerBuilder setTextXOffset(int y, int m, int d, int h, int min, int s) { return this; }
    /** The fork's "display only" flag; the stand-in's wheels look the same either way. */
    public TimePickerBuilder displayOnly(boolean displayOnly) { return this; }

    public TimePickerBuilder setLabel(String year, String month, String day, String hour, String min, String sec) {
        o.labels = new String[]{year, month, day, hour, min, sec};
        return this;
    }

    /** Which of year, month, day, hour, minute, second have a wheel. */
    public TimePickerBuilder setType(boolean[] type) {
        if (type != null && type.length == 6) o.type = type.clone();
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        o.startDate = startDate;
        o.endDate = endDate;
        return this;
    }

    /** Years 1900..2100 (the fork's default range). */
    public TimePickerBuilder setRangYear() {
        o.startDate = Calendar.getInstance();
        o.startDate.set(1900, 0, 1, 0, 0, 0);
        o.endDate = Calendar.getInstance();
        o.endDate.set(2100, 11, 31, 23, 59, 59);
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        o.date = date;
        return this;
    }

    public TimePickerBuilder setLayoutRes(int res, CustomListener customListener) {
        o.layoutRes = res;
        o.customListener = customListener;
        return this;
    }

    public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        o.timeSelectChangeListener = listener;
        return this;
    }

    public TimePickerBuilder setTimeRunSelectChangeListener(OnTimeRunSelectChangeListener listener) {
        o.timeRunSelectChangeListener = listener;
        return this;
    }

    public TimePickerBuilder setTimeBaZiClickListener(View.OnClickListener listener) {
        o.baZiClickListener = listener;
        return this;
    }

    public TimePickerBuilder setTimeInputClickListener(View.OnClickListener listener) {
        o.inputClickListener = listener;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(o);
    }
}
