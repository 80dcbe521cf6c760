/*
 * Builds one case item row for each bean in the inherited list, giving each row an id derived from
 * its position.
 */
package com.melrinex.app.epoxy.controller

import com.melrinex.app.entity.BookItemsBean
import com.melrinex.app.epoxy.view.master.CaseItemView_

class CaseListController : BaseTListController<BookItemsBean>() {


    lateinit var myBlock: (BookItemsBean) -> (Unit);
    fun setBlock(block: (BookItemsBean) -> Unit) {
        myBlock = block;
    }

    override fun buildViews() {

        list.forEachIndexed{ index, itemBean ->

            CaseItemView_().apply {
                // Ids are index-based, so the third bean gets caseItemView2.
                id("caseItemView$index")
                bean(itemBean)
            }.addTo(this@CaseListController)

        }

    }


}
