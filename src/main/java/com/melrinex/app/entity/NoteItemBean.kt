/*
 * Wraps one note's info object as it arrives in JSON.
 */
package com.melrinex.app.entity

class NoteItemBean {
    var info: NoteInfoBean? = null
}
