/*
 * Keeps the registered actions in order and redraws the whole grid from that list after every
 * change. The grid is rows of four equal-width cells, each inflated from ease_chat_extend_item.
 * Registering an id that already exists moves that action to the end with its new name and icon.
 * Taps are forwarded to onItemClick with the registered id.
 */
package com.melrinex.app.easeui.modules.chat

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.melrinex.app.R
import com.melrinex.app.easeui.modules.chat.interfaces.IChatExtendMenu

/**
 * The grid of extra input actions under the input bar, four to a row.
 */
class EaseChatExtendMenu @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), IChatExtendMenu {

    private class Item(val nameRes: Int, val drawableRes: Int, val itemId: Int)

    private val items = ArrayList<Item>()

    /** Told which item was tapped: the view and the id the item was registered with. */
    var onItemClick: ((View, Int) -> Unit)? = null

    init {
        orientation = VERTICAL
    }

    override fun clear() {
        items.clear()
        rebuild()
    }

    override fun registerMenuItem(nameRes: Int, drawableRes: Int, itemId: Int) {
        // Removing first keeps ids unique. For example, ids 1, 2, 3 followed by registering 2
        // again give 1, 3, 2.
        items.removeAll { it.itemId == itemId }
        items.add(Item(nameRes, drawableRes, itemId))
        rebuild()
    }

    private fun rebuild() {
        // Every cell is dropped and inflated again, so clear leaves the menu with no rows at all.
        removeAllViews()
        val inflater = LayoutInflater.from(context)
        // chunked splits the items into rows, so six items give rows of 4 and 2.
        items.chunked(COLUMNS).forEach { rowItems ->
            val row = LinearLayout(context)
            row.orientation = HORIZONTAL
            addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            for (i in 0 until COLUMNS) {
                val view = inflater.inflate(R.layout.ease_chat_extend_item, row, false)
                // A width of 0 with weight 1 splits the row evenly into four, whatever the label
                // lengths.
                row.addView(view, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
                val item = rowItems.getOrNull(i)
                if (item == null) {
                    // An empty slot still gets an invisible cell, which keeps its space, so a
                    // short last row lines up with the rows above. A row of 2 has two hidden
                    // cells.
                    view.visibility = View.INVISIBLE
                    continue
                }
                view.findViewById<ImageView>(R.id.iv_extend_icon).setImageResource(item.drawableRes)
                view.findViewById<TextView>(R.id.tv_extend_name).setText(item.nameRes)
                // The listener is read at tap time, so setting onItemClick after items are
                // registered still works.
                view.setOnClickListener { onItemClick?.invoke(it, item.itemId) }
            }
        }
    }

    companion object {
        private const val COLUMNS = 4
    }
}
