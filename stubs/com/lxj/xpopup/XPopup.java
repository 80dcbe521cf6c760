// Stand-in for XPopup's com.lxj.xpopup.XPopup: its Builder sets a popup's options and hands them to the popup.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class XPopup {

    public static class Builder {
        private final PopupInfo info = new PopupInfo();

        /**
         * The context is ignored here and each popup takes its own, whereas XPopup's Builder keeps
         * the context it is given.
         */
        public Builder(Context context) {
        }

        public Builder dismissOnTouchOutside(Boolean v) { info.dismissOnTouchOutside = v; return this; }
        public Builder dismissOnBackPress(Boolean v) { info.dismissOnBackPress = v; return this; }
        public Builder autoOpenSoftInput(Boolean v) { info.autoOpenSoftInput = v; return this; }
        public Builder isDestroyOnDismiss(boolean v) { info.isDestroyOnDismiss = v; return this; }
        public Builder autoFocusEditText(boolean v) { info.autoFocusEditText = v; return this; }
        public Builder isTouchThrough(boolean v) { info.isTouchThrough = v; return this; }
        public Builder moveUpToKeyboard(Boolean v) { info.moveUpToKeyboard = v; return this; }
        public Builder maxHeight(int v) { info.maxHeight = v; return this; }
        public Builder setPopupCallback(XPopupCallback callback) { info.xPopupCallback = callback; return this; }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = info;
            return popupView;
        }
    }
}
