package com.melrinex.app.entity

/**
 * Property names keep their capitalized spelling as written, so renaming them changes the mapped
 * keys.
 */
class HelpMsgItemBean {

    var Name: String? = null
    var Speel: String? = null
}
