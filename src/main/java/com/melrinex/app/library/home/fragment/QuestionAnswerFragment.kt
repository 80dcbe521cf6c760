/*
 * Loads a course image. It sends the cid argument to the view model's getCourseMaster request and,
 * when the live data carries a picture, draws it into an image view with Glide.
 */
package com.melrinex.app.library.home.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.mvvm.vm.ZDXViewModel

class QuestionAnswerFragment : BaseVmFragment<ZDXViewModel>() {
    override fun getLayoutId(): Int = R.layout.fragment_question_answer
    override fun createVm() = ZDXViewModel()
    override fun fetchData() {}
    override fun onCreateV(savedInstanceState: Bundle?) {
        init()
    }

    fun initView(view: View) {
    }

    fun init() {
        // Without arguments no request is made, while a bundle that lacks cid still sends an empty
        // cid.
        if (arguments != null) {
            val cid = arguments?.getString("cid")
            val map = HashMap<String, String>()
            map["cid"] = cid ?: ""
            vm?.getCourseMaster(map)
        }
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) { model ->
            if (model != null) {
                if (model.materListBean != null) {
                    // The picture is loaded only when it is non-null and the image view is found.
                    if (model.materListBean!!.picture != null) requireView().findViewById<ImageView>(R.id.iv_master_desc)?.let {
                        Glide.with(mActivity).load(model.materListBean!!.picture).into(it)
                    }
                }
            }
        }
    }

    override fun onShow(show: Boolean) {}

}
