/*
 * Binds text answer options drawn with circular backgrounds, taking size and color from the
 * option, and the background from selection and, after setCheck(true), from correctness.
 * selectPosition is kept only for callers through its getter and setter and is never read while
 * binding.
 */
package com.melrinex.app.adapter

import android.graphics.Color
import android.text.TextUtils
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melrinex.app.R
import com.melrinex.app.library.entity.Option

class SplashSelectDAdapter : BaseQuickAdapter<Option, BaseViewHolder>(R.layout.item_splash_select_d) {

    private var isCheck: Boolean = false

    private var selectPosition: Int = -1

    fun setCheck(check: Boolean) {
        this.isCheck = check
        notifyDataSetChanged()
    }

    fun setSelectPosition(selectPosition: Int) {
        this.selectPosition = selectPosition
    }

    fun getSelectPosition(): Int {
        return selectPosition
    }

    override fun convert(holder: BaseViewHolder, itemDetail: Option) {

        holder.getView<TextView>(R.id.tvContent).apply {
            this.text = itemDetail.mainTitle
            itemDetail.mainFontSize?.let {
                // Only a value that parses to 0 is skipped as unset. Any other numeric value is
                // applied as the size.
                val fontSize = when (it.toIntOrNull() != 0) {
                    true -> it
                    false -> null
                }
                fontSize?.let {
                    // The size is applied through TextView.textSize in sp; a non-numeric string
                    // such as "large" passes the zero check but fails toFloatOrNull, so the size
                    // stays unchanged.
                    it.toFloatOrNull()?.let { size -> this.textSize = size }
                }
            }

            if (!TextUtils.isEmpty(itemDetail.mainColor)) {
                // parseColor throws on an unparseable value, so a non-empty mainColor must be a
                // valid color string.
                this.setTextColor(Color.parseColor(itemDetail.mainColor))
            }

            if (isCheck) {
                // A selected option whose isRight is null gets the plain circle, since only an
                // explicit true or false picks the right or wrong drawable.
                if (itemDetail.isSelect == true && itemDetail.isRight == true) {
                    holder.itemView.setBackgroundResource(R.drawable.shadow_a3f0_circle)
                } else if (itemDetail.isSelect == true && itemDetail.isRight == false) {
                    holder.itemView.setBackgroundResource(R.drawable.shadow_red_fb7b7b_circle)
                } else {
                    holder.itemView.setBackgroundResource(R.drawable.shadow_circle_background)
                }
            } else {
                if (itemDetail.isSelect == true) {
                    holder.itemView.setBackgroundResource(R.drawable.shadow_blue_circle_background)
                } else {
                    holder.itemView.setBackgroundResource(R.drawable.shadow_circle_background)
                }
            }
        }
    }
}
