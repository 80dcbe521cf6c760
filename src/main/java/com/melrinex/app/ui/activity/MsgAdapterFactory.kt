/*
 * Supplies a new MasterSayMsgListAdapter on every call, as a no-argument factory function.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.adapter.MasterSayMsgListAdapter

/**
 * 消息列表
 */
internal object MsgAdapterFactory: () -> MasterSayMsgListAdapter {
    override fun invoke(): MasterSayMsgListAdapter = MasterSayMsgListAdapter()
}
