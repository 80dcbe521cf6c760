// Stand-in for Android-PickerView (the fork the app uses): com.bigkoo.pickerview.listener.OnNsOptionsSelectListener,
// the chosen positions of four independent wheels (YearPickerView).
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnNsOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, int options4, View v);
}
