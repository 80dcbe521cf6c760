/*
 * Wraps one optional MenuItemBean, read from a JSON key named Menu1.
 */
package com.melrinex.app.entity

class MenuListBean {
    var Menu1: MenuItemBean? = null

}
