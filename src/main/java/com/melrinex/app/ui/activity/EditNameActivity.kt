/*
 * Edits one profile value picked by the "key" extra: "name" gives nickname mode (1), "phone" gives
 * phone mode (2), and any other key keeps the default 1. The starting text comes from the "value"
 * extra, and the toolbar's right button validates the trimmed input. A nickname is sent through
 * MineViewModel.editUserInfo and is only returned once initObserver sees the reply, while a phone
 * number is returned at once. Both paths end with result code 1000 and the new text under "value".
 */
package com.melrinex.app.ui.activity

import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.ext.setCustomMaxLength
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.library.entity.EventMessageBean
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.view.MyTextView
import kotlinx.android.synthetic.main.activity_edit_name.*
import org.greenrobot.eventbus.EventBus
import java.util.HashMap

class EditNameActivity : BaseVmActivity<MineViewModel>() {

    /**
     * Mode flag: 1 for nickname, 2 for phone; it picks the input type, the length cap, the title
     * and the save path.
     */
    private var mPage = 1
    override fun createVm(): MineViewModel = MineViewModel()

    override fun getLayoutId(): Int = R.layout.activity_edit_name

    override fun onCreateV(savedInstanceState: Bundle?) {
        val key = intent.getStringExtra("key")
        if (TextUtils.equals("name", key)) {
            mPage = 1
        } else if (TextUtils.equals("phone", key)) {
            mPage = 2
        }

        val value = intent.getStringExtra("value")
        mEtLayout.setText(value)
        mEtLayout.inputType = if (mPage == 1) InputType.TYPE_CLASS_TEXT else InputType.TYPE_CLASS_NUMBER
        // Example: page 2 gives a numeric keyboard capped at 11 characters, page 1 free text
        // capped at 8.
        mEtLayout.setCustomMaxLength(if (mPage == 1) 8 else 11)
        sTitle(if (mPage == 1) "修改昵称" else "修改手机号")
        findViewById<MyTextView>(R.id.commonRightTv)?.visible()
        findViewById<MyTextView>(R.id.commonRightTv)?.text = "完成"
        findViewById<MyTextView>(R.id.commonRightTv)?.singleClickListener {
            val trim = mEtLayout.text.toString().trim()
            when {
                TextUtils.isEmpty(trim) -> ToastUtils.showShort("输入内容不能为空")
                // Only phone mode checks the number format; a nickname just has to be non-blank.
                mPage == 2 && !RegexUtils.isMobileSimple(trim) -> ToastUtils.showShort("输入正确的手机号")
                else -> {
                    if (mPage == 1) {      //修改name
                        editInfo(trim)
                    } else {
                        intent.putExtra("value", trim)
                        setResult(1000, intent)
                        finish()
                    }
                }
            }
        }
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            // Acts only on a reply that carries editUserBean; it re-reads the field rather than
            // using the sent value, and posts an EventMessageBean with status "5" before returning
            // the text.
            if (it != null && it.editUserBean != null) {
                val trim = mEtLayout.text.toString().trim()
                val bean = EventMessageBean()
                bean.status = "5"
                EventBus.getDefault().post(bean)
                intent.putExtra("value", trim)
                setResult(1000, intent)
                finish()
            }
        }
    }

    private fun editInfo(content: String) {
        val params = HashMap<String, String>()
        params["act"] = "1"
        params["val"] = content
        vm?.editUserInfo(params)
    }

}
