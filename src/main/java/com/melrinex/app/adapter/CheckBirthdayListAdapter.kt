/*
 * Lists candidate birthdays, each with a check icon chosen from its isCheck flag and its solar
 * date gl0. On a tap it tells the OnEightBirthCheckListener whether that date's year is usable.
 */
package com.melrinex.app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melrinex.app.R
import com.melrinex.app.entity.EightBirthdayItemBean
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView

/**
 * 生日选择
 */
class CheckBirthdayListAdapter : BaseQuickAdapter<EightBirthdayItemBean, BaseViewHolder>(R.layout.item_check_birthday) {

    private var listener: OnEightBirthCheckListener? = null

    override fun convert(holder: BaseViewHolder, itemBean: EightBirthdayItemBean) {
        if (itemBean == null) return

        val itemView = holder.itemView
        val ivLeft = itemView.findViewById<MyImageView>(R.id.mIvLeft)
        val tvSolarDate = itemView.findViewById<MyTextView>(R.id.mTvSolarDate)

        ivLeft.setImageResource(if (itemBean.isCheck) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        tvSolarDate.text = "公历：" + itemBean.gl0

        itemView.singleClickListener {
            // The year is the part of gl0 before the first dash: "1990-05-12" gives 1990, while a
            // null gl0 or a non-numeric first part leaves 0.
            var year = 0

            try {
                year = itemBean.gl0?.split("-")?.get(0)?.toIntOrNull() ?: 0
            } catch (e: Exception) {
            }

            // The icon switches to the checked image on tap without touching isCheck, so the next
            // rebind draws it again from isCheck.
            ivLeft.setImageResource(R.mipmap.ds_fw_xz)

            // Only years 1900 through 2100 pass true; the 0 left by a failed parse passes false.
            if (year in (1900..2100))
                listener?.checkDate(itemBean, true)
            else
                listener?.checkDate(itemBean, false)
        }
    }


    fun setOnEightBirthCheckListener(listener: OnEightBirthCheckListener) {
        this.listener = listener
    }

    interface OnEightBirthCheckListener {
        fun checkDate(bean: EightBirthdayItemBean, bol: Boolean)
    }

}
