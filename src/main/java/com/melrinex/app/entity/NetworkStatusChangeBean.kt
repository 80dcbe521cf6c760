/*
 * An event carrying whether the network is connected; the default is true.
 */
package com.melrinex.app.entity

/**
 * 网络连接状态改变事件
 */
class NetworkStatusChangeBean {
    var isConnected: Boolean = true
}
