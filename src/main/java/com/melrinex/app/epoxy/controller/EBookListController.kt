/*
 * Builds one eBookItemView per element of the inherited list, using the element's position as its
 * model id.
 */
package com.melrinex.app.epoxy.controller

import com.melrinex.app.entity.BookItemsBean
import com.melrinex.app.epoxy.view.master.eBookItemView

class EBookListController : BaseTListController<BookItemsBean>() {

    lateinit var myBlock: ((bean: BookItemsBean) -> Unit)

    fun setBlock(myBlock: ((bean: BookItemsBean) -> Unit)) {
        this.myBlock = myBlock
    }

    override fun buildViews() {
        list.forEachIndexed { index, chatGirlBean ->

            eBookItemView {
                // Because ids follow position, reordering the list rebinds rows by index rather
                // than by book.
                id("eBookItemView$index")
                bean(chatGirlBean)
            }

        }
    }

}
