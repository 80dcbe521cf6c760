/*
 * Epoxy model for a title row. Its bind shows the line view only when chatListSize says entries
 * exist, and it puts msgText into tv_msg. The Holder looks up both views once for each inflated
 * item.
 */
package com.melrinex.app.epoxy.view.message

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.visible
import com.melrinex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.item_recommend_master_title)
abstract class RecommendMasterTitle : EpoxyModelWithHolder<RecommendMasterTitle.Holder>() {
    @EpoxyAttribute
    var chatListSize: Int? = null

    @EpoxyAttribute
    var msgText: String = "\u4e3a\u60a8\u667a\u80fd\u63a8\u8350"

    override fun bind(holder: Holder) {
        super.bind(holder)
        // A null size and a size of 0 both hide the line with gone(). Any other value, for example
        // 3, makes it visible.
        if (chatListSize!=null && chatListSize!=0){
            holder.line.visible()
        }else{
            holder.line.gone()
        }
        holder.tv_msg.text="$msgText"
    }

    class Holder : EpoxyHolder() {
        lateinit var line: View
        lateinit var tv_msg: MyTextView
        override fun bindView(itemView: View) {
            line= itemView.findViewById(R.id.line)
            tv_msg= itemView.findViewById(R.id.tv_msg)
        }

    }
}
