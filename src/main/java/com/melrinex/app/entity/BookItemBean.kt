/*
 * Immutable width, height and url. As a data class, its equality and hashCode cover all three
 * values.
 */
package com.melrinex.app.entity

data class BookItemBean(val width: Int, val height: Int, val url: String)
