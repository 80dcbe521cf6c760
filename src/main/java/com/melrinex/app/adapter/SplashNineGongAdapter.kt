/*
 * Binds answer options laid out as image cells and colors each cell by selection and, once
 * checking is on, by correctness. setCheck switches between the two modes and rebinds every row.
 */
package com.melrinex.app.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melrinex.app.R
import com.melrinex.app.ext.dp
import com.melrinex.app.ext.loadTLRound
import com.melrinex.app.library.entity.Option

class SplashNineGongAdapter : BaseQuickAdapter<Option, BaseViewHolder>(R.layout.item_nine_gong_layout) {

    private var isCheck: Boolean = false
    private var mSelectPosition: Int = -1
    fun setCheck(check: Boolean) {
        this.isCheck = check
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, mainItem: Option) {
        val image = holder.getView<ImageView>(R.id.iv_nine_gong)
        // Only options whose mainType is "2" load an image, with mainTitle as the source and a
        // 10.dp radius; TextUtils.equals treats a null mainType as no match.
        if (TextUtils.equals(mainItem.mainType, "2")) {
            image.loadTLRound(mainItem.mainTitle, 10.dp)
        }
        // In checking mode, a selected option whose isRight is null gets the default background,
        // since only an explicit true or false picks the right or wrong drawable.
        if (isCheck) {
            if (mainItem.isSelect == true && mainItem.isRight == true) {
                holder.itemView.setBackgroundResource(R.drawable.shadow_a3f0_round10)
            } else if (mainItem.isSelect == true && mainItem.isRight == false) {
                holder.itemView.setBackgroundResource(R.drawable.shadow_red_fb7b7b_round10)
            } else {
                holder.itemView.setBackgroundResource(R.drawable.shadow_background)
            }
        } else {
            if (mainItem.isSelect == true) {
                holder.itemView.setBackgroundResource(R.drawable.shadow_blue_background)
            } else {
                holder.itemView.setBackgroundResource(R.drawable.shadow_background)
            }
        }
    }
}
