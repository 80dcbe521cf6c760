/*
 * Shows each OrderItemBean from getList() as a swipeable order row, forwarding its tap and delete
 * actions to the optional OnOrderItemListener.
 */
package com.melrinex.app.epoxy.controller

import com.melrinex.app.entity.OrderItemBean
import com.melrinex.app.epoxy.view.order.SwipeOrderItemView_

class OrderListController : BaseTListController<OrderItemBean>() {

    interface OnOrderItemListener {
        fun clickOrderItem(bean: OrderItemBean)
        fun deleteOrderItem(bean: OrderItemBean)
    }

    private var listener: OnOrderItemListener? = null

    fun setOnOrderItemListener(listener: OnOrderItemListener){
        this.listener = listener
    }
    override fun buildViews() {

        getList().withIndex().forEach {
            val orderView = SwipeOrderItemView_()
            // Ids follow the position, e.g. swipeOrderItemView2, so a row's id shifts when an
            // earlier order leaves the list.
            orderView.id("swipeOrderItemView${it.index}")
            orderView.bean(it.value)
            orderView.block { event ->
                listener?.clickOrderItem(event)
            }
            orderView.deleteBlock {
                // Only reports the bean; the controller does not remove it from its list.
                listener?.deleteOrderItem(it)
            }
            add(orderView)
        }
    }
}
