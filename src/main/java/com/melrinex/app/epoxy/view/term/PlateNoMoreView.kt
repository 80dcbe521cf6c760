/*
 * Epoxy model for a footer row that writes contentStr into its single text view each time it
 * binds.
 */
package com.melrinex.app.epoxy.view.term

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.view.MyTextView

//没有其他内容了
@EpoxyModelClass(layout = R.layout.palte_no_more_view)
abstract class PlateNoMoreView : EpoxyModelWithHolder<PlateNoMoreView.Holder>() {

    /**
     * This default hint is shown unless the caller sets another string.
     */
    @EpoxyAttribute
    var contentStr: String = "长按可记录该用户的起卦，左滑可编辑删除"

    override fun bind(holder: Holder) {
        // If the text view was not found, the ?. call skips the update.
        holder.mTvStr?.text = contentStr

    }

    class Holder : EpoxyHolder() {
        var mTvStr: MyTextView? = null
        override fun bindView(itemView: View) {
            mTvStr = itemView.findViewById(R.id.mTvStr)
        }
    }
}
