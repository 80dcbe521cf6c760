/*
 * Takes a text entry for an order, shows its trimmed length and submits it with the order id
 * through MineViewModel.postFillOrderInfo. The order comes from the "data" intent extra read in
 * fetchData. When the view model's liveData later carries fillInfo, the screen opens
 * OrderDetailActivity for the same order and closes itself.
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.mvvm.vm.MineViewModel
import kotlinx.android.synthetic.main.activity_confirm_master_order2.*

class ConfirmMasterOrder2Activity : BaseVmActivity<MineViewModel>() {
    override fun createVm() = MineViewModel()
    // Order passed in through the "data" extra; its aValue is the id sent as doid and passed on to
    // the detail screen.
    private var mTransBean: TransBean? = null

    protected override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("确认订单")
        findViewById<View>(R.id.toolbarLine)?.gone()
        mEtAliAccount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Reads the field itself and trims it, so "  ab " shows 2 and input of only spaces
                // shows 0.
                val content = mEtAliAccount.text.toString().trim()
                if (content.isNotEmpty()) {
                    mTvNum.text = content.length.toString()
                } else {
                    mTvNum.text = "0"
                }
            }
        })

        mTvSubmit?.singleClickListener {
            val trim: String = mEtAliAccount.text.toString().trim()
            // Empty or whitespace-only input shows a toast and sends no request.
            if (TextUtils.isEmpty(trim)) {
                ToastUtils.showShort("请输入内容")
                return@singleClickListener
            }
            val map = HashMap<String, String>()
            map["doid"] = mTransBean?.aValue.toString()
            map["content"] = trim
            vm?.postFillOrderInfo(map)
        }
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this,
            Observer<MineViewModel.MineUiModel> { responseState ->
                if (responseState == null || responseState.fillInfo == null) {
                    return@Observer
                }
                val intent = Intent(this, OrderDetailActivity::class.java)
                // A new TransBean holding only the order id is handed to the detail screen.
                val bean = TransBean()
                bean.aValue = mTransBean?.aValue.toString()
                intent.putExtra("data", bean)
                ActivityUtils.startActivity(intent)
                // Finishing means pressing back on the detail screen does not return to this form.
                finish()
            }
        )

    }

    override fun fetchData() {
        super.fetchData()

        // The cast is to a nullable type, so a missing extra gives null and the check below closes
        // the screen.
        mTransBean = intent.getSerializableExtra("data") as TransBean?
        if (mTransBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
    }

    override fun getLayoutId() = R.layout.activity_confirm_master_order2
}
