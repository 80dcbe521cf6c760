/*
 * Reacts to a click on a ZW title item by marking selected every item whose title equals the
 * clicked one, showing the clicked content in mTvTitleContent, and handing the list to the
 * fragment's zwTitleAdapter.
 */
package com.melrinex.app.library.home.fragment

import android.text.TextUtils
import com.melrinex.app.R
import com.melrinex.app.adapter.ZWTitleItemAdapter
import com.melrinex.app.entity.ZWShowItemBean
import com.melrinex.app.view.MyTextView

class HomePPChildFragmentZWItemClickListener internal constructor(
    private val listBean: List<ZWShowItemBean>,
    private val fragment: HomePPChildFragment
) : ZWTitleItemAdapter.OnClickZWItemListener {

    override fun setOnClickZWItemListener(bean: ZWShowItemBean) {
        // Only the item with the clicked title stays selected
        listBean.forEachIndexed { _, item ->
            item.isSelect = TextUtils.equals(item.title, bean.title)
        }
        // view!! throws if the fragment view is gone.
        fragment.view!!.findViewById<MyTextView>(R.id.mTvTitleContent).setText(bean.content)
        fragment.zwTitleAdapter.setList(listBean)
    }
}
