/*
 * Supplies a new title item adapter for the list on each call.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.adapter.MagicTitleItemAdapter

/**
 * 给 List 提供一个 适配器
 */
object NewSexRenPlateTitleAdapterProvider : () -> MagicTitleItemAdapter {

    override fun invoke() = MagicTitleItemAdapter()

}
