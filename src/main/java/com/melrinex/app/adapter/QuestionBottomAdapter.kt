/*
 * Supplies exactly two ViewPager pages for a question bottom bar. Page 0 holds a collect button
 * and error/right count views, and page 1 holds a comment box with a send button. instantiateItem
 * returns the inflated view itself as the page key, which is why isViewFromObject compares the
 * view with that object. The collect and send actions go to the OnBottomLayoutClickListener, which
 * is read at click time.
 */
package com.melrinex.app.adapter

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.viewpager.widget.PagerAdapter
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView

class QuestionBottomAdapter(context: Context) : PagerAdapter() {

    private val context: Context = context

    private var listener: OnBottomLayoutClickListener? = null

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getCount(): Int {
        return 2
    }

    /**
     * The adapter keeps no references to the views it inflates; the string tags set below are the
     * only handles left on them.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        var view: View
        if (position == 0) {
            view = View.inflate(context, R.layout.layout_question_bottom_1, null)
            val mLlShouCan = view.findViewById<MyLinearLayout>(R.id.mLlShouCan)
            val mIvCollect = view.findViewById<MyImageView>(R.id.mIvCollect)
            val mTvErrorNum = view.findViewById<MyTextView>(R.id.mTvErrorNum)
            val mTvRightNum = view.findViewById<MyTextView>(R.id.mTvRightNum)
            mIvCollect.tag = "ivCollect"
            mTvErrorNum.tag = "errorNum"
            mTvRightNum.tag = "rightNum"
            mLlShouCan.singleClickListener {
                listener?.collectQuestion()
            }
        } else {
            // Any position other than 0 gets the comment page, since getCount limits positions to
            // 0 and 1.
            view = View.inflate(context, R.layout.layout_question_bottom_2, null)
            val mEtComment = view.findViewById<MyEditText>(R.id.mEtComment)
            val mLlSend = view.findViewById<MyLinearLayout>(R.id.mLlSend)
            mEtComment.tag = "etComment"
            // The send button is visible only while the trimmed text is non-empty, so
            // whitespace-only input keeps it hidden.
            mEtComment.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {
                    val content = mEtComment.text.toString().trim()
                    if (!TextUtils.isEmpty(content)) {
                        mLlSend.visible()
                    } else {
                        mLlSend.gone()
                    }
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }
            })
            // The button and the keyboard send action follow the same steps: trim, show a toast if
            // empty, otherwise hide the keyboard, clear the field, then pass the trimmed text.
            // Clearing fires afterTextChanged, which hides mLlSend again.
            mLlSend.singleClickListener {
                val content = mEtComment.text.toString().trim()
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showShort("请输入内容")
                } else {
                    KeyboardUtils.hideSoftInput(mEtComment)
                    mEtComment.setText("")
                    listener?.sendMsg(content)
                }
            }
            mEtComment?.setOnEditorActionListener { _, i, keyEvent ->
                val content = mEtComment.text.toString().trim()
                if (i == EditorInfo.IME_ACTION_SEND) {
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.showShort("请输入内容")
                    } else {
                        KeyboardUtils.hideSoftInput(mEtComment)
                        mEtComment.setText("")
                        listener?.sendMsg(content)
                    }
                }
                // Returning false marks the action as unhandled, so default editor handling still
                // runs; action IDs other than IME_ACTION_SEND are ignored.
                false
            }

        }
        container.addView(view)
        return view
    }


    /**
     * Removes the same view that instantiateItem added, since the page key is the view.
     */
    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View?)
    }

    fun setOnBottomLayoutClickListener(listener: OnBottomLayoutClickListener) {
        this.listener = listener
    }

    interface OnBottomLayoutClickListener {
        fun collectQuestion()
        fun sendMsg(content: String)
    }
}
