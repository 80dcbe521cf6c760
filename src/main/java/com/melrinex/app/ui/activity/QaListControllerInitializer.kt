/*
 * Supplies a new LiveRoomQaListController each time it is invoked.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.epoxy.controller.LiveRoomQaListController

internal object QaListControllerInitializer : () -> LiveRoomQaListController {
    override fun invoke() = LiveRoomQaListController()
}
