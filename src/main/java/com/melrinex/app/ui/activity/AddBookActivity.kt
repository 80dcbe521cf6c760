/*
 * Lets the user fill a content field, pick a keyword from KeyWordListActivity, and step through a
 * help overlay. The keyword comes back through onActivityResult, while mIndex and helpList drive
 * the overlay text shared by showHelpContent and the next button.
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyTextView

class AddBookActivity : BaseVmActivity<MineViewModel>() {
    //第几个帮助
    private var mIndex: Int = 0
    /**
     * Six steps, indices 0 to 5; the bound of 5 in the next-button handler depends on this size.
     */
    private val helpList = arrayListOf(
        "第一步，打开抖音app",
        "第二步，点击底部添加（加号）按钮",
        "第三步，点击录制按钮，录制视频",
        "第四步，录制完成后，点击选择音乐添加音乐（选填）",
        "第五步，点击添加文字（选填）",
        "第六步，点击保存至本地相册"
    )

    override fun getLayoutId()=R.layout.activity_add_book
    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("添加宝典")
        //让mTvFL获取焦点
        findViewById<MyTextView>(R.id.mTvFL).isFocusable = true
        findViewById<MyTextView>(R.id.mTvFL).isFocusableInTouchMode = true
        findViewById<MyTextView>(R.id.mTvFL).requestFocus()
        findViewById<MyTextView>(R.id.mTvFL).requestFocusFromTouch()
        findViewById<MyTextView>(R.id.mTvAdKey)?.singleClickListener {
                // Request code 1000 is the value onActivityResult matches to read the picked
                // keyword.
                ActivityUtils.startActivityForResult(this,KeyWordListActivity::class.java,1000)
        }
        findViewById<MyTextView>(R.id.mTvScanHelp)?.singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlHelp).visibility = View.VISIBLE
        }
        findViewById<MyTextView>(R.id.mTvNext)?.setOnClickListener {
            // From mIndex 4 a tap shows helpList[5]; the next tap at 5 resets to 0, hides the
            // overlay and restores step one's text, so a reopened overlay starts at the beginning.
            if (mIndex < 5) {
                mIndex++
                showHelpContent(mIndex)
            } else {
                mIndex = 0
                findViewById<MyFrameLayout>(R.id.mFlHelp).visibility = View.GONE
                findViewById<MyTextView>(R.id.mTvHelpContent).text = helpList[0]
            }
        }
    }

    private fun showHelpContent(i: Int) {
        findViewById<MyTextView>(R.id.mTvHelpContent).text = helpList[i]
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // Any other request or result code is ignored.
            requestCode == 1000 && resultCode == 1001 -> {
                var bean: String? = data?.getStringExtra("data")
                findViewById<MyEditText>(R.id.mEtContent).setText(bean)
            }
            else -> {
            }
        }
    }

    override fun createVm(): MineViewModel {
        return MineViewModel()
    }
}
