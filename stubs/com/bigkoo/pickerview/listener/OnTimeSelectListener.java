// Stand-in for Android-PickerView (the fork the app uses): com.bigkoo.pickerview.listener.OnTimeSelectListener,
// the chosen time (a solar date; the same Date twice) and the confirm button.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, Date date1, View v);
}
