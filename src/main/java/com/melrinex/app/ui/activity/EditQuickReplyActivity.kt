/*
 * Lets the user add a new quick reply, or edit or delete an existing one, depending on the
 * TransBean passed in the intent under "data". onCreateV reads that bean, stored by fetchData, to
 * choose the mode: aValue "1" means edit and prefills the field with cValue, and any other value
 * means add. Each button builds a parameter map with an act, an optional id taken from bValue and
 * the trimmed content, then hands it to the view model's editQuickReply. The activity closes once
 * the observed result carries editQuick.
 */
package com.melrinex.app.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import androidx.lifecycle.Observer

import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView

class EditQuickReplyActivity : BaseVmActivity<MineViewModel>() {

    private var mTransBean: TransBean? = null

    /**
     * Chooses the act that sureEditReply sends: true sends "add", and false sends "edit" together
     * with the reply id.
     */
    private var isAddPage = true

    override fun createVm(): MineViewModel {
        return MineViewModel()
    }

    override fun fetchData() {
        super.fetchData()
        // The extra must be present, since a null result fails this non-null cast.
        mTransBean = intent.getSerializableExtra("data") as TransBean
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_edit_quick_reply
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        // A null aValue fails this comparison, so a missing flag opens the add layout.
        if (TextUtils.equals("1", mTransBean?.aValue)) {
            isAddPage = false
            sTitle("编辑快捷回复")
            findViewById<MyTextView>(R.id.mAddLayout).gone()
            findViewById<MyLinearLayout>(R.id.mEditLayout).visible()
            findViewById<MyEditText>(R.id.mEtAliAccount).setText(mTransBean?.cValue)
            findViewById<MyTextView>(R.id.mTvNum).setText(mTransBean?.cValue?.length.toString())
        } else {
            isAddPage = true
            sTitle("添加快捷回复")
            findViewById<MyTextView>(R.id.mAddLayout).visible()
            findViewById<MyLinearLayout>(R.id.mEditLayout).gone()
        }
        findViewById<View>(R.id.toolbarLine)?.gone()
        initListener()
    }

    private fun initListener() {
        findViewById<MyEditText>(R.id.mEtAliAccount).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                // Counts the trimmed text, so "  hi " shows 2 and input made only of whitespace
                // shows 0.
                val text = findViewById<MyEditText>(R.id.mEtAliAccount).text.toString().trim()
                if (text.isNotEmpty()) {
                    findViewById<MyTextView>(R.id.mTvNum).text = "${text.length}"
                } else {
                    findViewById<MyTextView>(R.id.mTvNum).text = "0"
                }
            }
        })

        /***
         * 点击了删除按钮
         */
        findViewById<MyTextView>(R.id.mTvDelete).singleClickListener {
            deleteReply()
        }

        /***
         * 点击了确定按钮
         */
        findViewById<MyTextView>(R.id.mTvSure).singleClickListener {
            sureEditReply()
        }

        // In add mode this button also submits; with isAddPage true it sends act "add" without an
        // id.
        findViewById<MyTextView>(R.id.mAddLayout).singleClickListener {
            sureEditReply()
        }
    }

    private fun deleteReply() {
        val text = findViewById<MyEditText>(R.id.mEtAliAccount).text.toString().trim()
        val map = hashMapOf<String, String>()

        map["act"] = "del"
        // Deletion identifies the reply by bValue, and the current text is sent as content as
        // well.
        map["id"] = "${mTransBean?.bValue}"
        map["content"] = text
        vm?.editQuickReply(map)
    }

    private fun sureEditReply() {
        val text = findViewById<MyEditText>(R.id.mEtAliAccount).text.toString().trim()
        // Input made only of whitespace is rejected here, and no request is made.
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showShort("请先输入内容")
            return
        }

        val showValue = if (isAddPage) "add" else "edit"

        val map = hashMapOf<String, String>()
        map["act"] = showValue
        if (TextUtils.equals(showValue, "edit")) {
            map["id"] = "${mTransBean?.bValue}"
        }
        map["content"] = text
        vm?.editQuickReply(map)
    }

    override fun initObserver() {
        super.initObserver()

        vm?.liveData?.observe(this, Observer {
            // A null emission is ignored; only a result with editQuick set counts as success and
            // closes the page.
            it ?: return@Observer

            if (it.editQuick != null) {
                ToastUtils.showShort("操作成功")
                finish()
            }
        })
    }
}
