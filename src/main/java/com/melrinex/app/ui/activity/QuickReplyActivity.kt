/*
 * Lists a user's quick replies and opens EditQuickReplyActivity to add or edit one. The intent's
 * TransBean supplies the muid in aValue. onResume asks MineViewModel for that user's replies each
 * time the screen comes to the front, so returning from the edit screen reloads the list. A
 * loading placeholder is placed over the refresh layout in fetchData and removed when the reply
 * data arrives.
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.TransBean
import com.melrinex.app.epoxy.controller.QuickReplyListController
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.view.MyEpoxyRecyclerView
import com.melrinex.app.view.MyTextView

//快捷回复列表
class QuickReplyActivity : BaseVmActivity<MineViewModel>() {
    private var mTransBean: TransBean? = null
    private val controller by lazy {
        QuickReplyListController()
    }

    override fun createVm(): MineViewModel {
        return MineViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_quick_reply
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("快捷回复")
        findViewById<View?>(R.id.toolbarLine)?.gone()
        findViewById<MyTextView>(R.id.mAddQuick).singleClickListener {
            val intent = Intent(this, EditQuickReplyActivity::class.java)
            val transBean = TransBean()
            transBean.aValue = "0" //0：添加，1：编辑
            intent.putExtra("data", transBean)
            ActivityUtils.startActivity(intent)
        }
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(
            controller
        )
        // A row click hands back an item whose ID and content go into bValue and cValue, so the
        // edit screen starts from the existing reply.
        controller.setBlock {
            val intent = Intent(this, EditQuickReplyActivity::class.java)
            val transBean = TransBean()
            transBean.aValue = "1" //0：添加，1：编辑
            transBean.bValue = it.ID
            transBean.cValue = it.content
            intent.putExtra("data", transBean)
            ActivityUtils.startActivity(intent)
        }
    }

    override fun fetchData() {
        super.fetchData()
        showViewLoadSir(findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout))
        mTransBean = intent.getSerializableExtra("data") as TransBean
        if (mTransBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        val hashMapOf = hashMapOf<String, String>()
        // If mTransBean or its aValue is null, toString() sends the text "null" as the muid.
        hashMapOf["muid"] = mTransBean?.aValue.toString()
        vm?.getQuickReplyList(hashMapOf)
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            it?.let {
                it.quickReplyBean?.let { it1 ->
                    hideViewLoadSir()
                    it1.reply?.let { it2 ->
                        if (it2.isNotEmpty()) {
                            controller.setReplyList(it2)
                        }
                    }
                }
            }
        }
    }
}
