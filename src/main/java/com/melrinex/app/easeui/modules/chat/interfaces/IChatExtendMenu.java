package com.melrinex.app.easeui.modules.chat.interfaces;

/**
 * The grid of extra input actions (camera, album …) under the input bar.
 */
public interface IChatExtendMenu {
    /** Removes every item. */
    void clear();

    /** Adds an item with a title (string resource), an icon (drawable resource) and the id reported on a tap. */
    void registerMenuItem(int nameRes, int drawableRes, int itemId);
}
