/*
 * Groups knowledge items, star lists and a bottom tip; only list has a default.
 */
package com.melrinex.app.library.entity

data class NewSplashBean(
    var list: List<KnowledgeEntity>? = null,
    var starRequirements: List<String>?,
    var starTexts: List<String>?,
    var bottomTip: BottomTipEntity?
)
