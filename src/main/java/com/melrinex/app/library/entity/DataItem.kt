package com.melrinex.app.library.entity

/**
 * A plain class, so equality is by reference and there is no copy().
 */
class DataItem(
    var name: String,
    var address: String,
    var LL: String,
    var distance: String) {

}
