/*
 * Updates a character counter after every edit of the question input; only afterTextChanged does
 * work, the other two callbacks are empty.
 */
package com.melrinex.app.ui.fragment

import android.text.Editable
import android.text.TextWatcher
import com.melrinex.app.R
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyTextView

/**
 * 输入框监听器
 */
class HomeFragmentAliAccountWatcher(private val fragment: HomeFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(editable: Editable?) {
        // Reads the field through the fragment's view rather than the editable argument, and trims
        // it, so " ab " shows 2/30.
        val trim = fragment.view!!.findViewById<MyEditText>(R.id.mEtAliAccount).text.toString().trim()
        fragment.view!!.findViewById<MyTextView>(R.id.mTvHwTwtCount).text = "${trim.length}/30"
    }
}
