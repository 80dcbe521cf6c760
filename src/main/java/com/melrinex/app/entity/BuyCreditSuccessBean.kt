/*
 * Carries two nullable strings, CLID and orderID, null until assigned.
 */
package com.melrinex.app.entity

class BuyCreditSuccessBean {
    var CLID: String? = null
    var orderID: String? = null
}
