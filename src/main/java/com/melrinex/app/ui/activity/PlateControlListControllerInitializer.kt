/*
 * Function object that constructs and returns a new PlateControlListController each time it is
 * called.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.epoxy.controller.PlateControlListController

internal object PlateControlListControllerInitializer : () -> PlateControlListController {
    override fun invoke(): PlateControlListController = com.melrinex.app.epoxy.controller.PlateControlListController()
}
