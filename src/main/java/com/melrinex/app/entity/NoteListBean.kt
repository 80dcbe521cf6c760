/*
 * A page of notes with a page count, total count and name.
 */
package com.melrinex.app.entity

data class NoteListBean(val pages: Int, val count: Int, val name: String, val list: List<NoteItemBean>)
