/*
 * An Epoxy model for one community list row. It carries a CommunityItemBean and a click callback
 * as attributes. Bind currently leaves the holder untouched, so the row shows the inflated layout
 * unchanged.
 */
package com.melrinex.app.epoxy.view.community

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.entity.CommunityItemBean

/**
 * 社区列表
 */
@EpoxyModelClass(layout = R.layout.epoxy_communitry_item)
abstract class CommunityItemView : EpoxyModelWithHolder<CommunityItemView.Holder>() {
    @EpoxyAttribute
    lateinit var bean: CommunityItemBean

    @EpoxyAttribute
    lateinit var block: (l: CommunityItemBean) -> Unit

    override fun bind(holder: Holder) {

    }


    inner class Holder : EpoxyHolder() {
        lateinit var itemViews: View
        override fun bindView(itemView: View) {
            // Keeps the inflated root of the row layout itself, not a child found by id.
            itemViews = itemView
        }
    }
}
