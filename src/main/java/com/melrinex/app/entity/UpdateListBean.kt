/*
 * Generic holder of two lists of T plus a page count that defaults to zero.
 */
package com.melrinex.app.entity

import java.util.ArrayList

class UpdateListBean<T> {
    var list: ArrayList<T>? = null
    var otherList: ArrayList<T>? = null
    var pages: Int = 0
}
