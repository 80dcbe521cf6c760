// Stand-in for XPopup's com.lxj.xpopup.interfaces.XPopupCallback: a popup's life events.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

/**
 * Lacks XPopup's onShow and onDismiss events.
 */
public interface XPopupCallback {
    void onAttach(BasePopupView popupView);

    /** true: the back press is handled here. */
    boolean onBackPressed(BasePopupView popupView);

    void beforeDismiss(BasePopupView popupView);
}
