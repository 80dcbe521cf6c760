/*
 * set stays a raw JSON string here; nothing in this class parses it.
 */
package com.melrinex.app.entity

/**
 * 排盘设置的结果：data.set 为设置项列表的 json
 */
class PlateBean {
    var data: DataBean? = null

    class DataBean {
        var set: String? = null
    }
}
