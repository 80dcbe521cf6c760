/*
 * Epoxy model that fills one balance-history row from a BalanceItemBean with a description, a
 * time, a signed and colored figure, and an optional status label. Holder finds the four text
 * views once in bindView, and bind then writes the assigned bean into them each time the row is
 * shown.
 */
package com.melrinex.app.epoxy.view.mine

import android.graphics.Color
import android.text.TextUtils
import android.view.View

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.core.util.R
import com.melrinex.app.entity.BalanceItemBean
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.visible
import com.melrinex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.item_account_detail_transfer)
abstract class BalanceItemView  : EpoxyModelWithHolder<BalanceItemView.Holder>() {

    @EpoxyAttribute
    lateinit var bean: BalanceItemBean
    override fun bind(holder: Holder) {
        super.bind(holder)
        // Without this check, reading an unset lateinit bean would throw, so a model with no bean
        // assigned binds nothing.
        if (this::bean.isInitialized) {
            holder.content.setText(bean.description)
            if (!TextUtils.isEmpty(bean.amount)) {
                holder.create_time.setText(bean.updateTime)
                // An ftype of "2", "4" or "5" selects the minus sign and #F72020. Any other ftype,
                // for example "1", gives "+" and #04CF8E.
                val b = (TextUtils.equals("2", bean.ftype) || TextUtils.equals("4", bean.ftype) || TextUtils.equals("5", bean.ftype))

                holder.num.setText((if (b) "-" else "+") + bean.amount)
                holder.num.setTextColor(Color.parseColor(if (b) "#F72020" else "#04CF8E"))
            }

            // When both amount and credit are non-empty, this block runs second and its time, sign
            // and figure replace the ones set above. When both are empty, num and create_time are
            // not set here.
            if (!TextUtils.isEmpty(bean.credit)) {
                holder.create_time.setText(bean.createTime)
                val b = TextUtils.equals("2", bean.ctype)

                holder.num.setText((if (b) "-" else "+") + bean.credit)
                holder.num.setTextColor(Color.parseColor(if (b) "#F72020" else "#04CF8E"))
            }

            // Only a Status of "0" or "-1" shows the label, and any other value hides it.
            when(bean.Status){
                "0"->{
                    holder.mTvOrderState.visible()
                    holder.mTvOrderState.setText("待处理")
                }
                "-1"->{
                    holder.mTvOrderState.visible()
                    holder.mTvOrderState.setText("已取消")
                }
                else->{
                    holder.mTvOrderState.gone()
                }
            }
        }
    }

    class Holder : EpoxyHolder() {
        lateinit var content: MyTextView
        lateinit var create_time: MyTextView
        lateinit var num: MyTextView
        lateinit var mTvOrderState: MyTextView
        override fun bindView(itemView: View) {
            content = itemView.findViewById(R.id.content)
            num = itemView.findViewById(com.melrinex.app.R.id.num)
            create_time = itemView.findViewById(com.melrinex.app.R.id.create_time)
            mTvOrderState = itemView.findViewById(com.melrinex.app.R.id.mTvOrderState)
        }
    }
}
