/*
 * An Epoxy holder whose bindView keeps no view references.
 */
package com.melrinex.app.epoxy

import android.view.View

import com.airbnb.epoxy.EpoxyHolder

class EmptyHolder: EpoxyHolder() {
    override fun bindView(itemView: View) {
    }
}
