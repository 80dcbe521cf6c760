/*
 * Singleton function object that returns a new PlateListController each time it is invoked.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.epoxy.controller.PlateListController

private object ExerciseRoomControllerFactory: () -> PlateListController {
    override fun invoke(): PlateListController = PlateListController()
}
