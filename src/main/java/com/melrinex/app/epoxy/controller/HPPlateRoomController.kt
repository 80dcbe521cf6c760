/*
 * Renders the base controller's list as swipeable question rows, each wired to the listener for
 * tap, edit and delete. The listener is optional: until setOnPlateItemBeanItemOperateListener is
 * called, the ?. calls make all three actions do nothing.
 */
package com.melrinex.app.epoxy.controller

import com.melrinex.app.entity.HPItemBean
import com.melrinex.app.epoxy.view.plate.SwipeHPPlateItemView_

/**
 * 问题列表controller
 */
class HPPlateRoomController : BaseTListController<HPItemBean>() {

    private var listener: OnPlateItemBeanItemOperateListener? = null

    // 列表项的点击、编辑、删除操作回调
    public interface OnPlateItemBeanItemOperateListener {
        /**
         * 点击了该条问答
         *
         * @param bean 当前列表选中项
         */
        fun clickAskItem(bean: HPItemBean)

        /**
         * 编辑该条问答
         *
         * @param bean 当前列表选中项
         */
        fun editAskItem(bean: HPItemBean)

        /**
         * 删除该条问答
         *
         * @param bean 当前列表选中项
         */
        fun deleteAskItem(bean: HPItemBean)
    }

    public fun setOnPlateItemBeanItemOperateListener(listener: OnPlateItemBeanItemOperateListener) {
        this.listener = listener
    }

    override fun buildViews() {
        list.forEachIndexed { index, item ->
            val listItemView = SwipeHPPlateItemView_()
            // Position-based ids, such as swipeHPPlateItemView0 for the first item, keep each
            // row's id distinct within one build.
            listItemView.id("swipeHPPlateItemView$index")
            listItemView.bean(item)
            listItemView.block {
                // Passes on whatever bean the row hands back through its callback.
                listener?.clickAskItem(it)
            }

            listItemView.editBlock {
                listener?.editAskItem(it)
            }

            listItemView.deleteBlock {
                listener?.deleteAskItem(it)
            }

            add(listItemView)
        }

    }


}
