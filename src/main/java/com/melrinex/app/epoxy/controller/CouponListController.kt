/*
 * Shows the inherited coupon list as user coupon items, each given the sbMid set through setSbMid
 * and a click forwarded to the setBlock lambda.
 */
package com.melrinex.app.epoxy.controller

import com.melrinex.app.epoxy.view.mine.userCouponItemView
import com.melrinex.app.library.pay.entity.CouponItemBean

class CouponListController : BaseTListController<CouponItemBean>(){
    lateinit var myBlock : (CouponItemBean)->Unit
    private var sbMid:String = ""

    fun setBlock(myBlock: (CouponItemBean) -> Unit){
        this.myBlock = myBlock
    }

    fun setSbMid(id: String){
        this.sbMid = id
        // Rebuilds so that every item sees the new sbMid.
        requestModelBuild()
    }

    override fun buildViews() {
        list.forEachIndexed { index, bean ->
            userCouponItemView {
                id("userCouponView$index")
                sbMid(this@CouponListController.sbMid)
                bean(bean)
                block {
                    // Clicks that arrive before setBlock are dropped rather than failing on the
                    // lateinit field.
                    if (this@CouponListController::myBlock.isInitialized) this@CouponListController.myBlock.invoke(it)
                }
            }
        }
    }

}
