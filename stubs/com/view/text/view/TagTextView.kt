// Stand-in for the TagTextView library's com.view.text.view.TagTextView: a TextView that puts text or image tags in
// front of its current text (each add puts one more tag first).
package com.view.text.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ReplacementSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.view.text.config.TagConfig

open class TagTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun addTextTag(block: TagConfig.() -> Unit) = addTag(TagConfig(TagConfig.Type.TEXT).apply(block))

    fun addImageTag(block: TagConfig.() -> Unit) = addTag(TagConfig(TagConfig.Type.IMAGE).apply(block))

    private fun addTag(config: TagConfig) {
        val text = SpannableStringBuilder(this.text ?: "")
        text.insert(0, "\uFFFC")
        text.setSpan(TagSpan(config), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        setText(text, BufferType.SPANNABLE)
    }

    private inner class TagSpan(private val config: TagConfig) : ReplacementSpan() {
        private val padding = (4 * resources.displayMetrics.density).toInt()

        private fun image() =
            if (config.imageResource != 0) ContextCompat.getDrawable(context, config.imageResource) else null

        private fun textPaint(paint: Paint) = Paint(paint).apply {
            if (config.textSize > 0) textSize = config.textSize
            color = config.textColor
            isAntiAlias = true
        }

        private fun contentWidth(paint: Paint): Int = when (config.type) {
            TagConfig.Type.IMAGE -> config.imageWidth.takeIf { it > 0 }
                ?: image()?.intrinsicWidth ?: 0
            else -> textPaint(paint).measureText(config.text ?: "").toInt() + 2 * padding
        }

        override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
            contentWidth(paint) + config.marginRight

        override fun draw(
            canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint
        ) {
            val width = contentWidth(paint)
            if (config.type == TagConfig.Type.IMAGE) {
                val d = image() ?: return
                val h = config.imageHeight.takeIf { it > 0 } ?: d.intrinsicHeight
                val t = top + (bottom - top - h) / 2
                d.setBounds(x.toInt(), t, x.toInt() + width, t + h)
                d.draw(canvas)
            } else {
                val tp = textPaint(paint)
                val fm = tp.fontMetrics
                val h = fm.descent - fm.ascent
                val t = top + (bottom - top - h) / 2
                if (config.backgroundColor != 0) {
                    val bg = Paint().apply { color = config.backgroundColor; isAntiAlias = true }
                    canvas.drawRoundRect(RectF(x, t, x + width, t + h), h / 4, h / 4, bg)
                }
                canvas.drawText(config.text ?: "", x + padding, t - fm.ascent, tp)
            }
        }
    }
}
