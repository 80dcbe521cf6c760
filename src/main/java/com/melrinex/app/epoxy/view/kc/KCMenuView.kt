/*
 * Epoxy model whose bind and holder bindView are both empty, so it sets no view content.
 */
package com.melrinex.app.epoxy.view.kc

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder

/**
 * Des 课程页面 子菜单
 */
abstract class KCMenuView : EpoxyModelWithHolder<KCMenuView.Holder>() {

    override fun bind(holder: Holder) {}

    inner class Holder : EpoxyHolder() {
        override fun bindView(itemView: View) {}

    }
}
