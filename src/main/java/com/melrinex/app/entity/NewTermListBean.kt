/*
 * A page of term items, with pages defaulting to 1.
 */
package com.melrinex.app.entity

class NewTermListBean {
    var list:List<TermItemBean>? = null
    var pages:Int = 1
    var cateLog:HashMap<String,HashMap<String,String>>? = null
}
