/*
 * Holds one content block's text styling, all as nullable strings, along with its keyword and
 * picture lists.
 */
package com.melrinex.app.library.entity

data class ContentBean(
		var bold: String? = null,
		var color: String? = null,
		var content: String? = null,
		var fontSize: String?,
		var height: String?,
		var lineHeight: String?,
		var style: String?,
		var textAlignment: String?,
		var horizontalMargin: String?,
		var top: String? = null,
		var weight: String?,
		var keyWords: List<KeyWordsBean>? = null,
		var pictures: List<String>? = null,
		     )
