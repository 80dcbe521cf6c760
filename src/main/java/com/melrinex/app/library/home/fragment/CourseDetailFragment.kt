/*
 * Shows a course's details as a vertical list. It reads the course id from the fragment arguments
 * and asks the shared view model for the course details. When the view model's live data delivers
 * them, it turns the description and each image URL into rows for the adapter. Rows carry an int
 * type: 1 for the text description and 2 for an image, and the description row comes first.
 */
package com.melrinex.app.library.home.fragment

import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.library.home.adapter.CourseDetailAdapter
import com.melrinex.app.library.home.response.CoursePicBean
import com.melrinex.app.mvvm.vm.ZDXViewModel

class CourseDetailFragment : BaseVmFragment<ZDXViewModel>() {
    private var rv_course_detail: androidx.recyclerview.widget.RecyclerView? = null
    private var cid: String? = null
    private var detailAdapter: CourseDetailAdapter? = null
    override fun getLayoutId(): Int = R.layout.fragment_course_detail
    override fun createVm() = ZDXViewModel()
    override fun fetchData() {}
    /**
     * Created in initView and handed to the adapter as its data after each live data update.
     */
    private var coursePicBeans: MutableList<CoursePicBean>? = null
    override fun onCreateV(savedInstanceState: Bundle?) {
        initView()
    }

    fun initView() {
        coursePicBeans= ArrayList()
        detailAdapter = CourseDetailAdapter()
        rv_course_detail = requireView().findViewById(R.id.rv_course_detail)
        rv_course_detail?.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        rv_course_detail?.adapter = detailAdapter
        if (arguments != null) {
            cid = arguments?.getString("cid")
        }
        val map = HashMap<String, String>()
        // A missing bundle or missing key sends an empty cid rather than null, since the map holds
        // only non-null strings.
        map["cid"] = cid ?: ""
        vm?.getCourseDetails(map,true)
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) { model ->
            if (model.courseDetailsBean != null) {
                // The description becomes a type 1 row only when it is neither null nor zero
                // length.
                if (!TextUtils.isEmpty(model.courseDetailsBean!!.desc)) coursePicBeans?.add(CoursePicBean(1, model.courseDetailsBean!!.desc))
                if (model.courseDetailsBean!!.imagesUrl !=null){
                    // Example: a description plus two image URLs gives three rows, the text row
                    // followed by two type 2 rows.
                    for ( index in 0 until model.courseDetailsBean!!.imagesUrl!!.size){
                        coursePicBeans!!.add(CoursePicBean(2, model.courseDetailsBean!!.imagesUrl!![index]))
                    }
                }
                detailAdapter?.setNewInstance(coursePicBeans)
                detailAdapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onShow(show: Boolean) {}

}
