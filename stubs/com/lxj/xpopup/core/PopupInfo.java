// Part of the XPopup stand-in (com.lxj.xpopup): the options XPopup.Builder collects for one popup.
package com.lxj.xpopup.core;

import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public boolean dismissOnTouchOutside = true;
    public boolean dismissOnBackPress = true;
    public boolean autoOpenSoftInput;
    public boolean isDestroyOnDismiss;
    public boolean autoFocusEditText = true;
    /**
     * Never read here, nor is moveUpToKeyboard.
     */
    public boolean isTouchThrough;
    public boolean moveUpToKeyboard = true;
    public int maxHeight;
    public XPopupCallback xPopupCallback;
}
