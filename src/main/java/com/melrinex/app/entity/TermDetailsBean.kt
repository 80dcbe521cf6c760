/*
 * Pairs one course's header info with its page list.
 */
package com.melrinex.app.entity

/**
 * 课程的详情 bean
 */
class TermDetailsBean {
    var info: TermInfoBean? = null
    var list: MutableList<TermItemBean>? = null
}
