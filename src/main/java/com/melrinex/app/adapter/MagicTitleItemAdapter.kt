/*
 * Shows MagicGongItemBean titles as a list in which one entry can be selected. A selected entry
 * gets a lighter tinted background and its divider hidden, while unselected entries keep a grey
 * background and a visible divider. Tapping an unselected entry notifies the listener. Taps on a
 * selected one are ignored, and the listener's owner must update isSelect and refresh the list.
 */
package com.melrinex.app.adapter

import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melrinex.app.R
import com.melrinex.app.entity.MagicGongItemBean
import com.melrinex.app.ext.setTextAndColorView
import kotlinx.android.synthetic.main.item_magic_title_list.view.*

class MagicTitleItemAdapter : BaseQuickAdapter<MagicGongItemBean, BaseViewHolder>(R.layout.item_magic_title_list) {


    // Private, so setItemListener is the only way to register it. Without a listener, taps do
    // nothing.
    private var listener: OnClickMagicItemListener? = null

    override fun convert(holder: BaseViewHolder, bean: MagicGongItemBean) {
        if (bean == null) {
            return
        }

        with(holder.itemView) {
            with(mTvItem) {
                // The title text goes through the setTextAndColorView extension rather than a
                // plain text assignment.
                setTextAndColorView(this, bean.title)

                setBackgroundColor(if (bean.isSelect) {
                    Color.parseColor("#F2EFE7")
                } else {
                    Color.parseColor("#EFEFEF")
                })
            }

            // The selected entry has no divider, and every other entry shows one. Both cases are
            // assigned, so recycled views stay consistent.
            mVieLine.visibility = if (bean.isSelect) {
                View.GONE
            } else {
                View.VISIBLE
            }

            setOnClickListener {
                // Taps on the entry that is already selected never reach the listener.
                if (!bean.isSelect) {
                    listener?.setOnClickMagicItemListener(bean)
                }
            }
        }
    }


    fun setItemListener(listeners: OnClickMagicItemListener) {
        this.listener = listeners
    }

    interface OnClickMagicItemListener {
        fun setOnClickMagicItemListener(bean: MagicGongItemBean)
    }
}
