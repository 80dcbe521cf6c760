/*
 * Binds text-only answer options and colors both the text and the row background from the option's
 * selection state, adding right and wrong colors once setCheck(true) has rebound the rows. The
 * selected position is only stored here for callers through its getter and setter; convert never
 * reads it.
 */
package com.melrinex.app.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melrinex.app.R
import com.melrinex.app.library.entity.Option

class SplashSelectAdapter : BaseQuickAdapter<Option, BaseViewHolder>(R.layout.item_splash_select) {

    private var isCheck: Boolean = false

    /**
     * Stays -1 until a caller sets a position; nothing here checks it against the item count.
     */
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
        val tvContent = holder.getView<TextView>(R.id.tvContent)
        tvContent.text = itemDetail.mainTitle
        itemDetail.mainFontSize?.let {
            // "0" is skipped as unset; "18" or "18.5" goes through toFloatOrNull and is applied
            // through TextView.textSize, which takes sp.
            val fontSize = when (it.toIntOrNull() != 0) {
                true -> it.toFloatOrNull()
                false -> null
            }
            fontSize?.let {
                tvContent.textSize = it
            }
        }
        // Every branch sets both the text color and the background, so a recycled row never keeps
        // the previous option's colors.
        if (isCheck) {
            if (itemDetail.isSelect == true && itemDetail.isRight == true) {
                tvContent.setTextColor(Color.parseColor("#5AA700"))
                holder.itemView.setBackgroundResource(R.drawable.shadow_a3f0_round10)
            } else if (itemDetail.isSelect == true && itemDetail.isRight == false) {
                tvContent.setTextColor(Color.parseColor("#EB1A1A"))
                holder.itemView.setBackgroundResource(R.drawable.shadow_red_fb7b7b_round10)
            } else {
                tvContent.setTextColor(Color.parseColor("#333333"))
                holder.itemView.setBackgroundResource(R.drawable.shadow_background)
            }
        } else {
            if (itemDetail.isSelect == true) {
                holder.itemView.setBackgroundResource(R.drawable.shadow_blue_background)
                tvContent.setTextColor(Color.parseColor("#49ABDE"))
            } else {
                holder.itemView.setBackgroundResource(R.drawable.shadow_background)
                tvContent.setTextColor(Color.parseColor("#333333"))
            }
        }
    }
}
