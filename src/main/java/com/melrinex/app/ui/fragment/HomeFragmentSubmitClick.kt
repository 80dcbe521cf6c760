/*
 * Submits a question on click. It returns early when the login check says so, hides the keyboard
 * and rejects blank text with a toast. It then passes the non-empty uploaded image paths to the
 * fragment's createQA.
 */
package com.melrinex.app.ui.fragment

import android.app.Activity
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.ext.needLoginIISuccessCallback
import com.melrinex.app.view.MyEditText

/**
 * 提交问答
 */
class HomeFragmentSubmitClick(private val fragment: HomeFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        // A true result ends the click here, before the keyboard is hidden or the text is checked.
        if (fragment.needLoginIISuccessCallback()) {
            return
        }
        KeyboardUtils.hideSoftInput(fragment.mActivity as Activity)
        val trim = fragment.view!!.findViewById<MyEditText>(R.id.mEtAliAccount).text.toString().trim()
        if (TextUtils.isEmpty(trim)) {
            ToastUtils.showShort("请输入问答内容")
            return
        }
        // Only uploaded paths are sent, in slot order with empty slots skipped, so filling slots 1
        // and 3 gives a two-item list.
        val netWorkImagePaths = mutableListOf<String>()
        if (!TextUtils.isEmpty(fragment.netWorkImagePath1)) {
            netWorkImagePaths.add(fragment.netWorkImagePath1)
        }
        if (!TextUtils.isEmpty(fragment.netWorkImagePath2)) {
            netWorkImagePaths.add(fragment.netWorkImagePath2)
        }
        if (!TextUtils.isEmpty(fragment.netWorkImagePath3)) {
            netWorkImagePaths.add(fragment.netWorkImagePath3)
        }
        fragment.createQA(netWorkImagePaths)
    }
}
