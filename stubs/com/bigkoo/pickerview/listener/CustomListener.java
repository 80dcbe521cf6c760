// Stand-in for Android-PickerView (the fork the app uses): com.bigkoo.pickerview.listener.CustomListener, handed the
// inflated custom layout (setLayoutRes) to bind.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
