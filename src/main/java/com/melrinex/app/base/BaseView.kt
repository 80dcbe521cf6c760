/*
 * Callback contract for showing and hiding loading and reporting errors.
 */
package com.melrinex.app.base

/**
 * 这个类主要放置的一些事件，用于接口回调用的（相当于以前得接口调用这类），主要是用于抽离业务逻辑和UI显示逻辑。
 */
interface BaseView {
    fun showLoading()
    fun hideLoading()
    fun onError()
}
