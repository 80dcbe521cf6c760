/*
 * Shows the character items of a MasterSayDetailsBean as an Epoxy list. setMasterSayDetails stores
 * the bean and schedules a rebuild, buildModels adds one MasterSayCharItemView_ per entry, and
 * each row's two callbacks go to the registered listener, if any.
 */
package com.melrinex.app.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.melrinex.app.entity.MasterSayCharItemBean
import com.melrinex.app.entity.MasterSayDetailsBean
import com.melrinex.app.epoxy.view.master.MasterSayCharItemView_

class MasterSayCharListController : AsyncEpoxyController() {

    private var masterSayDetails: MasterSayDetailsBean? = null
    private var listener: OnMasterSayCharItemClickListener? = null

    /**
     * Stores the bean and asks Epoxy to rebuild; the models are made later in buildModels, not
     * inside this call.
     */
    fun setMasterSayDetails(bean: MasterSayDetailsBean) {
        this.masterSayDetails = bean
        requestModelBuild()
    }

    override fun buildModels() {

        // A null bean or null list adds no models; ids come from position, so the third entry is
        // always masterSayCharItemView2 whatever bean it holds.
        masterSayDetails?.list?.forEachIndexed { index, masterSayCharItemBean ->
            MasterSayCharItemView_()
                .id("masterSayCharItemView$index")
                .state(2)
                .bean(masterSayCharItemBean)
                .block {
                    // If no listener is registered, taps are dropped silently.
                    listener?.masterSayCharItemClick(it)
                }
                .goBlock {
                    listener?.startOrScTitle(it)
                }
                .addTo(this)
        }


    }

    //listener
    interface OnMasterSayCharItemClickListener {
        fun masterSayCharItemClick(bean: MasterSayCharItemBean)
        fun startOrScTitle(bean: MasterSayCharItemBean)
    }

    fun setOnMasterSayCharItemClickListener(listener: OnMasterSayCharItemClickListener) {
        this@MasterSayCharListController.listener = listener
    }

}
