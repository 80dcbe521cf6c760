/*
 * Epoxy model for a single tappable row. Its bind attaches a handler to the return_balance view,
 * and that handler forwards each tap to the retrunBalanceClick callback.
 */
package com.melrinex.app.epoxy.view.message

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.ext.singleClickListener

@EpoxyModelClass(layout = R.layout.item_return_balance_item_view)
abstract class ReturnBalanceItemView : EpoxyModelWithHolder<ReturnBalanceItemView.Holder>() {
    /**
     * 退款余额
     */
    @EpoxyAttribute
    var retrunBalanceClick:(()->Unit)?=null

    override fun bind(holder: Holder) {
        super.bind(holder)
        // The handler is attached through singleClickListener. If no callback was set, a tap does
        // nothing.
        holder.return_balance?.singleClickListener {
            retrunBalanceClick?.invoke()
        }
    }

    class Holder : EpoxyHolder() {
        lateinit var return_balance: View

        override fun bindView(itemView: View) {
            return_balance = itemView.findViewById(R.id.return_balance)
        }

    }
}
