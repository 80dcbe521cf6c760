/*
 * Adds one ShareMoneyItemView row for each balance entry returned by getList(), with an id built
 * from the row's position, such as shareMoneyView0.
 */
package com.melrinex.app.epoxy.controller

import com.melrinex.app.entity.BalanceItemBean
import com.melrinex.app.epoxy.view.mine.ShareMoneyItemView_

class ShareMoneyController : BaseTListController<BalanceItemBean>() {

    override fun buildViews() {
        getList().forEachIndexed { index, balanceItemBean ->
            ShareMoneyItemView_()
                .id("shareMoneyView$index")
                .bean(balanceItemBean)
                .addTo(this)
        }
    }
}
