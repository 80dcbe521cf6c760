/*
 * Generic response wrapper: a data payload plus errcode (default "0") and errmsg.
 */
package com.melrinex.app.bean

/**
 * 基类数据结构
 *
 */
class BaseBean<V> {

    var data: V? = null
    var errcode:String?="0"
    var errmsg:String?=""
}
