/*
 * Wraps one nullable birthday string, which stays null unless given.
 */
package com.melrinex.app.library.entity

data class PostDataBean(
    var birthday: String? = null
)
