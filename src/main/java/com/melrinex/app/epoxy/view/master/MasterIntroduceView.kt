package com.melrinex.app.epoxy.view.master

import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.epoxy.EmptyHolder

/**
 * Takes no attributes and binds nothing, so it shows only its static layout and every instance
 * renders the same.
 */
@EpoxyModelClass
abstract class MasterIntroduceView : EpoxyModelWithHolder<EmptyHolder>()
