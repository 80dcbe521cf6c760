/*
 * Binds each Option to a row that shows either an image or a text, and gives that view a
 * background picked from a three-entry drawable list. setCheck switches every row between the
 * neutral background and a result background chosen by the item's isRight. setBgResList replaces
 * the drawable list, and the new drawables apply on the next bind.
 */
package com.melrinex.app.adapter

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melrinex.app.R
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.loadNormalNoStyle
import com.melrinex.app.ext.visible
import com.melrinex.app.library.entity.Option

/**
 * 介绍　: 选项适配器
 */
class TargetAdapter : BaseQuickAdapter<Option, BaseViewHolder>(R.layout.item_target) {

    /**
     * Index 0 is used while unchecked, index 1 for checked items whose isRight is true, index 2
     * for all other checked items. convert reads all three indexes.
     */
    private val bgResList: MutableList<Int> = mutableListOf(
        R.drawable.shadow_background,
        R.drawable.shadow_a3f0_round10,
        R.drawable.shadow_red_fb7b7b_round10
    )

    /**
     * While false, every row uses index 0 whatever its isRight value is.
     */
    private var isCheck: Boolean = false

    override fun convert(holder: BaseViewHolder, item: Option) {
        val targetTextView = holder.getView<TextView>(R.id.targetTextView)
        val targetImageView = holder.getView<ImageView>(R.id.targetImageView)
        // For mainType "2", mainTitle goes to the image loader instead of being shown as text.
        if (TextUtils.equals(item.mainType, "2")) {
            targetTextView.gone()
            targetImageView.visible()
            if (!TextUtils.isEmpty(item.mainTitle)) {
                targetImageView.loadNormalNoStyle(item.mainTitle)
            } else {
                // Resource 0 clears the image, so a recycled row does not keep the previous item's
                // picture.
                targetImageView.setImageResource(0)
            }
        } else {
            targetTextView.text = item.mainTitle
            targetImageView.gone()
            targetTextView.visible()
        }

        // Both views get the same background because only one of them is visible at a time.
        if (isCheck) {
            if (item.isRight == true) {
                targetTextView.setBackgroundResource(bgResList[1])
                targetImageView.setBackgroundResource(bgResList[1])
            } else {
                targetTextView.setBackgroundResource(bgResList[2])
                targetImageView.setBackgroundResource(bgResList[2])
            }
        } else {
            targetTextView.setBackgroundResource(bgResList[0])
            targetImageView.setBackgroundResource(bgResList[0])
        }

    }


    /**
     * notifyDataSetChanged rebinds every row, since the flag changes the background of all items.
     */
    fun setCheck(check: Boolean) {
        this.isCheck = check
        notifyDataSetChanged()
    }


    /**
     * 不为空用自定义背景，为空用系统默认背景
     */
    fun setBgResList(list: List<Int>? = null) {
        // A non-empty list replaces the drawables wholesale. This method does not notify, so rows
        // already on screen keep their old backgrounds until they are rebound.
        bgResList.clear()
        if (list != null && list.isNotEmpty()) {
            bgResList.addAll(list)
        } else {
            bgResList.add(R.drawable.shape_stroke_dash_e4)
            bgResList.add(R.drawable.shape_stroke_dash_green)
            bgResList.add(R.drawable.shape_stroke_dash_red)
        }
    }
}
