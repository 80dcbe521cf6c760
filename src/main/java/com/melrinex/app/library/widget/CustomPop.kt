/*
 * Shows game names in a white ListView popup sized to its content; setData fills the adapter, and
 * a row tap is forwarded to the one listener, if set.
 */
package com.melrinex.app.library.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.PopupWindow
import com.melrinex.app.library.entity.DataArrayBean

/** Drop-down list of the games to choose from; a tap reports the game's position. */
class CustomPop(context: Context, games: List<DataArrayBean>) :
    PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {

    fun interface OnPopItemClickListener {
        fun onItemClick(position: Int)
    }

    private val adapter = ArrayAdapter<String>(context, android.R.layout.simple_list_item_1)
    private var listener: OnPopItemClickListener? = null

    init {
        val list = ListView(context)
        list.adapter = adapter
        list.setBackgroundColor(Color.WHITE)
        // Row positions follow the order of the games list, since map keeps order and null names
        // become empty rows.
        list.setOnItemClickListener { _, _, position, _ -> listener?.onItemClick(position) }
        contentView = list
        isFocusable = true
        // Focusable plus outside-touchable lets an outside tap or the back key dismiss the popup.
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
        setData(games)
    }

    fun setData(games: List<DataArrayBean>) {
        // Clears first, so each call replaces the rows rather than appending to them.
        adapter.clear()
        adapter.addAll(games.map { it.gameName ?: "" })
        adapter.notifyDataSetChanged()
    }

    fun setPopItemClickListener(listener: OnPopItemClickListener) {
        this.listener = listener
    }
}
