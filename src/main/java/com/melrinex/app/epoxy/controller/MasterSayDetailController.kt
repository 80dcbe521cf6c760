/*
 * Builds the detail screen as one Epoxy list: a header for the info part of a
 * MasterSayDetailsBean, a master card made from the same info, then one editable character row per
 * list entry. Every view callback goes to the single OnMasterSayDetailsClickListener. Until
 * setMasterSayDetails is called, the header and card are still added but bound to null values.
 */
package com.melrinex.app.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.melrinex.app.entity.MasterItemBean
import com.melrinex.app.entity.MasterSayCharItemBean
import com.melrinex.app.entity.MasterSayDetailsBean
import com.melrinex.app.entity.MasterSayInfoBean
import com.melrinex.app.epoxy.view.master.MasterItemView_
import com.melrinex.app.epoxy.view.master.MasterSayCharItemView_
import com.melrinex.app.epoxy.view.master.MasterSayTopView_

class MasterSayDetailController : AsyncEpoxyController() {

    private var masterSayDetails: MasterSayDetailsBean? = null
    var selectIndex = 1

    fun setMasterSayDetails(bean: MasterSayDetailsBean) {
        this.masterSayDetails = bean
        requestModelBuild()
    }

    /**
     * The header and card are added on every build, even with no details set, so they always come
     * before the character rows.
     */
    override fun buildModels() {
        /**
         * masterSayTopView
         */
        MasterSayTopView_()
            .id("masterSayTopView")
            .bean(masterSayDetails?.info)
            .block {
                listener?.switchAttention(it)
            }
            .addTo(this)

        // Copies the info fields into a MasterItemBean so MasterItemView_ can show this master:
        // UID comes from MUID and Title from titleName, the busy and new flags are fixed to "0",
        // and rankName and jobYears are empty strings.
        val item=MasterItemBean().apply {
            byName=masterSayDetails?.info?.byName
            fansNum=masterSayDetails?.info?.fansNum
            featured=masterSayDetails?.info?.featured
            isBusy="0"
            isNew="0"
            mScore=masterSayDetails?.info?.mScore
            photoURL=masterSayDetails?.info?.photoURL
            price=masterSayDetails?.info?.price
            Rank=masterSayDetails?.info?.Rank
            resume=masterSayDetails?.info?.resume
            torder=masterSayDetails?.info?.torder
            UID = masterSayDetails?.info?.MUID
            rankName=""
            jobYears=""
            Title=masterSayDetails?.info?.titleName
        }

        MasterItemView_()
            .id("courseMasterView")
            .bean(item)
            .block {
                listener?.clickMasterItem(it)
            }
            .addTo(this)

        /**
         * masterSayCharItemView
         */
        masterSayDetails?.list?.forEachIndexed { index, item ->
            MasterSayCharItemView_()
                .id("masterSayCharItemView$index")
                .state(1)
                .bean(item)
                .block {
                    listener?.masterSayCharItemClick(it)
                }
                .goBlock {
                    listener?.startOrScTitle(it)
                }
                .edBlock {
                    // Edit and delete are wired only in these state 1 rows;
                    // MasterSayCharListController uses state 2 and does not set them.
                    listener?.editChar(it)
                }
                .delBlock {
                    listener?.deleteChar(it)
                }
                .addTo(this)
        }
    }

    //listener
    interface OnMasterSayDetailsClickListener {
        fun masterSayCharItemClick(bean: MasterSayCharItemBean)
        fun startOrScTitle(bean: MasterSayCharItemBean)
        fun switchAttention(bean: MasterSayInfoBean)
        fun clickMasterItem(bean: MasterItemBean)
        fun editChar(bean: MasterSayCharItemBean)
        fun deleteChar(bean: MasterSayCharItemBean)
        fun createTitle()
    }

    /**
     * Declared below its uses, which Kotlin allows for properties; it stays null until
     * setOnMasterSayDetailsClickListener runs, so clicks before then do nothing.
     */
    private var listener: OnMasterSayDetailsClickListener? = null
    fun setOnMasterSayDetailsClickListener(listener: OnMasterSayDetailsClickListener) {
        this@MasterSayDetailController.listener = listener
    }

}
