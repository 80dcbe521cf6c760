/*
 * Epoxy model for one row of a money-sharing list, built from a BalanceItemBean. Holder caches the
 * three text views in bindView, and bind copies description, updateTime and amount into them.
 */
package com.melrinex.app.epoxy.view.mine

import android.view.View

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.core.util.R
import com.melrinex.app.entity.BalanceItemBean
import com.melrinex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.item_share_money)
abstract class ShareMoneyItemView  : EpoxyModelWithHolder<ShareMoneyItemView.Holder>() {

    @EpoxyAttribute
    lateinit var bean: BalanceItemBean
    override fun bind(holder: Holder) {
        super.bind(holder)
        // If no bean was assigned, the row is left untouched instead of throwing on the lateinit
        // read.
        if (this::bean.isInitialized) {
            holder.content.setText(bean.description)
            holder.create_time.setText(bean.updateTime)
            // Unlike BalanceItemView, no type field is checked and no color is set. The figure
            // always gets a plus sign, so an amount of "12.5" shows as "+12.5".
            holder.num.setText("+"+bean.amount)
        }
    }

    class Holder : EpoxyHolder() {
        lateinit var content: MyTextView
        lateinit var create_time: MyTextView
        lateinit var num: MyTextView
        override fun bindView(itemView: View) {
            content = itemView.findViewById(R.id.content)
            num = itemView.findViewById(com.melrinex.app.R.id.num)
            create_time = itemView.findViewById(com.melrinex.app.R.id.create_time)
        }
    }
}
