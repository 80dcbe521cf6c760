/*
 * Epoxy empty-state row with a settable top gap: the holder caches the root MyLinearLayout, and
 * each bind resets its padding to paddingTop above, 20 dp below and zero at the sides.
 */
package com.melrinex.app.epoxy.view

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.ext.getDp
import com.melrinex.app.view.MyLinearLayout

/**
 * desc   : 可以改变顶部间距的空页面
 */
@EpoxyModelClass(layout = R.layout.epoxy_item_empty_data_padding)
abstract class EmptyDataViewCanChangeHeight : EpoxyModelWithHolder<EmptyDataViewCanChangeHeight.Holder>() {

    class Holder : EpoxyHolder() {
        lateinit var rootView: MyLinearLayout
        override fun bindView(itemView: View) {
            rootView = itemView.findViewById(R.id.rootView)
        }
    }

    @EpoxyAttribute
    var paddingTop = getDp(20)

    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.rootView.setPadding(0, paddingTop, 0, getDp(20))
    }

}
