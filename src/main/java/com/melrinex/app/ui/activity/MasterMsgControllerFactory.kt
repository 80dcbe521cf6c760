/*
 * Supplies a new ChatGroupMasterController on every call, usable wherever a no-argument factory is
 * expected.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.epoxy.controller.ChatGroupMasterController

/**
 * 消息体
 */
internal object MasterMsgControllerFactory: () -> ChatGroupMasterController {
    override fun invoke(): ChatGroupMasterController = ChatGroupMasterController()
}
