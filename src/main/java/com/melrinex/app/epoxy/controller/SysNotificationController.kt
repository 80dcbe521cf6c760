/*
 * Renders system notifications as Epoxy rows, building the models off the main thread. setData
 * decides whether there is content and requests a rebuild. buildModels then emits one item per
 * non-null entity followed by a bottom spacer, or else a single empty-state view. The click
 * callback stored by setBlock is read only when a row is tapped, so it can be set before or after
 * data arrives.
 */
package com.melrinex.app.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.melrinex.app.db.dbentity.SysNotificationEntity
import com.melrinex.app.epoxy.spaceView
import com.melrinex.app.epoxy.view.emptyDataView
import com.melrinex.app.epoxy.view.message.sysNotificationItemView
import com.melrinex.app.ext.getDp

class SysNotificationController : AsyncEpoxyController() {

    private var hasData = false //是否有数据

    var list: List<SysNotificationEntity?>? = null //数据

    private var block: ((SysNotificationEntity) -> Unit)? = null

    override fun buildModels() {

        // hasData, not list, picks the branch: after an empty setData the old list is still held
        // but is not drawn.
        if (hasData) {
            list?.forEachIndexed { index, item ->
                if (item != null) {
                    sysNotificationItemView {
                        // Ids come from list position, and null entries still use up an index, so
                        // [a, null, b] gives ids "0" and "2".
                        id(index.toString())
                        sysBean(item)
                        myBlock {
                            // Qualified to reach the controller's field rather than a member of
                            // the item model builder; when no callback is set, the tap does
                            // nothing.
                            this@SysNotificationController.block?.invoke(it)
                        }
                    }
                }
            }

            spaceView {
                id("spaceViewIIDDD")
                viewHeight(getDp(15))
            }
        } else {
            emptyDataView {
                // A timestamp id gives the empty view a new id on each build.
                id(System.currentTimeMillis())
            }
        }

    }

    /**
     * Null or empty input clears hasData and requests a build, so the empty view replaces the
     * previous rows.
     */
    fun setData(list: List<SysNotificationEntity?>? = null) {
        if (null != list && list.isNotEmpty()) {
            hasData = true
            this.list = list
            requestModelBuild()
        } else {
            hasData = false
            requestModelBuild()
        }
    }

    fun setBlock(block: ((SysNotificationEntity) -> Unit)? = null) {
        this.block = block
    }
}
