/*
 * Shows a four-step progress strip made of four labels, four icons and three connecting lines, all
 * inflated from a layout and colored at construction. The styled attributes supply the current
 * step index and optional label text. resetStyle highlights every step up to that index and every
 * line leading into a highlighted step.
 */
package com.melrinex.app.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.melrinex.app.R

class ConfirmOrderTagView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {
    init {
        inflate(context, R.layout.view_confirm_order_tag_layout, this)
        val array = context.obtainStyledAttributes(attributeSet, R.styleable.ConfirmOrderTagView)
        // Attributes are read by position in the ConfirmOrderTagView styleable. Position 0 is the
        // step index, defaulting to 1; position 1 is the label text, defaulting to empty.
        val index = array.getInt(0, 1)
        val str = array.getString(1) ?: ""
        array.recycle()
        resetStyle(index, str)
    }

    @SuppressLint("SetTextI18n")
    private fun resetStyle(index: Int, texts: String) {
        val tag1 = findViewById<MyTextView>(R.id.tag1)
        val tag2 = findViewById<MyTextView>(R.id.tag2)
        val tag3 = findViewById<MyTextView>(R.id.tag3)
        val tag4 = findViewById<MyTextView>(R.id.tag4)
        // Step k, counting from 0, is highlighted when index >= k. Example: index 2 colors tag1 to
        // tag3 and leaves tag4 grey, while a negative index leaves every step grey.
        selectTv(tag1, index >= 0)
        selectTv(tag2, index >= 1)
        selectTv(tag3, index >= 2)
        selectTv(tag4, index >= 3)

        val icon1 = findViewById<View>(R.id.icon1)
        val icon2 = findViewById<View>(R.id.icon2)
        val icon3 = findViewById<View>(R.id.icon3)
        val icon4 = findViewById<View>(R.id.icon4)
        selectIcon(icon1, index >= 0)
        selectIcon(icon2, index >= 1)
        selectIcon(icon3, index >= 2)
        selectIcon(icon4, index >= 3)

        val line1 = findViewById<View>(R.id.line1)
        val line2 = findViewById<View>(R.id.line2)
        val line3 = findViewById<View>(R.id.line3)
        // Line k joins step k-1 to step k, so it lights up together with the step it leads into.
        // With index 0, no line is colored.
        selectLine(line1, index >= 1)
        selectLine(line2, index >= 2)
        selectLine(line3, index >= 3)

        // An empty string keeps the labels from the layout. Otherwise the text must hold at least
        // four space-separated words, because list[3] is read.
        if (!TextUtils.isEmpty(texts)) {
            val list = texts.split(" ")
            tag1.text = list[0]
            tag2.text = list[1]
            tag3.text = list[2]
            tag4.text = list[3]
        }
    }

    private fun selectTv(tv: MyTextView, isSelect: Boolean) {
        if (isSelect) {
            tv.setTextColor(ContextCompat.getColor(context, R.color.color_25C2B3))
        } else {
            tv.setTextColor(ContextCompat.getColor(context, R.color.c999))

        }
    }

    private fun selectLine(v: View, isSelect: Boolean) {
        if (isSelect) {
            v.setBackgroundColor(ContextCompat.getColor(context, R.color.color_25C2B3))
        } else {
            // Unselected lines use a fixed ARGB literal rather than a color resource.
            v.setBackgroundColor(0xFFD8D8D8.toInt())
        }
    }

    private fun selectIcon(v: View, isSelect: Boolean) {
        if (isSelect) {
            v.setBackgroundResource(R.drawable.find_master_indicator)
        } else {
            v.setBackgroundResource(R.drawable.find_master_indicator_false)
        }
    }
}
