/*
 * Tab page that inflates fragment_error_question and creates a NewSplashModel; its onShow,
 * onCreateV and fetchData bodies are empty, so it adds nothing beyond the layout.
 */
package com.melrinex.app.library.xuetang

import android.os.Bundle
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.mvvm.vm.NewSplashModel

class ErrorQuestionFragment : BaseVmFragment<NewSplashModel>() {

    override fun onShow(show: Boolean) {

    }

    override fun getLayoutId(): Int = R.layout.fragment_error_question

    override fun createVm(): NewSplashModel {
        return NewSplashModel()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {

    }

    override fun fetchData() {

    }

}
