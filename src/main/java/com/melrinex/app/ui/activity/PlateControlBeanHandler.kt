/*
 * Receives a PlateControlBean as a callback and takes no action on it.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.entity.PlateControlBean

internal object PlateControlBeanHandler : (PlateControlBean) -> Unit {
    override fun invoke(bean: PlateControlBean) {

    }
}
