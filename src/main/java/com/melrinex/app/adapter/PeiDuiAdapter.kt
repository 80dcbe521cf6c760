/*
 * Drives a matching board of Option cards. Each bind picks the card's look from isEnable,
 * isMatched and isSelect, and timed changes run one second later on the main thread. A wrong pick
 * (isMatched == 1) flashes red, then reverts and reports onErrorClick. A newly disabled card
 * flashes the success colour, then greys out, and its position goes into unEnableList so later
 * binds show it grey at once. Taps on enabled cards reach MyOnItemClickListener with the card's
 * position.
 */
package com.melrinex.app.adapter

import android.os.Handler
import android.os.Looper
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melrinex.app.R
import com.melrinex.app.library.entity.Option
import java.lang.ref.WeakReference

class PeiDuiAdapter : BaseQuickAdapter<Option, BaseViewHolder>(R.layout.item_pei_dui) {

    private var onItemClickListener: MyOnItemClickListener? = null

    /**
     * Positions whose success flash has finished, checked on bind to skip the flash. A rebind
     * before the delay ends can add the same position again, which does not change the contains
     * check.
     */
    private var unEnableList = mutableListOf<Int>()
    private var selectPosition = -1

    override fun convert(holder: BaseViewHolder, item: Option) {
        holder.setText(R.id.tv_item, item.mainTitle)
        // The position is found by looking up the item in the data list. The delayed actions
        // compare it with bindingAdapterPosition.
        val currentPos = getItemPosition(item)
        holder.itemView.apply {
            if (item.isEnable == true) {
                alpha = 1f
                // This check comes before isSelect, so a wrong pick shows red even if it is also
                // selected.
                if (item.isMatched == 1) {
                    // 选中错误：红色背景显示，1秒后还原
                    setBackgroundResource(R.drawable.shadow_red_fb7b7b_round10)
                    postDelayedWithWeakReference(this, 1000L) {
                        // A view rebound to another card meanwhile keeps that card's look.
                        if (holder.bindingAdapterPosition == currentPos) setBackgroundResource(R.drawable.shadow_background)
                        // Fires whatever the view now shows. Each bind with isMatched == 1 posts
                        // its own report.
                        onItemClickListener?.onErrorClick(currentPos, item)
                    }
                } else {
                    if (item.isSelect == true) {
                        setBackgroundResource(R.drawable.shadow_blue_background)
                    } else {
                        setBackgroundResource(R.drawable.shadow_background)
                    }
                }
                setOnClickListener {
                    // isEnable is read again at tap time, because the item may have changed since
                    // this bind.
                    if (item.isEnable == true) {
                        onItemClickListener?.onItemClick(currentPos, item)
                    }
                }
            } else {
                // A matched card takes no taps: clear the listener a recycled view kept from an enabled card.
                setOnClickListener(null)
                if (unEnableList.contains(currentPos)) {
                    setBackgroundResource(R.drawable.shadow_background)
                    alpha = 0.3f
                } else {
                    // 不可再点击：先显示成功颜色，1秒后置灰
                    setBackgroundResource(R.drawable.shadow_a3f0_round10)
                    postDelayedWithWeakReference(this, 1000L) {
                        // Only greys the view if it still shows this card; either way the card is
                        // shown grey from its next bind.
                        if (holder.bindingAdapterPosition == currentPos) {
                            setBackgroundResource(R.drawable.shadow_background)
                            alpha = 0.3f
                        }
                        unEnableList.add(currentPos)
                    }
                }
            }
        }
    }

    /**
     * Posts the action to the main looper after delayMillis and holds the view only weakly. If the
     * reference has been cleared by then, the whole action is skipped, including any callback or
     * list update inside it.
     */
    private fun postDelayedWithWeakReference(view: View, delayMillis: Long, action: () -> Unit) {
        val weakReference = WeakReference(view)
        Handler(Looper.getMainLooper()).postDelayed({
            weakReference.get()?.let { action() }
        }, delayMillis)
    }

    fun setMyOnItemClickListener(listener: MyOnItemClickListener) {
        this.onItemClickListener = listener
    }

    /**
     * The host implements this to receive taps on enabled cards and the delayed report after a
     * wrong pick.
     */
    interface MyOnItemClickListener {
        fun onItemClick(position: Int, item: Option)

        fun onErrorClick(position: Int, item: Option)
    }
}
