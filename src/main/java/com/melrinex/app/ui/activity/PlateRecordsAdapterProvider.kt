/*
 * A no-argument factory function that returns a new PlateRecordsListAdapter on every invoke call.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.adapter.PlateRecordsListAdapter

internal object PlateRecordsAdapterProvider : kotlin.jvm.functions.Function0<PlateRecordsListAdapter> {
  override operator fun invoke(): PlateRecordsListAdapter = PlateRecordsListAdapter()
}
