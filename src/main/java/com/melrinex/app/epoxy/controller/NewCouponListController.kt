/*
 * Renders each coupon in the inherited list as a row carrying the myIsAll value and forwards taps
 * to myBlock. setSbMid requests a rebuild, but setIsAll does not, so a new value only shows after
 * the next build.
 */
package com.melrinex.app.epoxy.controller

import com.melrinex.app.epoxy.view.EpoxyNewCouponItemModel_
import com.melrinex.app.library.pay.entity.CouponItemBean

class NewCouponListController : BaseTListController<CouponItemBean>() {
    private var sbMid = ""
    private var myIsAll = 0
    fun setSbMid(id: String) {
        this.sbMid = id
        requestModelBuild()
    }

    fun setIsAll(data: Int) {
        this.myIsAll = data
    }

    /**
     * Must be set before any row is tapped, otherwise the lateinit access throws; it is read at
     * tap time, so no rebuild is needed.
     */
    lateinit var myBlock: (CouponItemBean) -> Unit
    fun setBlock(myBlock: (CouponItemBean) -> Unit) {
        this.myBlock = myBlock
    }

    override fun buildViews() {
        list.forEachIndexed { index, item ->
            add(EpoxyNewCouponItemModel_().apply {
                // Position-based ids, so reordering the list rebinds rows by index.
                id("epoxyNewCouponItem$index")
                selectIndex(myIsAll)
                bean(item)
                block {
                    myBlock(it)
                }
            })
        }
    }


}
