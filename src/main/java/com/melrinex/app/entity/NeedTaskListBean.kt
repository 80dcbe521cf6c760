/*
 * A page of need-task items together with a NeedTask value.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class NeedTaskListBean {
    var list:List<NeedTaskItemBean>? = null
    @SerializedName("NeedTask")
    var needTask:String? = null
}
