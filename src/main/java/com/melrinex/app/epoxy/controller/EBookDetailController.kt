/*
 * Shows one book as an Epoxy list: a header, one picture row per entry in the bean's jsonResult
 * pictures, then a text row for its content. setEBookDetails stores the bean and triggers a
 * rebuild, and the two lambdas receive header and picture clicks.
 */
package com.melrinex.app.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.melrinex.app.entity.BookInfoBean
import com.melrinex.app.entity.PictureItemBean
import com.melrinex.app.epoxy.view.ebook.eBookDetailsPicItemView
import com.melrinex.app.epoxy.view.ebook.eBookDetailsTopView
import com.melrinex.app.epoxy.view.ebook.eBookDetailsTxtView

class EBookDetailController : AsyncEpoxyController() {

    private var bookInfoBean: BookInfoBean? = null

    lateinit var myBlock: ((bean: PictureItemBean) -> Unit)

    fun setBlock(myBlock: ((bean: PictureItemBean) -> Unit)) {
        this.myBlock = myBlock
    }

    lateinit var sBlock: ((bean: BookInfoBean) -> Unit)

    fun setScBlock(sBlock: ((bean: BookInfoBean) -> Unit)) {
        this.sBlock = sBlock
    }

    fun setEBookDetails(bean: BookInfoBean) {
        bookInfoBean = bean
        requestModelBuild()
    }

    override fun buildModels() {
        eBookDetailsTopView {
            id("eBookDetailsTopView")
            bean(bookInfoBean)
            block {
                // Clicks before setScBlock is called are dropped instead of touching an
                // uninitialized lateinit.
                if (::sBlock.isInitialized) {
                    sBlock(it)
                }
            }
        }

        // Any null along bean, jsonResult or pictures yields no picture rows, while the header and
        // text rows are still built.
        bookInfoBean?.jsonResult?.pictures?.forEachIndexed { index, pictureItemBean ->
            eBookDetailsPicItemView {
                id("eBookDetailsPicItemView$index")
                bean(pictureItemBean)

                block {
                    if (::myBlock.isInitialized) {
                        myBlock(it)
                    }
                }

            }
        }

        eBookDetailsTxtView {
            id("eBookDetailsTxtView")
            bean(bookInfoBean?.content)
        }

    }
}
