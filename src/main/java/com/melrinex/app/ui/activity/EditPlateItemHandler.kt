/*
 * Callback that hands an edited PlatePostBean to ExerciseRoomActivity.createZWPlate, passing true
 * as the first argument.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.entity.PlatePostBean

class EditPlateItemHandler(private val activity: ExerciseRoomActivity) : (PlatePostBean) -> Unit {
    override fun invoke(it: PlatePostBean) {
        this.activity.createZWPlate(true, it)
    }
}
