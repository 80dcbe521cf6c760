/*
 * Pairs a nullable name with a nullable text colour string, both defaulting to null.
 */
package com.melrinex.app.library.entity

data class KeyWordsBean(var name: String? = null, var textColor: String? = null)
