/*
 * All fields are mutable, and an entry starts visible until isVisible is cleared.
 */
package com.melrinex.app.easeui.modules.menu

/**
 * One entry of a message's long-press menu.
 */
class MenuItemBean(var groupId: Int, var itemId: Int, var order: Int, var title: String?) {
    var isVisible: Boolean = true
}
