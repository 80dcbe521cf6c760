/*
 * Supplies a tab's title and its selected and unselected icon resources to a FlycoTabLayout tab
 * bar through CustomTabEntity getters.
 */
package com.melrinex.app.library.entity

import com.flyco.tablayout.listener.CustomTabEntity

class TabEntity() : CustomTabEntity {
    lateinit var title: String
    var selectedIcon = 0
    var unSelectedIcon = 0

    override fun getTabTitle(): String {
        return title
    }

    override fun getTabSelectedIcon(): Int {
        return selectedIcon
    }

    override fun getTabUnselectedIcon(): Int {
        return unSelectedIcon
    }

    /**
     * Fills all three fields; after the no-arg constructor, title must be set before getTabTitle
     * runs, or the lateinit access throws.
     */
    constructor(title: String, selectedIcon: Int, unSelectedIcon: Int) : this() {
        this.title = title
        this.selectedIcon = selectedIcon
        this.unSelectedIcon = unSelectedIcon
    }

}
