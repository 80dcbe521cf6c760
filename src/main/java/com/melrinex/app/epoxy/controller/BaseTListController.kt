package com.melrinex.app.epoxy.controller

abstract class BaseTListController<T> : BaseListEpoxyController() {

    var list: MutableList<T> = mutableListOf()

    /** The items; subclasses call it by the getter's name. */
    @JvmName("items")
    fun getList(): MutableList<T> = list

    /**
     * Null or empty input is ignored entirely, with no rebuild and no change to emptyData.
     */
    fun addData(list: List<T>? = null) {
        if (list == null || list.isEmpty()) return
        this.list.addAll(list)
        requestModelBuild()
    }

    /**
     * The given list is kept by reference, not copied, so later changes to it show up on the next
     * build.
     */
    fun setData(list: MutableList<T>? = null) {
        if (list == null || list.isEmpty()) {
            this.list.clear()
            emptyData = true
            requestModelBuild()
            return
        }
        emptyData = false
        this.list = list
        requestModelBuild()
    }
}
