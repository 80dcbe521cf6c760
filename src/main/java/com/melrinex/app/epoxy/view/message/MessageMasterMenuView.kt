/*
 * Epoxy model for a single-text menu row. Holder.bindView caches the row's views, and bind later
 * copies str into mTvCenter.
 */
package com.melrinex.app.epoxy.view.message

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.epoxy_item_message_menu_view)
abstract class MessageMasterMenuView: EpoxyModelWithHolder<MessageMasterMenuView.Holder>(){

    @EpoxyAttribute
    lateinit var str: String

    override fun bind(holder: Holder) {
        super.bind(holder)
        // str is lateinit and may never be set by the builder. This check avoids an
        // UninitializedPropertyAccessException, but a recycled row then keeps its previous text.
        if(::str.isInitialized){
            holder.mTvCenter.text = str
        }
    }

    inner class Holder : EpoxyHolder() {

        lateinit var viewItem: View
        lateinit var mTvCenter: MyTextView

        override fun bindView(itemView: View) {
            viewItem = itemView
            mTvCenter = itemView.findViewById(R.id.mTvCenter)
        }

    }

}
