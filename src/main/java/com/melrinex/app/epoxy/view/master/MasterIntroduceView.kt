/*
 * An Epoxy model with no attributes that only inflates its layout, binding nothing through
 * EmptyHolder.
 */
package com.melrinex.app.epoxy.view.master

import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.epoxy.EmptyHolder

@EpoxyModelClass(layout = R.layout.item_master_introduce_view)
abstract class MasterIntroduceView : EpoxyModelWithHolder<EmptyHolder>()
