/*
 * A no-argument factory function that returns a new QuestionAskListAdapter on every invoke call.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.adapter.QuestionAskListAdapter

internal object QuestionAskAdapterProvider : kotlin.jvm.functions.Function0<QuestionAskListAdapter> {
  override operator fun invoke(): QuestionAskListAdapter = QuestionAskListAdapter()
}
