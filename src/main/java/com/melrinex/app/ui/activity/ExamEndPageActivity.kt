/*
 * Reads a TransBean passed as the "data" extra and shows a toast and closes if aValue or bValue is
 * missing. Otherwise it builds the answer-submission map from the bean's fields.
 */
package com.melrinex.app.ui.activity

import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.AnswerItemBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.mvvm.vm.QAViewModel
import java.util.HashMap

class ExamEndPageActivity : BaseVmActivity<QAViewModel>() {
  private var mTransBean: TransBean? = null

  override fun fetchData() {
    super.fetchData()
    mTransBean = intent.getSerializableExtra("data") as? TransBean

    if(mTransBean == null || mTransBean!!.aValue == null || mTransBean!!.bValue == null){
      ToastUtils.showShort("数据异常")
      finish()
      return
    }
    submitResult()
  }

  /**
   * 组装作答结果参数
   */
  private fun submitResult() {
    val map = HashMap<String, Any>()
    // Only aValue and bValue are checked in fetchData, so a null cValue or vValue throws
    // NullPointerException at these !! reads.
    map["termid"] = mTransBean?.aValue!!
    map["level"]  = mTransBean?.bValue!!
    map["time"]   = mTransBean?.cValue!!

    val list:List<AnswerItemBean> = mTransBean?.vValue!!
    map["data"]   = list
  }

  override fun createVm() = QAViewModel()
  override fun getLayoutId() = R.layout.activity_exam_end_page

  override fun onCreateV(savedInstanceState: Bundle?) {

  }
}
