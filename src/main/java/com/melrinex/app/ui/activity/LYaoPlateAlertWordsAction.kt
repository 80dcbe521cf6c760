/*
 * Function object bound to one LYaoPlateActivity that shows its plate's alert words through
 * showAlertMsg when invoked.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.ext.showAlertMsg

class LYaoPlateAlertWordsAction(
  private val activity: LYaoPlateActivity,
) : () -> Unit {
  /**
   * Passes alertWords through even when the plate bean is null.
   */
  override fun invoke() {
    activity.showAlertMsg(activity.mLYPlateBean?.alertWords)
  }
}
