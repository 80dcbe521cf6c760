/*
 * Reacts to the chat SDK's connection state: a connect is only logged, and each disconnect code is
 * logged and checked.
 */
package com.melrinex.app.ui.activity

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.hyphenate.EMConnectionListener
import com.melrinex.app.ext.exitMyApp

class MyConnectionListener : EMConnectionListener {
    override fun onConnected() {
        LogUtils.e("环信连接成功")
    }

    override fun onDisconnected(error: Int) {
        LogUtils.e("链接异常：$error")
        // Codes 206, 207 and 217 each show the same toast and call exitMyApp; every other code is
        // only logged.
        when (error) {
            207 -> {
                ToastUtils.showShort("您的账号在其他设备登录")
                exitMyApp()
            }
            206 -> {
                ToastUtils.showShort("您的账号在其他设备登录")
                exitMyApp()
            }
            217 -> {
                ToastUtils.showShort("您的账号在其他设备登录")
                exitMyApp()
            }
            else -> {}
        }
    }
}
