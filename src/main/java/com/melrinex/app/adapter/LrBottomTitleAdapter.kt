/*
 * Renders HelpMsgBean titles as a selectable tab list. A checked bean gets red text on a tinted
 * background, and an unchecked one gets dark text on a transparent background. A tap anywhere on
 * the row reports its bean to the listener, whether or not it is already checked. Moving the check
 * between beans is left to the listener's owner.
 */
package com.melrinex.app.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melrinex.app.R
import com.melrinex.app.entity.HelpMsgBean
import kotlinx.android.synthetic.main.item_lr_bottom_title_layout.view.*

class LrBottomTitleAdapter : BaseQuickAdapter<HelpMsgBean, BaseViewHolder>(R.layout.item_lr_bottom_title_layout) {

    var listener: LRBottomTitleClickListener? = null

    override fun convert(holder: BaseViewHolder, helpMsgBean: HelpMsgBean) {
        if (helpMsgBean == null) {
            return
        }

        with(holder.itemView) {
            with(mTvTitle) {
                text = helpMsgBean.title

                // Both colours are set on every bind, so a recycled row never keeps an earlier
                // row's colour.
                setTextColor(Color.parseColor(if (helpMsgBean.isCheck) "#C41D21" else "#3A3A3A"))


                setBackgroundColor(if (helpMsgBean.isCheck) {
                    Color.parseColor("#F2EFE7")
                } else {
                    // Unchecked rows get a fully transparent background, so whatever lies behind
                    // the item shows through.
                    Color.parseColor("#00000000")
                })
            }

            // The click is set on the whole item view, not only on the title.
            setOnClickListener {
                listener?.clickItem(helpMsgBean)
            }
        }
    }

    fun setLRBottomTitleClickListener(listener: LRBottomTitleClickListener) {
        this.listener = listener
    }

    interface LRBottomTitleClickListener {
        fun clickItem(bean: HelpMsgBean)
    }

}
