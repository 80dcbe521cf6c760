/*
 * Toggles a term's selection when it is tapped in the fortune list and caps how many can be
 * checked. It then pushes fragment.mTermList back into the adapter and writes the checked names
 * into two labels.
 */
package com.melrinex.app.ui.fragment

import android.annotation.SuppressLint
import android.text.TextUtils
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.adapter.FortuneAdapter
import com.melrinex.app.entity.TermItemBean
import com.melrinex.app.view.MyTextView

class HomeTermClickListener(
    private val fragment: HomeFragment,
) : FortuneAdapter.OnTermItemClickListener {

    @SuppressLint("SetTextI18n")
    override fun clickItem(bean: TermItemBean) {
        if (bean.isCheck == 1) { //0：未选中  1:选中
            //取消选中
            fragment.mTermList.forEach {
                // Matching is by ID, so every list entry with that ID changes, not only the bean
                // object that was passed in.
                if (TextUtils.equals(bean.ID, it.ID)) {
                    it.isCheck = 0
                }
            }
        } else {
            //选中
            if (fragment.getCheckTermCount() > 3) {
                ToastUtils.showShort("最多选择4个术数")
            } else {
                // This branch runs only when getCheckTermCount() is 3 or less: with 3 checked a
                // fourth is allowed, with 4 checked the toast shows. Unchecking is never limited.
                fragment.mTermList.forEach {
                    if (TextUtils.equals(bean.ID, it.ID)) {
                        it.isCheck = 1
                    }
                }
            }
        }
        // This runs on every path, including a refused selection, so the list and both labels are
        // always redrawn from mTermList.
        fragment.mFortuneAdapter.setList(fragment.mTermList)
        fragment.requireView().findViewById<MyTextView>(R.id.mTvFortune).text = fragment.getCheckTermName()
        fragment.requireView().findViewById<MyTextView>(R.id.mTvTempTerm).text = fragment.getCheckTermName()
    }
}
