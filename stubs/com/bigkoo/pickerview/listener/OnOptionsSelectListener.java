// Stand-in for Android-PickerView (the fork the app uses): com.bigkoo.pickerview.listener.OnOptionsSelectListener,
// the chosen positions of up to three linked option wheels.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
