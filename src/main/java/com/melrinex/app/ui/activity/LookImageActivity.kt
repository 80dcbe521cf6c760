/*
 * Full-screen viewer that pages through image paths from a serialized TransBean in a ViewPager2,
 * opening at the entry equal to aValue. fetchData creates the adapter and attaches it to the
 * pager, and onCreateV then fills it, so fetchData has to run first or the lateinit adapter
 * throws. Tapping any image closes the activity.
 */
package com.melrinex.app.ui.activity

import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.github.chrisbanes.photoview.PhotoView
import com.melrinex.app.R
import com.melrinex.app.base.BaseActivity
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.fullImageUrl
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.loadNormalWithoutPlaceholder

class LookImageActivity : BaseActivity() {

    private lateinit var adapter: LookImageActivity.Adapter

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("易百查")
        findViewById<View>(R.id.toolbarLine)?.gone()
        val data: TransBean = intent.getSerializableExtra("data") as TransBean
        val list = data.qValue
        val value = data.aValue
        list?.let {
            val index: Int
            // With one image or none, swiping is disabled and the pager stays on the first page.
            if (list.size <= 1) {
                findViewById<ViewPager2>(R.id.view_pager).setUserInputEnabled(false)
                index = 0
            } else {
                index = list.indexOf(value)
            }
            adapter.setNewInstance(list)
            // Page 0 is where the pager starts, so only other indexes jump, without animation.
            if (index != 0)
                findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(index, false)
        }

        adapter.setOnItemClickListener { _, _, _ ->
            ActivityUtils.finishActivity(this, true)
        }
    }

    override fun fetchData() {
        adapter = LookImageActivity.Adapter();
        findViewById<ViewPager2>(R.id.view_pager).adapter = adapter
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_look_image
    }

    class Adapter :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_image_look) {

        override fun convert(holder: BaseViewHolder, item: String) {
            val photoView = holder.getView<PhotoView>(R.id.photoView)
            // Each item is a path turned into a full URL before loading.
            photoView.loadNormalWithoutPlaceholder(item.fullImageUrl())
        }
    }
}
