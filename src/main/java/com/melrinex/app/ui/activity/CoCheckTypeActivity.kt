/*
 * A screen that loads term categories through HomeViewModel, shows them as toggleable tags and
 * saves the chosen ones. The observer on vm.liveData drives the flow: a termList refills mTermList
 * and rebuilds the tags, and an arrayBean sends the user on through jumpNextPage. The submit
 * button joins the checked IDs and names with "|", stores them with setG_STERM_ID/setG_STERM_NAME
 * and calls postUpdateTeamId. The aValue of the TransBean passed in decides how the screen exits.
 */
package com.melrinex.app.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.lifecycle.Observer

import com.blankj.utilcode.util.ActivityUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.TermItemBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.getG_STERM_ID
import com.melrinex.app.ext.getG_STERM_NAME
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.setG_STERM_ID
import com.melrinex.app.ext.setG_STERM_NAME
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.library.entity.EventMessageBean
import com.melrinex.app.library.widget.flow.FlowLayout
import com.melrinex.app.library.widget.flow.TagAdapter
import com.melrinex.app.library.widget.flow.TagFlowLayout
import com.melrinex.app.mvvm.vm.HomeViewModel
import com.melrinex.app.view.MyTextView

import org.greenrobot.eventbus.EventBus

class CoCheckTypeActivity : BaseVmActivity<HomeViewModel>() {

    override fun createVm(): HomeViewModel {
        return HomeViewModel()
    }

    /**
     * The adapter, the tag click handler and the submit button all read this one list, and an item
     * counts as selected when its isCheck is 1.
     */
    private val mTermList:MutableList<TermItemBean> = mutableListOf()
    private var mTransBean:TransBean?=null
    override fun getLayoutId() = R.layout.activity_co_check_type

    override fun fetchData() {
        super.fetchData()
        var mMainLayout:SmartRefreshLayout= findViewById(R.id.mMainLayout)
        showViewLoadSir(mMainLayout)
        // Reads the TransBean passed under the "data" extra. An empty aValue closes the screen.
        mTransBean = intent.getSerializableExtra("data") as TransBean
        if(mTransBean == null || TextUtils.isEmpty(mTransBean?.aValue)){
            finish()
        }
        getTermList()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("选择你感兴趣的分类")
        // When aValue is "10000", the right title button is hidden, so only back and the title
        // back button lead onward.
        if(TextUtils.equals("10000",mTransBean?.aValue)){
            findViewById<MyTextView>(R.id.commonRightTv).gone()
        }
        findViewById<MyTextView>(R.id.commonRightTv).singleClickListener {
            jumpNextPage()
        }
        findViewById<FrameLayout>(R.id.commonBack).singleClickListener {
            jumpNextPage()
        }
        // The button stays disabled until the tag click handler finds at least one checked item.
        switchBtnBg(false)
        findViewById<MyTextView>(R.id.mTvBtn).singleClickListener {
            var teamId:String =""
            var teamName:String =""
            // Joins the checked items in list order, so IDs 3 and 7 give "3|7", and names are
            // joined the same way. With nothing checked, both strings stay empty.
            mTermList.forEach{
                item->
                if(item.isCheck==1) {
                    teamId = teamId.plus(if(teamId.isEmpty()) item.ID else "|${item.ID}")
                    teamName= teamName.plus(if(teamName.isEmpty()) item.name else "|${item.name}")
                }
            }
            setG_STERM_ID(teamId)
            setG_STERM_NAME(teamName)
            HashMap<String, String>()["TeamID"] = teamId
            // The observer calls jumpNextPage once liveData later carries a non-null arrayBean.
            vm?.postUpdateTeamId()
        }

    }

    /**
     * Back presses go through the same exit rules as the title buttons, so with aValue "1" and no
     * stored selection the screen stays open and shows a message.
     */
    override fun onBackPressed() {
        jumpNextPage()
    }

    private fun jumpNextPage(){
        // With aValue "1", the screen only closes once both stored values are non-empty, and it
        // posts status "3". Any other aValue posts status "18", opens MainActivity and closes this
        // screen.
        if(TextUtils.equals("1",mTransBean?.aValue)){
            if(getG_STERM_ID().isNullOrEmpty() || getG_STERM_NAME().isNullOrEmpty()){
                showShortMsg("请选择术数")
            }else{
                EventBus.getDefault().post(EventMessageBean().apply { status = "3" })
                finish()
            }
        }else{
            EventBus.getDefault().post(EventMessageBean().apply { status = "18" })
            ActivityUtils.startActivity(MainActivity::class.java)
            finish()
        }
    }
    /**
     * 获取分类
     */
    private fun getTermList(){
        // Sends "1" as both the "fun" and "type" parameters.
        var type:String = "1"
        HashMap<String, String>().also{
            it["fun"] = type
            it["type"] = type
            vm?.getHomeTermList(it)
        }
    }

    override fun initObserver() {
        super.initObserver()
        // One emission may carry both termList and arrayBean, and each is handled on its own.
        vm?.liveData?.observe(this, Observer { data ->
            data?.let { it ->
                it.termList?.let {
                    hideViewLoadSir()
                    // Fills the list in place, and initTypeList then builds a new adapter over it.
                    // Each item's isCheck comes from the new data.
                    mTermList.clear()
                    mTermList.addAll(it)
                    initTypeList()
                }
                if(it.arrayBean!=null){
                    jumpNextPage()
                }
            }
        })
    }

    private fun switchBtnBg(bol:Boolean){
        findViewById<MyTextView>(R.id.mTvBtn).isEnabled = bol
    }

    /**
     * Counts the items whose isCheck is 1.
     */
    private fun hasCheckIndex(): Int {
        return mTermList.filter {
            it.isCheck == 1
        }.size
    }

    private fun initTypeList(){
        var adapter: TagAdapter<TermItemBean> = object : TagAdapter<TermItemBean>(mTermList) {
            override fun getView(parent: FlowLayout, position: Int, t: TermItemBean?): View {
                // Inflates each tag against the flow layout so it gets its layout params, passing
                // false so the flow layout itself adds the view.
                val inflater: TextView = LayoutInflater.from(this@CoCheckTypeActivity).inflate(
                    R.layout.item_co_check_type,
                    findViewById<TagFlowLayout>(R.id.mFlowLayout), false
                ) as TextView
                inflater.text =t?.name
                return inflater
            }
        }
        findViewById<TagFlowLayout>(R.id.mFlowLayout).setJumpXz(true)
        findViewById<TagFlowLayout>(R.id.mFlowLayout).adapter = adapter
        findViewById<TagFlowLayout>(R.id.mFlowLayout).setOnTagClickListener { view, position, parent ->
            if (mTermList[position].isCheck == 1) {
                mTermList[position].isCheck = 0
                switchBtnBg(hasCheckIndex()>0)
            } else {
                // at most four categories can be selected
                if (hasCheckIndex()<4) {
                    mTermList[position].isCheck = 1
                    switchBtnBg(hasCheckIndex()>0)
                }
            }
            true
        }
    }
}
