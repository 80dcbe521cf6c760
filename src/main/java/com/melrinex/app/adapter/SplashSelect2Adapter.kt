/*
 * Binds answer options that show either an image or styled text, plus an optional prompt above and
 * subtitle below, inside a container whose background reflects selection. Before checking, only
 * selection is shown; after setCheck(true) rebinds all rows, selected options are split into right
 * and wrong. A fixed row height can be forced with setItemHeight.
 */
package com.melrinex.app.adapter

import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hyphenate.util.DensityUtil
import com.melrinex.app.R
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.loadTLRound
import com.melrinex.app.ext.visible
import com.melrinex.app.library.entity.Option
import com.melrinex.app.view.MyImageView

class SplashSelect2Adapter : BaseQuickAdapter<Option, BaseViewHolder>(R.layout.item_question_1) {

    private var isCheck: Boolean = false
    private var itemHeight = 0

    var selectPosition = -1

    fun setCheck(check: Boolean) {
        this.isCheck = check
        notifyDataSetChanged()
    }

    /**
     * No refresh is triggered, so the height applies only to rows bound after the call; 0 leaves
     * the layout's own height.
     */
    fun setItemHeight(height: Int) {
        itemHeight = height
    }

    override fun convert(holder: BaseViewHolder, mainItem: Option) {
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        val ivTitle = holder.getView<MyImageView>(R.id.iv_title)
        if (itemHeight != 0) {
            val layoutParams = holder.itemView.layoutParams
            layoutParams.height = itemHeight
            holder.itemView.layoutParams = layoutParams
        }
        // With mainType "2", mainTitle is loaded as an image and the text view is hidden; any
        // other type shows mainTitle as text.
        if (TextUtils.equals(mainItem.mainType, "2")) {
            ivTitle.loadTLRound(mainItem.mainTitle, 15)
            tvTitle.gone()
            ivTitle.visible()
        } else {
            tvTitle.visible()
            ivTitle.gone()
            tvTitle.text = mainItem.mainTitle
            mainItem.mainFontSize?.let {
                // "0" yields no size, while any other string goes through toFloatOrNull, so "16"
                // sets 16 and "abc" sets nothing; the value is converted from sp to pixels and
                // applied in px units.
                val fontSize = when (it.toIntOrNull() != 0) {
                    true -> it.toFloatOrNull()
                    false -> null
                }
                fontSize?.let {
                    val textSize = DensityUtil.sp2px(context, it)
                    tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
                }
            }
            if (!TextUtils.isEmpty(mainItem.mainColor)) {
                // Color.parseColor throws on a string it cannot parse, so a non-empty mainColor
                // must be a valid color string.
                tvTitle.setTextColor(Color.parseColor(mainItem.mainColor))
            }
        }
        // Only null hides the prompt: an empty prompt still shows the view with empty text, unlike
        // subTitle, which is hidden when empty.
        if (mainItem.prompt != null) {
            holder.setGone(R.id.tv_top_title, false)
            holder.setText(R.id.tv_top_title, mainItem.prompt)
        } else {
            holder.setGone(R.id.tv_top_title, true)
        }
        if (!TextUtils.isEmpty(mainItem.subTitle)) {
            holder.setGone(R.id.tv_sub_title, false)
            holder.setText(R.id.tv_sub_title, mainItem.subTitle)
        } else {
            holder.setGone(R.id.tv_sub_title, true)
        }
        val clItem = holder.getView<LinearLayout>(R.id.cl_item)
        if (isCheck) {
            if (mainItem.isSelect == true && mainItem.isRight == true) {
                clItem.setBackgroundResource(R.drawable.shadow_a3f0_round10)
            } else if (mainItem.isSelect == true && mainItem.isRight == false) {
                clItem.setBackgroundResource(R.drawable.shadow_red_fb7b7b_round10)
            } else {
                clItem.setBackgroundResource(R.drawable.shadow_background)
            }
        } else {
            if (mainItem.isSelect == true) {
                clItem.setBackgroundResource(R.drawable.shadow_blue_background)
            } else {
                clItem.setBackgroundResource(R.drawable.shadow_background)
            }
        }
    }
}
