/*
 * Binds one settings row inside grouped sections. Each SettingItemBean carries its group position
 * (outIndex of outLength) and its row position (inIndex of inLength). convert uses these to choose
 * a circled-number title prefix, a rounded background shape and which divider lines to show. The
 * show field equal to "1" picks the selected icon, and row clicks go to the SettingClickListener
 * given through setSettingClickListener.
 */
package com.melrinex.app.adapter

import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melrinex.app.R
import com.melrinex.app.entity.SettingItemBean
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.visible
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyRelativeLayout
import com.melrinex.app.view.MyTextView

open class PlateSettingListAdapter :
    BaseQuickAdapter<SettingItemBean?, BaseViewHolder>(R.layout.item_plate_setting_layout) {

    var listener: SettingClickListener? = null

    override fun convert(holder: BaseViewHolder, plateSettingBean: SettingItemBean?) {
        if (plateSettingBean == null) return
        val mTvTitle = holder.itemView.findViewById<MyTextView>(R.id.mTvTitle)
        val mTvLeft = holder.itemView.findViewById<MyTextView>(R.id.mTvLeft)
        val mRlItemLayout = holder.itemView.findViewById<MyRelativeLayout>(R.id.mRlItemLayout)
        val mIvRight = holder.itemView.findViewById<MyImageView>(R.id.mIvRight)
        val mTvLine1 = holder.itemView.findViewById<View>(R.id.mTvLine1)
        val mTvLine2 = holder.itemView.findViewById<View>(R.id.mTvLine2)
        var num = ""
        // outIndex 0 to 9 maps to the circled numbers one to ten; any other value leaves num
        // empty, so the title then starts with a single space.
        when (plateSettingBean.outIndex) {
            0 -> {
                num = "①"
            }
            1 -> {
                num = "②"
            }
            2 -> {
                num = "③"
            }
            3 -> {
                num = "④"
            }
            4 -> {
                num = "⑤"
            }
            5 -> {
                num = "⑥"
            }
            6 -> {
                num = "⑦"
            }
            7 -> {
                num = "⑧"
            }
            8 -> {
                num = "⑨"
            }
            9 -> {
                num = "⑩"
            }
        }
        mTvTitle.text = num + " " + plateSettingBean.title
        mTvLeft.text = plateSettingBean.text
        mIvRight.setImageResource(
            if (TextUtils.equals(
                    "1",
                    plateSettingBean.show
                )
            ) R.mipmap.icon_set_select else R.mipmap.icon_set_unselect
        )
        // The bottom divider mTvLine2 appears only on the last row of the last group; for example,
        // with outLength 3 and inLength 2 that is the row with outIndex 2 and inIndex 1.
        if (plateSettingBean.outIndex == plateSettingBean.outLength - 1 && plateSettingBean.inIndex == plateSettingBean.inLength - 1) {
            mTvLine2.visible()
        } else {
            mTvLine2.gone()
        }
        // A one-row group gets the fully rounded shape, shows its title and hides the inner
        // divider. In larger groups only the first row shows the title.
        if (plateSettingBean.inLength == 1) {
            mTvTitle.visible()
            mRlItemLayout.setBackgroundResource(R.drawable.shape_palte_set_all_bg)
            mTvLine1.gone()
        } else {
            when (plateSettingBean.inIndex) {
                0 -> {
                    mTvTitle.visible()
                    mRlItemLayout.setBackgroundResource(R.drawable.shape_palte_set_top_bg)
                    mTvLine1.visible()
                }
                // This branch is checked after the 0 branch. A group of 2 renders as top then
                // bottom, and a group of 4 as top, center, center, bottom; only the bottom row
                // drops mTvLine1.
                plateSettingBean.inLength - 1 -> {
                    mTvTitle.gone()
                    mRlItemLayout.setBackgroundResource(R.drawable.shape_palte_set_bottom_bg)
                    mTvLine1.gone()
                }
                else -> {
                    mTvTitle.gone()
                    mRlItemLayout.setBackgroundResource(R.drawable.shape_palte_set_center_bg)
                    mTvLine1.visible()
                }
            }
        }
        // The listener is read when the click happens, so a listener set after binding still
        // receives it; with none set the click is dropped.
        holder.itemView.setOnClickListener {
            listener?.clickSetting(plateSettingBean)
        }
    }

    open fun setSettingClickListener(listener: SettingClickListener) {
        this.listener = listener
    }

    interface SettingClickListener {
        fun clickSetting(bean: SettingItemBean)
    }

}
