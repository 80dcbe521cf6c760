/*
 * Handles a click on a title item by marking the items whose title matches as selected, showing
 * the clicked item's content in the title view, and then passing the updated list back to the
 * title adapter.
 */
package com.melrinex.app.ui.activity

import android.text.TextUtils
import com.melrinex.app.R
import com.melrinex.app.adapter.ZWTitleItemAdapter
import com.melrinex.app.entity.ZWShowItemBean
import com.melrinex.app.view.MyTextView

class ZWPlateActivityInitObserverTitleListener internal constructor(private val listBean: MutableList<ZWShowItemBean>, private val activity: ZWPlateActivity) : ZWTitleItemAdapter.OnClickZWItemListener {

    override fun setOnClickZWItemListener(bean: ZWShowItemBean) {
        // TextUtils.equals counts two null titles as equal, and every item with a duplicate title
        // is selected too.
        listBean.forEachIndexed { index, zwShowItemBean ->
            zwShowItemBean.isSelect = TextUtils.equals(zwShowItemBean.title, bean.title)
        }
        activity.findViewById<MyTextView>(R.id.mTvTitleContent).text = bean.content
        // The selection changes are made in place, and this call hands the list back to the
        // adapter.
        activity.zwTitleAdapter.setList(listBean)
    }
}
