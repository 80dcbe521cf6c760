package com.melrinex.app.entity

/**
 * index defaults to 0, so an unassigned item is indistinguishable from the first.
 */
class PlateTipItemBean {
    var index = 0
    var Name: String?= null
    var Spell: String?= null
}
