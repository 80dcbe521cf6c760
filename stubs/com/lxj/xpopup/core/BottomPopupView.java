// Stand-in for XPopup's com.lxj.xpopup.core.BottomPopupView: a popup whose content sits at the bottom, full width.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class BottomPopupView extends BasePopupView {
    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getContentGravity() {
        // No drag to dismiss, unlike XPopup.
        return Gravity.BOTTOM;
    }
}
