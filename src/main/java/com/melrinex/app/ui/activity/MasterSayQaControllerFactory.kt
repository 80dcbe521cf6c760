/*
 * Supplies a new MasterSayQaListController on every call, usable wherever a no-argument factory is
 * expected.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.epoxy.controller.MasterSayQaListController

/**
 * 大师说
 */
internal object MasterSayQaControllerFactory: () -> MasterSayQaListController {
    override fun invoke(): MasterSayQaListController = MasterSayQaListController()
}
