// Stand-in for Android-PickerView (the fork the app uses): com.bigkoo.pickerview.listener.OnTimeSelectChangeListener,
// told the time each time a wheel turns.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date, Date date1);
}
