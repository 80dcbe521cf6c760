/*
 * Shows level titles in a list and pairs each title with a level icon chosen by the title's index
 * in the data.
 */
package com.melrinex.app.library.splash.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melrinex.app.R

class LevelsAdapter() :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_new_level_layout, null) {

    private val imgList = mutableListOf(
        R.mipmap.ic_level_1, R.mipmap.ic_level_2, R.mipmap.ic_level_3, R.mipmap.ic_level_4
    )

    override fun convert(holder: BaseViewHolder, item: String) {

        holder.setText(R.id.tv_title, item)

        // Only indices 0 to 3 have icons. A fifth title (index 4) gets no icon from getOrNull and
        // falls back to resource id 0.
        holder.setImageResource(R.id.iv_image, imgList.getOrNull(getItemPosition(item)) ?: 0)

    }

}
