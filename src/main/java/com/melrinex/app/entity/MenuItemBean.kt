package com.melrinex.app.entity

/**
 * 菜单中的一项
 */
class MenuItemBean
