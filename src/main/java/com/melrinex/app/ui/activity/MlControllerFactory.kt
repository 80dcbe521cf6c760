/*
 * Supplies a new MasterSayCharListController on every call, usable wherever a no-argument factory
 * is expected.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.epoxy.controller.MasterSayCharListController

/**
 * 大师说
 */
internal object MlControllerFactory: () -> MasterSayCharListController {
    override fun invoke(): MasterSayCharListController = MasterSayCharListController()
}
