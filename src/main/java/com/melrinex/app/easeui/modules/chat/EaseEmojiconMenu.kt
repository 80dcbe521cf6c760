/*
 * Shows the emoji list from EaseSmileUtils in a seven-column grid whose cells are ImageViews
 * reused through a BaseAdapter. The grid has one cell more than there are emojis. That last
 * position has no emoji, draws the delete icon and acts as the delete key. A click reports either
 * the emoji or a delete through the listener the input menu sets.
 */
package com.melrinex.app.easeui.modules.chat

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import com.melrinex.app.R
import com.melrinex.app.easeui.domain.EaseEmojicon
import com.melrinex.app.easeui.modules.chat.interfaces.EaseEmojiconMenuListener
import com.melrinex.app.easeui.utils.EaseSmileUtils

/**
 * The emoji panel: a grid of the chat's emojis and a delete key at the end.
 */
class EaseEmojiconMenu @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private var listener: EaseEmojiconMenuListener? = null
    private var grid: GridView? = null

    /** Builds the grid (once). */
    fun init() {
        // A second call keeps the existing grid instead of adding another.
        if (grid != null) return
        val emojis = EaseSmileUtils.emojicons
        // A cell is 36 dp square: at density 2.0 that is 72 px.
        val size = (36 * resources.displayMetrics.density).toInt()
        val gridView = GridView(context)
        gridView.numColumns = COLUMNS
        gridView.gravity = Gravity.CENTER
        gridView.adapter = object : BaseAdapter() {
            // Example: 35 emojis give 36 cells, and position 35 is the delete key.
            override fun getCount(): Int = emojis.size + 1

            override fun getItem(position: Int): Any? = emojis.getOrNull(position)

            override fun getItemId(position: Int): Long = position.toLong()

            override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
                // A recycled cell is reused only when it is an ImageView; otherwise a new one is
                // built at the cell size.
                val iv = (convertView as? ImageView) ?: ImageView(context).apply {
                    layoutParams = AbsListView.LayoutParams(size, size)
                    scaleType = ImageView.ScaleType.CENTER_INSIDE
                }
                val emoji = emojis.getOrNull(position)
                iv.setImageResource(emoji?.icon ?: R.drawable.ease_emoji_delete)
                return iv
            }
        }
        gridView.setOnItemClickListener { _, _, position, _ ->
            val emoji: EaseEmojicon? = emojis.getOrNull(position)
            // A position with no emoji, that is the last cell, sends a delete. With no listener
            // set, clicks are ignored.
            if (emoji == null) listener?.onEmojiconDeleteEvent() else listener?.onExpressionClicked(emoji)
        }
        grid = gridView
        addView(gridView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setEmojiconMenuListener(listener: EaseEmojiconMenuListener?) {
        this.listener = listener
    }

    companion object {
        private const val COLUMNS = 7
    }
}
