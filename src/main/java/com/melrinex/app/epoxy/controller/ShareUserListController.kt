/*
 * Turns each user from getList() into a ShareUserItemView row whose id is shareUserView followed
 * by its position in the list.
 */
package com.melrinex.app.epoxy.controller

import com.melrinex.app.entity.ShareUserItemBean
import com.melrinex.app.epoxy.view.mine.ShareUserItemView_

class ShareUserListController : BaseTListController<ShareUserItemBean>() {

    override fun buildViews() {
        getList().forEachIndexed { index, user ->
            ShareUserItemView_()
                .id("shareUserView$index")
                .bean(user)
                .addTo(this)
        }
    }
}
