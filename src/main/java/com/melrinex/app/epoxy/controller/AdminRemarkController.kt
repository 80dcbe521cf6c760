/*
 * An async Epoxy controller for admin remarks. setData records whether there is anything to show
 * and requests a rebuild. buildModels then emits one item per non-null remark and a trailing
 * spacer, or an empty-state view instead. Item callbacks are forwarded to the block passed to
 * setBlock.
 */
package com.melrinex.app.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.melrinex.app.epoxy.spaceView
import com.melrinex.app.epoxy.view.emptyDataView
import com.melrinex.app.epoxy.view.message.adminRemarkItemView
import com.melrinex.app.ext.getDp
import com.melrinex.app.util.AdminRemarkRealm

class AdminRemarkController : AsyncEpoxyController() {

    /**
     * The item lambdas read this field at invocation time, so setBlock works before or after
     * models are built.
     */
    private var block: ((Int, AdminRemarkRealm) -> Unit)? = null
    private var hasData = false

    /**
     * On null or empty input setData leaves this list untouched. It is only hidden, because
     * hasData alone gates it.
     */
    var list: List<AdminRemarkRealm?>? = null

    override fun buildModels() {
        if (hasData) {
            list?.forEachIndexed { _, item ->
                item?.apply {
                    adminRemarkItemView {
                        // The remark's uid serves as its Epoxy id, so uids must be unique within
                        // the list.
                        id(this@apply.uid.toString())
                        bean(this@apply)
                        myBlock { integer, adminRemarkRealm ->
                            this@AdminRemarkController.block?.invoke(
                                integer, adminRemarkRealm
                            )
                        }
                    }
                }
            }
            spaceView {
                id("adminRemark")
                viewHeight(getDp(15))
            }
        } else {
            emptyDataView {
                // A time-based id makes the empty view a new model on every build.
                id(System.currentTimeMillis())
            }
        }
    }

    fun setData(list: List<AdminRemarkRealm>? = null) {
        if (list == null || list.isEmpty()) {
            hasData = false
            requestModelBuild()
            return
        }
        hasData = true
        this.list = list
        requestModelBuild()
    }

    fun setBlock(myBlock: ((Int, AdminRemarkRealm) -> Unit)? = null) {
        this.block = myBlock
    }


}
