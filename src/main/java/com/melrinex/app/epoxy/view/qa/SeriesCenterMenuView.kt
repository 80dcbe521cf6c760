/*
 * Epoxy model that shows one text string in the series center menu layout, copying the str
 * attribute into the holder's mTvAlert view.
 */
package com.melrinex.app.epoxy.view.qa

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.layout_series_center_menu)
abstract class SeriesCenterMenuView : EpoxyModelWithHolder<SeriesCenterMenuView.Holder>() {

    @EpoxyAttribute()
    lateinit var str: String

    override fun bind(holder: Holder) {
        super.bind(holder)
        // An unset lateinit str would throw when read, so it is skipped and the view keeps the
        // text it last showed, which may be from a recycled row.
        if (this::str.isInitialized){
            holder.mTvAlert.text = str
        }
    }

    class Holder : EpoxyHolder() {
        lateinit var itemView: View
        lateinit var mTvAlert:MyTextView
        override fun bindView(itemView: View) {
            mTvAlert = itemView.findViewById(R.id.mTvAlert)
            this.itemView = itemView
        }
    }
}
