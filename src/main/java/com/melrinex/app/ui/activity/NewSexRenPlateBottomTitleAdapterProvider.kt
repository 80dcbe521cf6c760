/*
 * Supplies a new bottom-title list adapter each time it is invoked.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.adapter.LrBottomTitleAdapter

/**
 * 给列表提供一个 适配器
 */
object NewSexRenPlateBottomTitleAdapterProvider : () -> LrBottomTitleAdapter {

    override fun invoke() = LrBottomTitleAdapter()

}
