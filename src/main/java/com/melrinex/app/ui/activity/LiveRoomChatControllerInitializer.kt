/*
 * Factory object whose invocation returns a newly constructed LiveRoomChatController, with no
 * configuration applied.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.epoxy.controller.LiveRoomChatController

internal object LiveRoomChatControllerInitializer : () -> LiveRoomChatController {
    override fun invoke(): LiveRoomChatController = com.melrinex.app.epoxy.controller.LiveRoomChatController()
}
