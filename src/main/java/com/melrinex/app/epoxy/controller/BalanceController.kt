/*
 * Emits one balance item model per entry, keyed by its position; the base class adds the footers.
 */
package com.melrinex.app.epoxy.controller

import com.melrinex.app.entity.BalanceItemBean
import com.melrinex.app.epoxy.view.mine.balanceItemView

class BalanceController : BaseTListController<BalanceItemBean>() {

    override fun buildViews() {
        list.forEachIndexed { index, it ->
            balanceItemView {
                id("balanceItemView$index")
                bean(it)
            }
        }
    }

}
