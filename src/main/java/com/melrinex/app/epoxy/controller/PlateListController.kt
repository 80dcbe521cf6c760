/*
 * Renders each PlateItemBean from getList() as a swipeable row with tap, long-press, edit and
 * delete actions, each forwarded to the optional OnPlateItemOperateListener; only the tap also
 * passes the row's position.
 */
package com.melrinex.app.epoxy.controller

import com.melrinex.app.entity.PlateItemBean
import com.melrinex.app.epoxy.view.plate.SwipePlateItemView_

/**
 * 板块列表条目控制器
 */
class PlateListController : BaseTListController<PlateItemBean>() {

    interface OnPlateItemOperateListener {
        /*** 点击条目 */
        fun clickPlateItem(bean: PlateItemBean, index: Int)

        /*** 长点击条目 */
        fun longClickPlateItem(bean: PlateItemBean)

        /*** 编辑板块 */
        fun editPlateItem(bean: PlateItemBean)

        /*** 删除板块 */
        fun deletePlateItem(bean: PlateItemBean)
    }

    private var listener: OnPlateItemOperateListener? = null

    /**
     * Returns true, where the other list controllers here keep the base default.
     */
    override fun useLoadMoreCustomView(): Boolean {
        return true
    }

    fun setOnPlateItemOperateListener(listener: OnPlateItemOperateListener) {
        this.listener = listener
    }

    override fun buildViews() {
        getList().withIndex().forEach {
            val plateView = SwipePlateItemView_()
            plateView.id("plateItemView${it.index}")
            plateView.bean(it.value)
            plateView.block { event ->
                listener?.clickPlateItem(event, it.index)
            }
            plateView.longBlock {
                listener?.longClickPlateItem(it)
            }
            plateView.editBlock {
                listener?.editPlateItem(it)
            }
            plateView.deleteBlock {
                listener?.deletePlateItem(it)
            }

            add(plateView)
        }
    }
}
