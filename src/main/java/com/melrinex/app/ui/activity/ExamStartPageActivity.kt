/*
 * Binds MineViewModel to the exam start layout; onCreateV adds nothing more.
 */
package com.melrinex.app.ui.activity

import android.os.Bundle
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.mvvm.vm.MineViewModel

class ExamStartPageActivity : BaseVmActivity<MineViewModel>() {
  override fun createVm() = MineViewModel()
  override fun getLayoutId() = R.layout.activity_exam_start_page

  override fun onCreateV(savedInstanceState: Bundle?) {

  }
}
