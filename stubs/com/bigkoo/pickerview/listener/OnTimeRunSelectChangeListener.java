// Stand-in for the app's Android-PickerView fork: com.bigkoo.pickerview.listener.OnTimeRunSelectChangeListener, told
// whether the lunar month now chosen is a leap month (闰月).
package com.bigkoo.pickerview.listener;

public interface OnTimeRunSelectChangeListener {
    void onTimeRunChanged(boolean isLeapMonth);
}
