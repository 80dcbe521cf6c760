/*
 * Wraps a list of T together with the integers pages and count.
 */
package com.melrinex.app.entity

data class BaseListBean <T>(val pages : Int, val count : Int ,val list : List<T> )
