package com.melrinex.app.entity

/**
 * Both list and NeedTask may be null when the payload omits them. Check before use.
 */
class NeedTaskListBean {
    var list:List<NeedTaskItemBean>? = null
    var NeedTask:String? = null
}
