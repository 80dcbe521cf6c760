/*
 * Bundles one topic's info with its list of items, and either one may be null.
 */
package com.melrinex.app.entity

class TopicDetailsBean {
    var info: TopicInfoBean? = null
    var list: MutableList<TopicItemBean>? = null
}
