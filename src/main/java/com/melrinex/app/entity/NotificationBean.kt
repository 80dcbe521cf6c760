/*
 * A Serializable, open base holding a page type and an id string.
 */
package com.melrinex.app.entity

import java.io.Serializable

open class NotificationBean : Serializable {
    var pagetype: String? = null
    var idSTR: String? = null
}
