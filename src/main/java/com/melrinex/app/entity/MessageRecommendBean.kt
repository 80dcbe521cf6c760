/*
 * Groups optional master, scroll and talk data, each held in its own bean type.
 */
package com.melrinex.app.entity

class MessageRecommendBean {

   var master: MasterListBean? = null

    var scroll: MutableList<ScrollQAItemBean>? = null

    var talk: MasterSayItemBean? = null

}
