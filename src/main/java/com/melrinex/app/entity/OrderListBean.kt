/*
 * Holds one page of orders as Gson fills it: pages defaults to 0, and list holds ListBean rows,
 * each with an expiry label and a list of menu entries. The equals and hashCode overrides only
 * call the inherited ones, so equality stays object identity.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class OrderListBean {
    var pages: Int = 0
    var list: List<ListBean>? = null

    override fun equals(obj: Any?): Boolean {
        return super.equals(obj)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }

    /**
     * Unannotated properties such as StatusName, OrderStatusName and OperateMenu read JSON keys
     * spelled exactly as named.
     */
    class ListBean {
        @SerializedName("PlanAmount")
        var planAmount: String? = null
        var ExpireDateStr: ExpireDateStrBean? = null
        var UID: String? = null
        var AftersaleRemark: String? = null
        @SerializedName("Sex")
        var sex: String? = null
        var MUID: String? = null
        var StatusName: String? = null
        var DPID: String? = null
        var DPName: String? = null
        @SerializedName("DOName")
        var doName: String? = null
        var DOID: String? = null
        var OrderStatusName: String? = null
        @SerializedName("ImageURL")
        var imageURL: String? = null
        @SerializedName("PayAmount")
        var payAmount: String? = null
        @SerializedName("Amount")
        var amount: String? = null
        @SerializedName("PhotoURL")
        var photoURL: String? = null
        @SerializedName("CreateTime")
        var createTime: String? = null
        var Status: String? = null
        var OperateMenu: List<ItemMenu>? = null

        override fun equals(obj: Any?): Boolean {
            return super.equals(obj)
        }

        override fun hashCode(): Int {
            return super.hashCode()
        }

        /**
         * A color and a text for showing the expiry, both read from lowercase keys.
         */
        class ExpireDateStrBean {
            var color: String? = null
            var text: String? = null
        }

        /**
         * One menu entry for a row, pairing a shown name with an action string.
         */
        class ItemMenu {
            var MenuName: String? = null
            var MenuAction: String? = null
        }
    }
}
