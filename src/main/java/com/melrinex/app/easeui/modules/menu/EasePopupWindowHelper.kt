/*
 * Keeps an ordered list of menu items, lets callers add, find and hide them, and builds a fresh
 * popup of the visible items on each show. Items are unique by itemId and kept sorted by order.
 * Hiding only flips isVisible, so a hidden item keeps its place. A tap on an item dismisses the
 * popup before the single registered listener is called.
 */
package com.melrinex.app.easeui.modules.menu

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

/**
 * The long-press menu of a chat message: a row of text items in a popup over the message.
 */
class EasePopupWindowHelper(private val context: Context) {

    private val items = ArrayList<MenuItemBean>()
    private var popupWindow: PopupWindow? = null
    private var itemClickListener: ((MenuItemBean) -> Unit)? = null

    fun clear() {
        items.clear()
    }

    fun addItemMenu(item: MenuItemBean) {
        // A second item with an existing itemId is dropped rather than replacing the first; adding
        // itemId 3 twice keeps the first title.
        if (items.none { it.itemId == item.itemId }) {
            items.add(item)
            // sortBy is stable, so items with equal order stay in insertion order.
            items.sortBy { it.order }
        }
    }

    fun findItem(itemId: Int): MenuItemBean? = items.firstOrNull { it.itemId == itemId }

    fun findItemVisible(itemId: Int, visible: Boolean) {
        findItem(itemId)?.isVisible = visible
    }

    fun getVisibleItems(): List<MenuItemBean> = items.filter { it.isVisible }

    fun setOnPopupMenuItemClickListener(listener: (MenuItemBean) -> Unit) {
        itemClickListener = listener
    }

    fun isShowing(): Boolean = popupWindow?.isShowing == true

    fun show(anchor: View) {
        val visible = getVisibleItems()
        // With no visible items no popup is built and popupWindow is left as it was.
        if (visible.isEmpty()) return
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        row.setBackgroundColor(0xE6333333.toInt())
        val pad = (8 * context.resources.displayMetrics.density).toInt()
        visible.forEach { item ->
            val tv = TextView(context)
            tv.text = item.title
            tv.setTextColor(0xFFFFFFFF.toInt())
            tv.setPadding(pad * 2, pad, pad * 2, pad)
            tv.setOnClickListener {
                dismiss()
                itemClickListener?.invoke(item)
            }
            row.addView(tv)
        }
        val window = PopupWindow(row, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        window.isOutsideTouchable = true
        popupWindow = window
        window.showAtLocation(anchor, Gravity.CENTER, 0, 0)
    }

    fun dismiss() {
        popupWindow?.dismiss()
        popupWindow = null
    }
}
