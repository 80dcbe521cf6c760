/*
 * One page of MasterItemBean entries, with the page count held as text.
 */
package com.melrinex.app.entity

class MasterListBean {
    /**
     * pages : 1
     * list : []
     */

    var pages: String? = null
    var list: List<MasterItemBean>? = null

}
