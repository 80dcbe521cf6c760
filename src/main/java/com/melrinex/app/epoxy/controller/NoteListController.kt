/*
 * Turns each BookItemsBean from getList() into one NoteItemView_ and forwards its click to the
 * optional OnNoteItemOperateListener.
 */
package com.melrinex.app.epoxy.controller

import com.melrinex.app.entity.BookItemsBean
import com.melrinex.app.epoxy.view.plate.NoteItemView_

/**
 * 笔记列表条目控制器
 */
class NoteListController : BaseTListController<BookItemsBean>() {

    interface OnNoteItemOperateListener {
        /*** 点击条目 */
        fun clickNoteItem(bean: BookItemsBean)
    }

    private var listener: OnNoteItemOperateListener? = null


    fun setOnNoteItemOperateListener(listener: OnNoteItemOperateListener) {
        this.listener = listener
    }

    override fun buildViews() {

        getList().withIndex().forEach {
            val noteView = NoteItemView_()
            // Ids come from the position, e.g. noteItemView0, so they are unique only within one
            // build.
            noteView.id("noteItemView${it.index}")
            noteView.bean(it.value)
            noteView.block { event ->
                listener?.clickNoteItem(event)
            }
            add(noteView)
        }
    }
}
