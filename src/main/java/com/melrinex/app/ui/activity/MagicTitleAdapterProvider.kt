/*
 * A no-argument factory function that returns a new MagicTitleItemAdapter on every invoke call.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.adapter.MagicTitleItemAdapter

internal object MagicTitleAdapterProvider : kotlin.jvm.functions.Function0<MagicTitleItemAdapter> {
  override operator fun invoke(): MagicTitleItemAdapter = MagicTitleItemAdapter()
}
