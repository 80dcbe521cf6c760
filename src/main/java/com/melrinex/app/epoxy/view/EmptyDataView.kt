/*
 * Epoxy model for an empty-state row: the holder finds the empty_content text view once, and bind
 * writes contentStr into it, with a no-data message as the default.
 */
package com.melrinex.app.epoxy.view

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.epoxy_item_empty_data)
abstract class EmptyDataView : EpoxyModelWithHolder<EmptyDataView.Holder>() {

    class Holder : EpoxyHolder() {
        var empty_content: MyTextView?=null
        override fun bindView(itemView: View) {
            empty_content = itemView.findViewById(R.id.empty_content)
        }
    }

    @EpoxyAttribute
    var contentStr: String ="暂无数据"
    override fun bind(holder: Holder) {
        // The safe call leaves the row blank, instead of throwing, when the layout has no
        // empty_content view.
        holder.empty_content?.setText(contentStr)
    }
}
