package com.melrinex.app.easeui.modules.chat.interfaces;

import android.view.View;

import com.hyphenate.chat.EMMessage;
import com.melrinex.app.easeui.modules.menu.EasePopupWindowHelper;
import com.melrinex.app.easeui.modules.menu.MenuItemBean;

/**
 * The long-press menu of a message.
 */
public interface OnMenuChangeListener {
    /** Before the menu shows: the listener may add, hide or remove items of the helper. */
    void onPreMenu(EasePopupWindowHelper helper, EMMessage message, View v);

    /** An item was tapped; true when the listener handled it (else the layout does the default action). */
    boolean onMenuItemClick(MenuItemBean item, EMMessage message);
}
