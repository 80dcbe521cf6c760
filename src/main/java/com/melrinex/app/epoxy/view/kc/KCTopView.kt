/*
 * Epoxy model with an empty holder bindView and no bind override, so it writes nothing into its
 * view.
 */
package com.melrinex.app.epoxy.view.kc

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder

/**
 * Des 课程页面 头部视图
 */
abstract class KCTopView : EpoxyModelWithHolder<KCTopView.Holder>() {

    class Holder : EpoxyHolder() {

        override fun bindView(itemView: View) {

        }
    }
}
