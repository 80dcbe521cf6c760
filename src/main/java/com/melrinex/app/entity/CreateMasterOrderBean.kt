/*
 * Two nullable strings; orderID and doid are kept as separate values, not one id.
 */
package com.melrinex.app.entity

/**
 * 创建咨询订单的结果：订单号与订单 id
 */
class CreateMasterOrderBean {
    var orderID: String? = null
    var doid: String? = null
}
