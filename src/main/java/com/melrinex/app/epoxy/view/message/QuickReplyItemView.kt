/*
 * Epoxy model whose bind writes the reply text and wires a whole-row tap that passes the same bean
 * to block.
 */
package com.melrinex.app.epoxy.view.message

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.entity.ReplyBean
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.view.MyTextView

/**
 * One quick reply of a master's list: its text; a tap hands the reply on (to edit it).
 */
@EpoxyModelClass(layout = R.layout.layout_quick_reply_item)
abstract class QuickReplyItemView : EpoxyModelWithHolder<QuickReplyItemView.Holder>() {

    @EpoxyAttribute
    lateinit var bean: ReplyBean

    /**
     * Excluded from hashing, so a new lambda instance alone does not make Epoxy rebind the row.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var block: (ReplyBean) -> Unit

    override fun bind(holder: Holder) {
        holder.mTvContent.text = bean.content
        // Installed again on each bind because holders are reused; an unset block makes the tap do
        // nothing.
        holder.itemView.singleClickListener {
            if (::block.isInitialized) block(bean)
        }
    }

    class Holder : EpoxyHolder() {
        /**
         * Kept so bind can put the listener on the whole row.
         */
        lateinit var itemView: View
        lateinit var mTvContent: MyTextView

        override fun bindView(itemView: View) {
            this.itemView = itemView
            mTvContent = itemView.findViewById(R.id.mTvContent)
        }
    }
}
