/*
 * Declares an Epoxy model that shows the epoxy_item_no_more layout with an empty holder, so it
 * binds no data.
 */
package com.melrinex.app.epoxy.view

import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.epoxy.EmptyHolder

@EpoxyModelClass(layout = R.layout.epoxy_item_no_more)
abstract class NoMoreView : EpoxyModelWithHolder<EmptyHolder>() {
}
