/*
 * Shows one teacher's appreciation summary and lets the user pick a tip amount, each choice
 * opening ReplacementOrderActivity with the MASTER_ID extra. fetchData stores the id from the
 * launching intent in masterId and asks MasterViewModel for details under the key muid. The
 * observer fills the avatar, name, balance and totals once the reply holds a
 * masterAppreciatedBean. The click handlers read masterId only when tapped, so they send whatever
 * fetchData stored.
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.Gravity

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.google.android.flexbox.FlexboxLayout
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.ext.fullImageUrl
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.getScreenWidth
import com.melrinex.app.ext.loadAvatar
import com.melrinex.app.ext.setG_BALANCE
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.mvvm.vm.MasterViewModel
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView

import java.util.HashMap

class AppreciatedMasterActivity : BaseVmActivity<MasterViewModel>(){

    /**
     * Set from the launching intent in fetchData; it stays null when the extra is absent, and then
     * no detail request is sent.
     */
    private var masterId : String? = null

    override fun createVm(): MasterViewModel {
        return MasterViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_appreciated_master
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("赞赏老师")
        // The bd button does nothing until masterId is known. The other button and the amount tags
        // below also add customPrice, and the tags add a fixed Price as well.
        findViewById<MyTextView>(R.id.bd).singleClickListener {
            if (masterId != null){
                val intent = Intent()
                intent.setClass(this, ReplacementOrderActivity::class.java)
                intent.putExtra("MASTER_ID", masterId)
                startActivity(intent)
            }
        }
        findViewById<MyTextView>(R.id.other).singleClickListener {
            val intent = Intent()
            intent.setClass(this, ReplacementOrderActivity::class.java)
            intent.putExtra("MASTER_ID", masterId)
            intent.putExtra("customPrice", true)
            startActivity(intent)
        }
        // Each amount becomes one tappable tag in tag_layout, added in this order.
        val tagArr = arrayListOf("10","50","100","500","1000","10000")
        tagArr.forEach {
            createTag(findViewById(R.id.tag_layout),it)
        }
    }

    override fun fetchData() {
        val constraintLayout = findViewById<ConstraintLayout>(R.id.content_layout)
        showViewLoadSir(constraintLayout)
        masterId  = intent.getStringExtra("MASTER_ID")
        if (masterId != null){
            val map = HashMap<String,String>()
            map["muid"] = masterId!!
            vm?.getAppreciatesDetail(map)
        }
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            val bean = it.masterAppreciatedBean
            // A reply without the bean leaves the loading view showing.
            if (bean != null){
                hideViewLoadSir()
                findViewById<MyImageView>(R.id.avatar).loadAvatar(bean.photoURL?.fullImageUrl())
                findViewById<MyTextView>(R.id.name).text = bean.byName
                // A null balance is stored as an empty string.
                setG_BALANCE(this,bean.balance?:"")
                findViewById<MyTextView>(R.id.left).text = "共${bean.admireNum}人打赏"
                findViewById<MyTextView>(R.id.right).text = "打赏金额${bean.admireAmount}"
            }
        })
    }


    private  fun createTag(layout : FlexboxLayout,text:String){
        val textView = MyTextView(this)
        textView.text = text+"元"
        layout.addView(textView)
        textView.textSize = 16f
        textView.setTextColor(ContextCompat.getColor(this,R.color.colorPrimary))
        textView.gravity = Gravity.CENTER
        textView.setBackgroundResource(R.drawable.zs_tag_bg)
        // The cast works only after addView, because FlexboxLayout gives a child its own
        // LayoutParams type when it is added.
        val ll = textView.layoutParams as FlexboxLayout.LayoutParams
        ll.height = 46.getDp()
        // This fits three tags per row. If getDp(80) gives 240, a 1080-wide screen makes each tag
        // (1080 - 240) / 3 = 280 wide, and integer division drops any remainder.
        ll.width = (getScreenWidth(this)-80.getDp())/3
        textView.layoutParams = ll
        textView.singleClickListener {
            val intent = Intent()
            intent.setClass(this, ReplacementOrderActivity::class.java)
            intent.putExtra("MASTER_ID", masterId)
            intent.putExtra("customPrice", true)
            // Price carries the bare amount, such as 50, without the 元 suffix shown on the tag.
            intent.putExtra("Price", text)
            startActivity(intent)
        }
    }
}
