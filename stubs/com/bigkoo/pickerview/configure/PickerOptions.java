// Stand-in for Android-PickerView's com.bigkoo.pickerview.configure.PickerOptions: what a builder collected for its
// picker.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnNsOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeRunSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnNsOptionsSelectListener nsOptionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public OnTimeSelectChangeListener timeSelectChangeListener;
    public OnTimeRunSelectChangeListener timeRunSelectChangeListener;
    public View.OnClickListener cancelListener;
    public View.OnClickListener baZiClickListener;
    public View.OnClickListener inputClickListener;
    public CustomListener customListener;
    public int layoutRes;

    public String textContentConfirm = "确定";
    public String textContentCancel = "取消";
    public String textContentTitle = "";
    public int textColorConfirm = 0xFF057DFF;
    public int textColorCancel = 0xFF057DFF;
    public int textColorTitle = 0xFF000000;
    public int bgColorWheel = 0xFFFFFFFF;
    public int textSizeContent = 18;
    public boolean outSideCancelable = true;
    public boolean isDialog;
    public int gravity = Gravity.BOTTOM;
    public boolean gravitySet;

    public String[] labels = {"", "", "", "", "", ""};
    public boolean[] cyclic = {false, false, false, false};
    public int[] selectOptions = {0, 0, 0, 0};

    /** year, month, day, hour, minute, second */
    public boolean[] type = {true, true, true, true, true, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public boolean cyclicTime;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
