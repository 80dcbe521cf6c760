/*
 * Posts a NetworkStatusChangeBean on EventBus whenever connectivity changes and stores the state
 * in MyConstants.NETWORK_IS_CONNECTED; on a disconnect it also shows a short message.
 */
package com.melrinex.app.ui.activity

import com.blankj.utilcode.util.NetworkUtils
import com.melrinex.app.MyConstants
import com.melrinex.app.entity.NetworkStatusChangeBean
import com.melrinex.app.ext.showShortMsg
import org.greenrobot.eventbus.EventBus

/**
 * 全局监听网络状态
 */
class GlobalNetworkStatusListener : NetworkUtils.OnNetworkStatusChangedListener {

    override fun onConnected(networkType: NetworkUtils.NetworkType?) {
        EventBus.getDefault()?.post(NetworkStatusChangeBean().also {
            it.isConnected = true
        })
        // The flag is set after posting, so a subscriber that reads it while the event is being
        // delivered still sees the previous value.
        MyConstants.Companion.NETWORK_IS_CONNECTED = true
    }

    override fun onDisconnected() {
        showShortMsg("网络链接已断开")
        EventBus.getDefault()?.post(NetworkStatusChangeBean().also {
            it.isConnected = false
        })
        MyConstants.Companion.NETWORK_IS_CONNECTED = false
    }
}
