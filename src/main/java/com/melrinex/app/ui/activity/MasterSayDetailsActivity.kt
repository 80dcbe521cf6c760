/*
 * Shows one master-talk course and its sessions, and lets the course owner create, edit, start,
 * delete or end sessions while other users subscribe or open a live or replay room. The screen
 * reads a TransBean from the intent and asks MasterViewModel for details keyed by its cValue.
 * initObserver hands the result to the Epoxy controller, and the controller's click callbacks call
 * back into this activity to send operations to the view model. A successful operation or create
 * refetches the details. The create/edit overlay shares editCharBean and the picked time between
 * its open, clear and submit paths.
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melrinex.app.MyConstants
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.MasterItemBean
import com.melrinex.app.entity.MasterSayCharItemBean
import com.melrinex.app.entity.MasterSayInfoBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.epoxy.controller.MasterSayDetailController
import com.melrinex.app.ext.addLayoutListener
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.g_UID
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.startMasterActivity
import com.melrinex.app.ext.visible
import com.melrinex.app.mvvm.vm.MasterViewModel
import com.melrinex.app.util.MyTimeUtils
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyEpoxyRecyclerView
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyRelativeLayout
import com.melrinex.app.view.MyTextView
import java.io.Serializable
import java.util.Calendar

/**
 * 大师说 详情
 *
 */
class MasterSayDetailsActivity : BaseVmActivity<MasterViewModel>() {

    /**
     * Built on first use in onCreateV, which also registers the click callbacks that drive every
     * session action.
     */
    private val controller: MasterSayDetailController by lazy { MasterSayDetailController() }

    /**
     * Set from the intent extra. Its cValue is the course tid for fetching and creating. Each
     * details result overwrites its aValue and bValue with the master's MUID and byName, which are
     * later passed to the live room.
     */
    private var mTransBean: TransBean? = null

    override fun fetchData() {
        super.fetchData()
        val smartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)

        showViewLoadSir(smartRefreshLayout)

        val data: Serializable? = intent.getSerializableExtra("data")
        mTransBean = data as TransBean?

        if (mTransBean == null) {
            // With no TransBean the screen shows a toast and closes.
            showShortMsg("数据异常")
            finish()
        }


        // The loading view shown over smartRefreshLayout stays up until initObserver receives a
        // details model.
        getMasterSayDetails()
    }

    override fun createVm(): MasterViewModel {
         return MasterViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_master_say_details
    }

    override fun onCreateV(savedInstanceState: Bundle?) {

        sTitle("大师说公开课详情")
        findViewById<View>(R.id.toolbarLine)?.gone()

        showYellowTitle()

        val recycleView = findViewById<MyEpoxyRecyclerView>(R.id.recycleView)
        recycleView.setControllerAndBuildModels(controller)

        controller.setOnMasterSayDetailsClickListener(object : MasterSayDetailController.OnMasterSayDetailsClickListener {
            // Only statuses "1" and "2" open LiveRoomActivity; any other status does nothing here.
            override fun masterSayCharItemClick(bean: MasterSayCharItemBean) {
                //状态:0=未开播,1=直播中,2=回放
                if (TextUtils.equals("1", bean.Status)) {
                    //直播中  去直播间
                    val toLiveRoom = Intent(this@MasterSayDetailsActivity, LiveRoomActivity::class.java)
                    // A live session passes TID in aValue, the master's byName in bValue, tsid in
                    // cValue, the master's MUID in dValue and groupID in eValue.
                    val liveBean = TransBean()
                    liveBean.aValue = bean.TID
                    liveBean.bValue = mTransBean?.bValue
                    liveBean.cValue = bean.tsid
                    liveBean.dValue = mTransBean?.aValue
                    liveBean.eValue = bean.groupID
                    toLiveRoom.putExtra("data", liveBean)
                    ActivityUtils.startActivity(toLiveRoom)
                } else if (TextUtils.equals("2", bean.Status)) {
                    //去回放
                    val toLiveRoom = Intent(this@MasterSayDetailsActivity, LiveRoomActivity::class.java)
                    // A replay passes only TID and tsid.
                    val liveBean = TransBean()
                    liveBean.aValue = bean.TID
                    liveBean.cValue = bean.tsid
                    toLiveRoom.putExtra("data", liveBean)
                    ActivityUtils.startActivity(toLiveRoom)
                }
            }

            override fun switchAttention(masterBean: MasterSayInfoBean) {
                val map = HashMap<String, String>()
                // Toggles the follow state: isCollect "1" sends action "-2", and any other value
                // (for example "0") sends "2".
                val action: String = if (TextUtils.equals("1", masterBean.isCollect)) "-2" else "2"
                map["tid"] = masterBean.TID.toString()
                map["action"] = action

                vm?.operateMasterSay(map)
            }

            override fun createTitle() {
                // A null editCharBean makes the submit button leave out tsid, so the overlay
                // creates a new session.
                editCharBean = null
                findViewById<MyFrameLayout>(R.id.mFlNewLayout).visible()

            }

            override fun startOrScTitle(charBean: MasterSayCharItemBean) {
                // The owner sends action 1 for status "0" and action 4 for status "1"; other
                // statuses are ignored. A non-owner subscribes only when isApply is "0".
                if (charBean.isOwnChar){
                    //自己的课程
                    if (TextUtils.equals("0", charBean.Status)) {
                        settingChar(1, charBean)
                    } else if (TextUtils.equals("1", charBean.Status)) {
                        settingChar(4, charBean)
                    }
                }else{
                    //别人的课程  订阅
                    if (TextUtils.equals("0", charBean.isApply)){
                        addAttention(charBean)
                    }
                }
            }

            override fun editChar(charBean: MasterSayCharItemBean) {
                // Keeping the bean makes submit include its tsid. Filling mTvStartTime with the
                // session's startTime replaces the placeholder, so the time check in submit passes
                // without opening the picker.
                editCharBean = charBean
                findViewById<MyFrameLayout>(R.id.mFlNewLayout).visible()
                findViewById<MyTextView>(R.id.mTvStartTime).text = charBean.startTime.toString()
                findViewById<MyTextView>(R.id.mTvStartTime).setTextColor(Color.parseColor("#222222"))

                findViewById<MyEditText>(R.id.mEtInputTitle).setText(charBean.subject.toString())
                findViewById<MyEditText>(R.id.mEtQaContent).setText(charBean.summary.toString())
                findViewById<MyTextView>(R.id.mTvContentNum).text = "${charBean.summary?.length}/300"
            }

            override fun deleteChar(charBean: MasterSayCharItemBean) {

                // Deleting is action 3 of the same operation request used for actions 1 and 4.
                settingChar(3, charBean)
            }

            override fun clickMasterItem(masterBean: MasterItemBean) {
                startMasterActivity(this@MasterSayDetailsActivity, masterBean.UID.toString())
            }

        })
        initListener()
    }

    override fun onResume() {
        super.onResume()

        // This global value is rewritten on every resume, so returning to this screen replaces
        // whatever another screen stored there.
        MyConstants.PAY_CHANNEL = "app-mastertalk-details"
    }

    /**
     * Sends tsid, tid and the action code. Success arrives as operateMasterSaySuccess, which shows
     * a toast and refetches the details.
     */
    private fun settingChar(action: Int, charBean: MasterSayCharItemBean) {
        val map = HashMap<String, String>()

        map["tsid"] = charBean.tsid.toString()
        map["tid"] = charBean.TID.toString()
        map["action"] = action.toString()

        vm?.operateMasterSay(map)
    }

    /**
     * Subscribing goes to a different view-model call with action "3" and only tsid. Its success
     * shows a toast without refetching, so the list keeps its old state.
     */
    private fun addAttention(charBean: MasterSayCharItemBean) {
        val map: MutableMap<String, String> = HashMap()
        map["tsid"] = charBean.tsid.toString()
        map["action"] = "3"
        vm?.addMasterSayCourseAttention(map)
    }

    /**
     * Built on the first tap of the start-time row and reused after that.
     */
    private var qpTime: TimePickerView? = null // 开始时间选择控件
    /**
     * Holds the last picked time. clearNewTitle resets it to null.
     */
    private var qpBean: MyTimeUtils.NSStringBean? = null
    private var checkBirth = 0 // 选择时间后为1，清空后为0

    /**
     * Non-null while the overlay is editing an existing session; null while creating one.
     */
    private var editCharBean:MasterSayCharItemBean?=null



    /**
     * The placeholder "请选择时间" written here is the exact string the submit handler compares against
     * to detect a missing time, so the two must stay identical.
     */
    private fun clearNewTitle() {
        checkBirth = 0
        qpBean=null
        findViewById<MyTextView>(R.id.mTvStartTime).text = "请选择时间"
        findViewById<MyTextView>(R.id.mTvStartTime).setTextColor(Color.parseColor("#BEBEBE"))
        findViewById<MyEditText>(R.id.mEtInputTitle).setText("")
        findViewById<MyEditText>(R.id.mEtQaContent).setText("")
        findViewById<MyTextView>(R.id.mTvContentNum).text = "0/300"
        findViewById<MyFrameLayout>(R.id.mFlNewLayout).gone()
        KeyboardUtils.hideSoftInput(this)
    }


    private fun initListener() {
        findViewById<MyImageView>(R.id.mIvCloseNewDialog).singleClickListener {
            clearNewTitle()
        }
        findViewById<MyFrameLayout>(R.id.mFlNewLayout)
            .addLayoutListener(findViewById<MyLinearLayout>(R.id.mLlCreateLayout))

        findViewById<MyFrameLayout>(R.id.mFlNewLayout).singleClickListener {
            // 仅消费点击事件

        }

        findViewById<MyRelativeLayout>(R.id.mRlStartTime).singleClickListener {
            KeyboardUtils.hideSoftInput(this)
            //设置开始时间
            if (qpTime != null) {
                // Reopens the existing picker, which keeps the last chosen date instead of
                // resetting it to now.
                qpTime!!.show()
                return@singleClickListener
            }
            qpTime = TimePickerBuilder(this) { date, _, v ->
                checkBirth = 1
                // The text shown here, submitCalendarString, is later sent unchanged as startTime.
                qpBean = MyTimeUtils.getTimeByDate(date, qpTime?.forgetHour())
                findViewById<MyTextView>(R.id.mTvStartTime).text = qpBean!!.submitCalendarString
                findViewById<MyTextView>(R.id.mTvStartTime).setTextColor(Color.parseColor("#222222"))
            }
                .setSubmitColor(Color.parseColor("#181A26")) //确定按钮文字颜色
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setTimeSelectChangeListener { _, _ ->

                }
                .build()
            // A newly built picker starts at the current time.
            qpTime!!.setDate(Calendar.getInstance())
            qpTime!!.show()

        }

        // Shows the trimmed length, so "  ab " displays as 2/300. Nothing here stops input past
        // 300.
        findViewById<MyEditText>(R.id.mEtQaContent).addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                val s = findViewById<MyEditText>(R.id.mEtQaContent).text.toString().trim()
                findViewById<MyTextView>(R.id.mTvContentNum).text = "${s.length}/300"
            }
        })

        // Checks run in order: title, then summary, then time. The first failure shows a toast and
        // stops the submit.
        findViewById<MyTextView>(R.id.mTvDialogSure).singleClickListener {
            KeyboardUtils.hideSoftInput(this)
            val input = findViewById<MyEditText>(R.id.mEtInputTitle).text.toString().trim()
            val s = findViewById<MyEditText>(R.id.mEtQaContent).text.toString().trim()
            if (TextUtils.isEmpty(input)){
                showShortMsg("请输入主题名称")
                return@singleClickListener
            }
            if (TextUtils.isEmpty(s)){
                showShortMsg("请输入内容简介")
                return@singleClickListener
            }
            if (TextUtils.equals("请选择时间",findViewById<MyTextView>(R.id.mTvStartTime).text.toString())){
                showShortMsg("请选择开始时间")
                return@singleClickListener

            }
            val map = HashMap<String, String>()
            // Uses the same course tid as the details request.
            map["tid"] = mTransBean?.cValue.toString()
            map["subject"] = input
            map["summary"] = s
            map["amount"] = "0"
            // The start time is read back from the label, so it is either the picker's value or
            // the edited session's original startTime.
            map["startTime"] = findViewById<MyTextView>(R.id.mTvStartTime).text.toString()
            // Including tsid turns the create into an update of the session being edited.
            if (editCharBean!=null){
                map["tsid"] = editCharBean?.tsid.toString()
            }
            // On success the observer clears the overlay and refetches.
            vm?.createMasterSay(map)
        }


        // A second watcher on the same field. It runs after the first and writes the same count,
        // so the label ends with this watcher's value.
        findViewById<MyEditText>(R.id.mEtQaContent).addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                val s = findViewById<MyEditText>(R.id.mEtQaContent).text.toString().trim()
                if (TextUtils.isEmpty(s)) {
                    findViewById<MyTextView>(R.id.mTvContentNum).text = "0/300"
                } else {
                    findViewById<MyTextView>(R.id.mTvContentNum).text = "${s.length}/300"
                }
            }
        })
    }


    private fun getMasterSayDetails() {

        val map = HashMap<String, String>()
        map["tid"] = mTransBean?.cValue.toString()
        vm?.getMasterTalkInfo(map)
    }

    override fun initObserver() {
        super.initObserver()
        // One LiveData carries several result fields, and each one is checked on its own, so a
        // single emission can trigger more than one branch.
        vm?.liveData?.observe(this) {
            it?.masterSayDetailsBean?.let { model ->

                hideViewLoadSir()

                mTransBean?.bValue = model.info?.byName
                mTransBean?.aValue = model.info?.MUID

                // The user owns every session when g_UID equals the master's MUID. The owner flag
                // enables the start, end and delete paths in startOrScTitle.
                val uid = TextUtils.equals(g_UID, model.info?.MUID)
                val size = model.list?.size?:0
                model.list?.forEachIndexed{ index, item->
                    item.isOwnChar = uid
                     // Numbers items in reverse. With 3 items, indexes 0, 1 and 2 get dataIndex 3,
                     // 2 and 1.
                     item.dataIndex = size-index
                }

                controller.setMasterSayDetails(model)
            }
            if (it?.operateMasterSaySuccess == true) {

                showShortMsg("操作成功")
                getMasterSayDetails()
            }
            if (it?.createMasterSaySuccess == true) {

                showShortMsg("操作成功")
                // Closing and resetting the overlay also clears the picked time, so the next
                // create starts from the placeholder.
                clearNewTitle()
                getMasterSayDetails()
            }
            // Any non-null value counts as success, whatever it holds.
            it?.addMasterAttentionSuccess?.let { _ ->
                showShortMsg("订阅成功")

            }

        }
    }
}
