/*
 * Shows a computed plate on one screen and lets the user shift it by whole days, inspect any of
 * its twelve cells, save it against a person and attach a note. fetchData builds a request from
 * the PlatePostBean passed in the intent and hands it to vm. observeUiModel then reacts to
 * whichever of four result fields vm's liveData carries: the plate itself, the detail list for a
 * clicked cell, a save result, or a user search result. showLRPlate turns the plate bean into
 * text, twelve cell views, line overlays and tag rows. Its line coordinates depend on lineWidth
 * and lineHeight keeping the same 3:4 proportions as the plate layout sized in initView, and
 * fields such as changeDay, checkUser, checkUserList and isPublic link the click handlers to the
 * requests they send.
 */
package com.melrinex.app.ui.activity

import android.graphics.Color
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.lifecycle.Observer
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melrinex.app.R
import com.melrinex.app.adapter.LrBottomTitleAdapter
import com.melrinex.app.adapter.MagicTitleItemAdapter
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.dialog.EightCharBirthdayDialog
import com.melrinex.app.entity.LRPlateBean
import com.melrinex.app.entity.MagicGongItemBean
import com.melrinex.app.entity.PlateItemBean
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.getScreenWidth
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.visible
import com.melrinex.app.mvvm.vm.HomeViewModel
import com.melrinex.app.mvvm.vm.PlateViewModel
import com.melrinex.app.util.MyTimeUtils
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import kotlinx.android.synthetic.main.activity_new_liuren_plate.*
import com.blankj.utilcode.util.KeyboardUtils
import com.melrinex.app.ext.hideLoading2
import com.melrinex.app.ext.showLRAlert
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyFrameLayout
import android.graphics.drawable.GradientDrawable
import android.widget.LinearLayout
import com.melrinex.app.ext.firstChar
import com.melrinex.app.ext.secondChar
import com.melrinex.app.ext.lastColor
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.textAndColor
import com.melrinex.app.ext.inVisible
import android.content.Intent
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.android.flexbox.FlexboxLayout
import com.melrinex.app.entity.PlateSettingBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.view.MyEpoxyRecyclerView
import com.melrinex.app.view.MyImageView
import com.melrinex.app.entity.CoordinateBean
import com.melrinex.app.ext.screenWidth
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.view.LRPlateDashLineView
import com.melrinex.app.view.LRPlateLineView
import android.text.Editable
import android.text.TextWatcher
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.melrinex.app.ext.fullImageUrl
import com.melrinex.app.view.HandScrollLinearLayout
import java.io.Serializable
import java.util.Calendar

class NewSexRenPlateActivity : BaseVmActivity<PlateViewModel>(){
    /**
     * Whole-day offset that updateLRPost applies to gl_birthday. Each next click in the popup adds
     * one and each previous click subtracts one, so three next clicks and one previous click leave
     * it at 2.
     */
    private var changeDay = 0
    /**
     * Birth time as received in the intent, never changed afterwards. updateLRPost always offsets
     * from this value rather than from the shifted value stored in mPlatePostBean, and it parses
     * it with the pattern yyyy-MM-dd HH:mm.
     */
    private var gl_birthday = ""
    /**
     * Request parameters from the intent. fetchData reads it, updateLRPost rewrites its
     * gl_birthday, and a save result writes pzlid and name back into it, which the note request
     * later reads.
     */
    private var mPlatePostBean: PlatePostBean? = null
    private var isZty = 0
    private var mIsChangSheng = false
    /**
     * mIsNextGong and mIsLastGong are recomputed from the sign of changeDay in updateLRPost, so at
     * most one of them is true. When both are false the plate sits at its original day and the
     * change button keeps its unselected background.
     */
    private var mIsNextGong = false
    private var mIsLastGong = false
    private var mIsWangShuai = false

    /**
     * User a save is attached to when the plate has no record id. It is set to the first search
     * match or to the row picked in the options picker, and it is cleared by a new search, by
     * onClearGlUserClick and after a successful save. While it is null the save uses the typed
     * name, checkSex and nsBean instead.
     */
    private var checkUser: PlateItemBean? = null
    var mLRPlateBean: LRPlateBean? = null
    /**
     * Result of the birthday picker. The save dialog refuses to submit a new user while this is
     * null, and it sends its submitCalendarString as gl_birthday.
     */
    var nsBean: MyTimeUtils.NSStringBean? = null
    /**
     * Both values are set by the birthday picker callback. scIsNong is 1 for a lunar pick and 0
     * for a solar one, and scIsRun is 1 only when the lunar label contains 闰.
     */
    var scIsNong = 0
    var scIsRun = 0

    private var mTvLastGong: MyTextView? = null
    private var mTvNextGong: MyTextView? = null
    private var nsBirthDialog: EightCharBirthdayDialog? = null
    /**
     * Value sent as usex for a newly entered user. It starts at 1 and is changed by the boy and
     * girl rows wired in initListener.
     */
    private var checkSex = 1
    /**
     * Built on the first birthday click and reused afterwards, so later clicks only show it again
     * with whatever it last held.
     */
    private var pvTime: TimePickerView? = null
    /**
     * Picker labels, one per entry of checkUserList and in the same order. A search result clears
     * this list, so the next picker open rebuilds it from the new matches.
     */
    private var lymhOptionsItems: MutableList<String> = mutableListOf()

    /**
     * lineWidth and lineHeight define the rectangle that returnCoordinateBean maps cell indices
     * onto: a 3:4 width-to-height shape over a base of screen width minus 8 dp. For a base of 1000
     * px, lineWidth is 750 and lineHeight is 1000, the same proportions initView gives the plate
     * layout (1000 by 1333).
     */
    private var lineWidth = (getScreenWidth(this) - getDp(8)) * 3 / 4.0f
    private var lineHeight = (getScreenWidth(this) - getDp(8)).toFloat()
    private val bottomTitleAdapter: LrBottomTitleAdapter by lazy { LrBottomTitleAdapter() }
    /**
     * True shows the compact mTagLayout2 row, which holds at most the first three head entries,
     * and false shows the full wrapping mTagLayout. showLRPlate resets this to true on every
     * plate.
     */
    private var showSingleLine = true
    /**
     * userList holds every user returned by the last search. checkUserList holds those whose
     * TrueName contains the typed name, and the user picker indexes into checkUserList.
     */
    private val userList = ArrayList<PlateItemBean>()
    private val checkUserList = ArrayList<PlateItemBean>()
    /**
     * Whether a note is sent as open. It starts true, in which case a summary title is required.
     * The mLlPublic row toggles it, and clearNoteDialog sets it to false.
     */
    private var isPublic: Boolean = true

    /**
     * Shows the loading state over mainLayout, reads the PlatePostBean extra and chooses how the
     * plate is fetched. With fromHome equal to 0, createLRPlate computes the plate from the birth
     * fields, and the save button appears only when plid is empty. Any other fromHome value loads
     * a stored plate from canshu and pzlid, with the save button hidden.
     */
    override fun fetchData() {
        super.fetchData()
        val sfrl = findViewById<SmartRefreshLayout>(R.id.mainLayout)
        showViewLoadSir(sfrl)
        mPlatePostBean = intent.getSerializableExtra("data") as PlatePostBean
        if (mPlatePostBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
        // Copies the unshifted birth time before any day offset is applied. Kotlin's toString on a
        // nullable turns a missing value into the text null.
        gl_birthday = mPlatePostBean?.gl_birthday.toString()
        isZty = mPlatePostBean?.zty ?: 0
        val mTvSavePlate = findViewById<MyTextView>(R.id.mTvSavePlate)
        if (mPlatePostBean?.fromHome == 0) {
            if (TextUtils.isEmpty(mPlatePostBean?.plid)) {
                visible(mTvSavePlate)
                mTvSavePlate.isEnabled = true
            } else {
                gone(mTvSavePlate)
            }
            createLRPlate()
        } else {
            gone(mTvSavePlate)
            createLRPlatePost()
        }
    }

    /**
     * Recomputes the offset flags and popup styling from changeDay, rewrites the bean's
     * gl_birthday as the original time plus changeDay days, then sends the same fourteen fields as
     * createLRPlate. For example, a changeDay of -2 gives an offset of -172800000 ms, so the
     * request carries the original time two days earlier at the same hour and minute.
     */
    private fun updateLRPost() {
        mIsNextGong = changeDay > 0
        mIsLastGong = changeDay < 0
        mTvNextGong?.setTextColor(Color.parseColor(if (!mIsNextGong) "#6C6C6B" else "#66460E"))
        mTvLastGong?.setTextColor(Color.parseColor(if (!mIsLastGong) "#6C6C6B" else "#66460E"))

        mTvNextGong?.setBackgroundResource(
            if (!mIsNextGong)
                R.drawable.shape_zw_plate_bottom_set_2_bg else R.drawable.shape_zw_plate_bottom_set_3_bg
        )
        mTvLastGong?.setBackgroundResource(
            if (!mIsLastGong)
                R.drawable.shape_zw_plate_bottom_set_21_bg else R.drawable.shape_zw_plate_bottom_set_31_bg
        )
        // The change button keeps its selected background whenever the plate is shifted in either
        // direction, and returns to the plain one once changeDay is back at 0.
        findViewById<MyTextView>(R.id.mTvChangeGong).setBackgroundResource(
            if (!mIsNextGong && !mIsLastGong)
                R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg
        )

        // The shift always starts from gl_birthday, never from the bean's current value, so
        // offsets do not accumulate: five clicks forward and five back end exactly at the starting
        // time.
        mPlatePostBean?.let {
            it.gl_birthday = TimeUtils.millis2String(
                TimeUtils.string2Millis(gl_birthday, "yyyy-MM-dd HH:mm") + (changeDay * 24 * 60 * 60 * 1000),
                "yyyy-MM-dd HH:mm"
            )
        }

        // Uses the same keys as createLRPlate. A parameter added there must also be added here, or
        // requests for shifted plates will lack it.
        val map = HashMap<String, String>()
        map["usex"] = mPlatePostBean?.usex.toString()
        map["gl_birthday"] = mPlatePostBean?.gl_birthday.toString()
        map["datetype"] = mPlatePostBean?.datetype.toString()
        map["zty"] = mPlatePostBean?.zty.toString()
        map["pid"] = mPlatePostBean?.pid.toString()
        map["sid"] = mPlatePostBean?.sid.toString()
        map["cid"] = mPlatePostBean?.cid.toString()
        map["birthyear"] = mPlatePostBean?.birthyear.toString()
        map["guimode"] = mPlatePostBean?.guimode.toString()
        map["zhouye"] = mPlatePostBean?.zhouye.toString()
        map["scpg"] = mPlatePostBean?.scpg.toString()
        map["paixyear"] = mPlatePostBean?.paixyear.toString()
        map["question"] = mPlatePostBean?.question.toString()
        map["plid"] = mPlatePostBean?.plid.toString()
        vm?.startLRPlate(map)
    }

    /**
     * Requests a stored plate by its canshu and pzlid. The map allows Any? values, so both go to
     * vm as they are, null included.
     */
    private fun createLRPlatePost() {
        val map = HashMap<String, Any?>()
        map["canshu"] = mPlatePostBean?.canshu
        map["pzlid"] = mPlatePostBean?.pzlid
        vm?.startLRPlatePost(map) //拉取盘数据
    }

    /**
     * Builds the request for one clicked cell from the plate bean's per-cell arrays at checkPos.
     * When an array is missing, the entry becomes the text null, because toString is called on the
     * nullable result.
     */
    private fun clickLRPlate(checkPos: Int) {
        val map = HashMap<String, String>()
        map["tianpan"] = mLRPlateBean?.tianpan?.get(checkPos).toString()
        map["tiangan"] = mLRPlateBean?.tiangan?.get(checkPos).toString()
        map["guishens"] = mLRPlateBean?.guishens?.get(checkPos).toString()
        // god names of the clicked position, joined with "-"
        var godsStr = ""
        mLRPlateBean?.let {
            it.god_msg?.get(checkPos)?.let {
                // For a cell whose god_msg holds A, B and C, the loop produces A-B-C. The dash is
                // added only once godsStr is non-empty, so an empty first name would also leave
                // out the dash before the second name.
                for (god in it) {
                    var temp = god
                    if (!TextUtils.isEmpty(godsStr)) temp = "-$temp"
                    godsStr += temp
                }
            }
        }
        map["godsStr"] = godsStr
        vm?.clickLRPlate(map)
    }

    /**
     * Sends the fourteen plate fields straight from the intent bean, with no day offset. Null
     * fields become the text null in the map.
     */
    private fun createLRPlate() { //拉取盘
        val map = HashMap<String, String>()
        map["usex"] = mPlatePostBean?.usex.toString()
        map["gl_birthday"] = mPlatePostBean?.gl_birthday.toString()
        map["datetype"] = mPlatePostBean?.datetype.toString()
        map["zty"] = mPlatePostBean?.zty.toString()
        map["pid"] = mPlatePostBean?.pid.toString()
        map["sid"] = mPlatePostBean?.sid.toString()
        map["cid"] = mPlatePostBean?.cid.toString()
        map["birthyear"] = mPlatePostBean?.birthyear.toString()
        map["guimode"] = mPlatePostBean?.guimode.toString()
        map["zhouye"] = mPlatePostBean?.zhouye.toString()
        map["scpg"] = mPlatePostBean?.scpg.toString()
        map["paixyear"] = mPlatePostBean?.paixyear.toString()
        map["question"] = mPlatePostBean?.question.toString()
        map["plid"] = mPlatePostBean?.plid.toString()
        vm?.startLRPlate(map) //拉取盘数据
    }

    /**
     * Horizontal tab list for the click results. observeUiModel fills it and gives it a listener
     * that holds its own mutable copy of the list.
     */
    val titleAdapter: MagicTitleItemAdapter by lazy { MagicTitleItemAdapter() }

    /**
     * Replaces the rows of mLlListContent with one inflated row per entry of data.list. Each row
     * shows the name as a separate topic label and repeats it in the main text in the fully
     * transparent colour #00000000. The visible spell text therefore starts after a gap as wide as
     * the label. A null list leaves the container empty.
     */
    fun showListData(data: MagicGongItemBean) {
        val mLlListContent = findViewById<MyLinearLayout>(R.id.mLlListContent)
        if (mLlListContent.childCount > 0) mLlListContent.removeAllViews()
        val dataList = data.list
        dataList?.let {
            for (content_data in it) {
                //文字
                val view = LayoutInflater.from(this).inflate(R.layout.layout_new_data_item, null, false)
                val mTvName = view.findViewById<MyTextView>(R.id.mTvName)
                val mTvTopic = view.findViewById<MyTextView>(R.id.mTvTopic)
                mTvTopic.text = "${content_data.name}："
                mTvName.text =
                    Html.fromHtml("<font color='#00000000'>" + content_data.name + "：" + "</font>" + "<font color='#222222'>" + content_data.spell + "</font>")
                mLlListContent.addView(view)
            }
        }

    }

    /**
     * Sends each emission of vm's liveData to observeUiModel. That function lives in the companion
     * and receives the activity explicitly.
     */
    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            observeUiModel(this, it)
        })
    }

    companion object{

        /**
         * Handles each non-null result field of the ui model separately and in a fixed order. One
         * emission carrying several fields updates the plate, the click list, the save form and
         * the user search, in that order.
         */
        private fun observeUiModel(activity: NewSexRenPlateActivity, it: PlateViewModel.PlateUiModel?){
            it?.lRPlateBean?.let {

                // The loading view is removed and the bean stored before drawing, because
                // showLRPlate and the later click, tab and menu handlers all read mLRPlateBean.
                activity.hideViewLoadSir()
                activity.mLRPlateBean = it

                // Any exception thrown while drawing is caught and dropped, and in that case
                // showLRAlert is never reached. showLRAlert is handed the alert words and a block
                // that finishes the activity.
                try {
                    activity.showLRPlate()

                    showLRAlert(activity.mLRPlateBean?.alertWords) {
                        activity.finish()
                    }

                }catch (err:Exception){
                }

            }

            // The first entry is marked selected, and its content and list fill the title and the
            // rows, so the screen opens on the first tab. The list needs at least one entry for
            // it[0] to exist.
            it?.mLRPlateClickListBean?.let {
                it[0].select = true

                activity.findViewById<MyTextView>(R.id.mTvTitleContent).text = it[0].content

                activity.showListData(it[0])
                activity.titleAdapter.setList(it)
                activity.titleAdapter.setItemListener(NewSexRenPlateMagicItemClickListener(it.toMutableList(), activity))
            }

            it?.savePlateBean?.let {

                // Stores the new record id in the post bean. The name comes from the picked user
                // when there is one, otherwise from the typed name, and that read has to happen
                // before the name field is cleared further down.
                activity.mPlatePostBean?.pzlid = it?.data?.PZLID.toString()
                //保存成功后
                activity.checkUser?.let { user ->
                    activity.mPlatePostBean?.name = user.TrueName.toString()
                } ?: let {
                    activity.mPlatePostBean?.name = activity.findViewById<MyEditText>(R.id.mEtInputName).text.toString().trim()
                }

                // After a save the button is disabled, the keyboard hidden, the picked user and
                // both inputs cleared, and the form returned to search mode before the dialog
                // closes, so a later open starts empty.
                ToastUtils.showShort("保存成功")

                activity.findViewById<MyTextView>(R.id.mTvSavePlate).isEnabled = false
                //保存成功后关闭软盘
                KeyboardUtils.hideSoftInput(activity)

                activity.checkUser = null
                activity.findViewById<MyEditText>(R.id.mEtInputTitle).setText("")
                activity.findViewById<MyEditText>(R.id.mEtInputName).setText("")

                activity.findViewById<MyTextView>(R.id.mTvGlName).setText("")

                activity.findViewById<MyLinearLayout>(R.id.mLlGlUser).visible()
                activity.findViewById<MyLinearLayout>(R.id.mLlAddUser).visible()
                activity.findViewById<MyLinearLayout>(R.id.mLlBirthday).gone()
                activity.findViewById<MyLinearLayout>(R.id.mLlSex).gone()

                activity.findViewById<MyFrameLayout>(R.id.mFlSavePlateLayout).gone()
            }

            // Rebuilds the search state from scratch. Both user lists and the picker labels are
            // cleared first, so labels from an earlier search can never be paired with the new
            // users.
            it?.plateListBean?.let {
                hideLoading2(activity)

                activity.userList.clear()
                activity.checkUserList.clear()
                activity.lymhOptionsItems.clear()

                it.list?.let {
                    if (it.isNotEmpty()) {
                        activity.userList.addAll(it)

                        //预读账户姓名编辑后过滤账户数据
                        val dt = activity.findViewById<MyEditText>(R.id.mEtInputName).text.toString().trim()
                        activity.userList.forEach { user ->
                            user.TrueName?.let { name ->
                                if (name.contains(dt)){
                                    activity.checkUserList.add(user)
                                }
                            }
                        }

                    }
                }

                // With any match, the first one becomes checkUser at once and is shown as
                // TrueName, XingBie and ShengXiao. Further matches can only be reached through the
                // mLlGlUser picker.
                if (activity.checkUserList.size > 0){
                    activity.checkUser = activity.checkUserList.get(0)
                    activity.findViewById<MyTextView>(R.id.mTvGlName).text = "${activity.checkUser?.TrueName}（${activity.checkUser?.XingBie}）———${activity.checkUser?.ShengXiao}"
                }else{
                    ToastUtils.showShort("暂无关联用户")
                    activity.findViewById<MyTextView>(R.id.mTvGlName).setText("")
                }

                // Either way the form returns to search mode, hiding the birthday and sex rows
                // that are used only for a new user.
                activity.findViewById<MyLinearLayout>(R.id.mLlGlUser).visible()
                activity.findViewById<MyLinearLayout>(R.id.mLlAddUser).visible()
                activity.findViewById<MyLinearLayout>(R.id.mLlBirthday).gone()
                activity.findViewById<MyLinearLayout>(R.id.mLlSex).gone()

            }
        }

    }

    // Fills the plate text views, colours, tags and guide lines from the current
    // plate bean, then resets the bottom layout.
    private fun showLRPlate() {
        // The menu is rebuilt first because its middle entries come from this plate's menu list.
        initSettingLayout()
        mLRPlateBean?.chatMaster?.let {
            mCivMasterHead.loadNormal(it?.head)
            mTvMasterName.text = it?.name
        }

        // Each pillar string is split into its first and second character for a pair of text
        // views.
        mTvYear1.textAndColor(mLRPlateBean?.ygz.firstChar())
        mTvYear2.textAndColor(mLRPlateBean?.ygz.secondChar())
        mTvMonth1.textAndColor(mLRPlateBean?.mgz.firstChar())
        mTvMonth2.textAndColor(mLRPlateBean?.mgz.secondChar())
        mTvDay1.textAndColor(mLRPlateBean?.dgz.firstChar())
        mTvDay2.textAndColor(mLRPlateBean?.dgz.secondChar())
        mTvHour1.textAndColor(mLRPlateBean?.hgz.firstChar())
        mTvHour2.textAndColor(mLRPlateBean?.hgz.secondChar())
        // usex 2 selects the second label and colour; any other value, including null, takes the
        // first.
        if(mPlatePostBean?.usex == 2){
            mTvUserAsk.text = "女问："
            mTvUserAsk.setTextColor(Color.parseColor("#FF0000"))
        }else{
            mTvUserAsk.text = "男问："
            mTvUserAsk.setTextColor(Color.parseColor("#0906D3"))
        }

        mTvAskContent.text = mPlatePostBean?.question
        mEtInputTitle.setText(mPlatePostBean?.question)
        mTvGLContent?.text = mLRPlateBean?.glstr
        mTvNLContent?.text = mLRPlateBean?.nlstr
        mTvYJ?.text = mLRPlateBean?.yuej
        mTvRK?.text = mLRPlateBean?.dxk

        // The four slots of this row are filled from gs in order, using the colour at the same
        // index of gs_color. A list of two entries fills slots one and two and hides three and
        // four with inVisible, and any entry past the fourth is ignored.
        val gs = mLRPlateBean?.sik?.gs
        val gsColor = mLRPlateBean?.sik?.gs_color
        if(!gs.isNullOrEmpty()){
            mTvLine4Txt1.visible()
            mTvLine4Txt1.text = gs[0]
            mTvLine4Txt1.setTextColor(Color.parseColor(gsColor?.get(0)))
            if(gs.size > 1){
                mTvLine4Txt2.visible()
                mTvLine4Txt2.text = gs[1]
                mTvLine4Txt2.setTextColor(Color.parseColor(gsColor?.get(1)))
                if(gs.size > 2){
                    mTvLine4Txt3.visible()
                    mTvLine4Txt3.text = gs[2]
                    mTvLine4Txt3.setTextColor(Color.parseColor(gsColor?.get(2)))
                    if(gs.size > 3){
                        mTvLine4Txt4.visible()
                        mTvLine4Txt4.text = gs[3]
                        mTvLine4Txt4.setTextColor(Color.parseColor(gsColor?.get(3)))
                    }else{
                        mTvLine4Txt4.inVisible()
                    }
                }else{
                    mTvLine4Txt3.inVisible()
                    mTvLine4Txt4.inVisible()
                }
            }else{
                mTvLine4Txt2.inVisible()
                mTvLine4Txt3.inVisible()
                mTvLine4Txt4.inVisible()
            }
        }else{
            mTvLine4Txt1.inVisible()
            mTvLine4Txt2.inVisible()
            mTvLine4Txt3.inVisible()
            mTvLine4Txt4.inVisible()
        }

        // Same four-slot filling as the row above, driven by sk and sk_color: for example, three
        // entries show slots one to three and hide slot four.
        val sk = mLRPlateBean?.sik?.sk
        val skColor = mLRPlateBean?.sik?.sk_color
        if(!sk.isNullOrEmpty()){
            mTvLine5Txt1.visible()
            mTvLine5Txt1.text = sk[0]
            mTvLine5Txt1.setTextColor(Color.parseColor(skColor?.get(0)))
            if(sk.size > 1){
                mTvLine5Txt2.visible()
                mTvLine5Txt2.text = sk[1]
                mTvLine5Txt2.setTextColor(Color.parseColor(skColor?.get(1)))
                if(sk.size > 2){
                    mTvLine5Txt3.visible()
                    mTvLine5Txt3.text = sk[2]
                    mTvLine5Txt3.setTextColor(Color.parseColor(skColor?.get(2)))
                    if(sk.size > 3){
                        mTvLine5Txt4.visible()
                        mTvLine5Txt4.text = sk[3]
                        mTvLine5Txt4.setTextColor(Color.parseColor(skColor?.get(3)))
                    }else{
                        mTvLine5Txt4.inVisible()
                    }
                }else{
                    mTvLine5Txt3.inVisible()
                    mTvLine5Txt4.inVisible()
                }
            }else{
                mTvLine5Txt2.inVisible()
                mTvLine5Txt3.inVisible()
                mTvLine5Txt4.inVisible()
            }
        }else{
            mTvLine5Txt1.inVisible()
            mTvLine5Txt2.inVisible()
            mTvLine5Txt3.inVisible()
            mTvLine5Txt4.inVisible()
        }


        // Same four-slot filling again for xk and xk_color; an empty or null list hides all four
        // slots of this row.
        val xk = mLRPlateBean?.sik?.xk
        val xkColor = mLRPlateBean?.sik?.xk_color
        if(!xk.isNullOrEmpty()){
            mTvLine6Txt1.visible()
            mTvLine6Txt1.text = xk[0]
            mTvLine6Txt1.setTextColor(Color.parseColor(xkColor?.get(0)))
            if(xk.size > 1){
                mTvLine6Txt2.visible()
                mTvLine6Txt2.text = xk[1]
                mTvLine6Txt2.setTextColor(Color.parseColor(xkColor?.get(1)))
                if(xk.size > 2){
                    mTvLine6Txt3.visible()
                    mTvLine6Txt3.text = xk[2]
                    mTvLine6Txt3.setTextColor(Color.parseColor(xkColor?.get(2)))
                    if(xk.size > 3){
                        mTvLine6Txt4.visible()
                        mTvLine6Txt4.text = xk[3]
                        mTvLine6Txt4.setTextColor(Color.parseColor(xkColor?.get(3)))
                    }else{
                        mTvLine6Txt4.inVisible()
                    }
                }else{
                    mTvLine6Txt3.inVisible()
                    mTvLine6Txt4.inVisible()
                }
            }else{
                mTvLine6Txt2.inVisible()
                mTvLine6Txt3.inVisible()
                mTvLine6Txt4.inVisible()
            }
        }else{
            mTvLine6Txt1.inVisible()
            mTvLine6Txt2.inVisible()
            mTvLine6Txt3.inVisible()
            mTvLine6Txt4.inVisible()
        }

        // This block and the next three fill columns one to four of a three-line table, one list
        // per column. Each shows up to three entries and hides the rest, so an lq of two entries
        // fills lines one and two of column one.
        val lq = mLRPlateBean?.lq
        if(!lq.isNullOrEmpty()){
            mTvLine1Txt1.visible()
            mTvLine1Txt1.text = lq[0]
            if(mLRPlateBean?.lq!!.size > 1){
                mTvLine2Txt1.visible()
                mTvLine2Txt1.text = mLRPlateBean?.lq?.get(1)
                if(mLRPlateBean?.lq!!.size > 2){
                    mTvLine3Txt1.visible()
                    mTvLine3Txt1.text = mLRPlateBean?.lq?.get(2)
                }else{
                    mTvLine3Txt1.inVisible()
                }
            }else{
                mTvLine2Txt1.inVisible()
                mTvLine3Txt1.inVisible()
            }
        }else{
            mTvLine1Txt1.inVisible()
            mTvLine2Txt1.inVisible()
            mTvLine3Txt1.inVisible()
        }

        val sctg = mLRPlateBean?.sctg
        if(!sctg.isNullOrEmpty()){
            mTvLine1Txt2.visible()
            mTvLine1Txt2.textAndColor(sctg[0])
            if(mLRPlateBean?.sctg!!.size > 1){
                mTvLine2Txt2.visible()
                mTvLine2Txt2.textAndColor(mLRPlateBean?.sctg?.get(1))
                if(mLRPlateBean?.sctg!!.size > 2){
                    mTvLine3Txt2.visible()
                    mTvLine3Txt2.textAndColor(mLRPlateBean?.sctg?.get(2))
                }else{
                    mTvLine3Txt2.inVisible()
                }
            }else{
                mTvLine2Txt2.inVisible()
                mTvLine3Txt2.inVisible()
            }
        }else{
            mTvLine1Txt2.inVisible()
            mTvLine2Txt2.inVisible()
            mTvLine3Txt2.inVisible()
        }

        val chuan = mLRPlateBean?.chuan
        if(!chuan.isNullOrEmpty()){
            mTvLine1Txt3.visible()
            mTvLine1Txt3.textAndColor(chuan[0])
            if(mLRPlateBean?.chuan!!.size > 1){
                mTvLine2Txt3.visible()
                mTvLine2Txt3.textAndColor(mLRPlateBean?.chuan?.get(1))
                if(mLRPlateBean?.chuan!!.size > 2){
                    mTvLine3Txt3.visible()
                    mTvLine3Txt3.textAndColor(mLRPlateBean?.chuan?.get(2))
                }else{
                    mTvLine3Txt3.inVisible()
                }
            }else{
                mTvLine2Txt3.inVisible()
                mTvLine3Txt3.inVisible()
            }
        }else{
            mTvLine1Txt3.inVisible()
            mTvLine2Txt3.inVisible()
            mTvLine3Txt3.inVisible()
        }

        // Unlike the two columns before it, column four takes its colours from scgs_color at the
        // same index rather than through textAndColor.
        val scgs = mLRPlateBean?.scgs
        val scgsColor = mLRPlateBean?.scgs_color
        if(!scgs.isNullOrEmpty()){
            mTvLine1Txt4.visible()
            mTvLine1Txt4.text = scgs[0]
            mTvLine1Txt4.setTextColor(Color.parseColor(scgsColor?.get(0)))
            if(mLRPlateBean?.scgs!!.size > 1){
                mTvLine2Txt4.visible()
                mTvLine2Txt4.text = mLRPlateBean?.scgs?.get(1)
                mTvLine2Txt4.setTextColor(Color.parseColor(scgsColor?.get(1)))
                if(mLRPlateBean?.scgs!!.size > 2){
                    mTvLine3Txt4.visible()
                    mTvLine3Txt4.text = mLRPlateBean?.scgs?.get(2)
                    mTvLine3Txt4.setTextColor(Color.parseColor(scgsColor?.get(2)))
                }else{
                    mTvLine3Txt4.inVisible()
                }
            }else{
                mTvLine2Txt4.inVisible()
                mTvLine3Txt4.inVisible()
            }
        }else{
            mTvLine1Txt4.inVisible()
            mTvLine2Txt4.inVisible()
            mTvLine3Txt4.inVisible()
        }

        //十二柱
        val tiangan = mLRPlateBean?.tiangan
        // Builds one cell view per tiangan entry and places it by index in mPlateLayout0 to
        // mPlateLayout11. Every other per-cell array read with the same index, such as guishens,
        // guishens_color, tiangan_color, tianpan, twelve_gods_arr and land_lain_zhangsheng, has to
        // be at least as long as tiangan. An index of 12 or more builds a view that the when below
        // places nowhere.
        if(!tiangan.isNullOrEmpty()){
            mLRPlateBean?.let {
            tiangan.forEachIndexed { index, s ->
                //nlr_plate_layout
                val nlrView = View.inflate(this@NewSexRenPlateActivity,R.layout.item_nlr_plate_layout,null)
                val mLlTopLayout = nlrView.findViewById<MyLinearLayout>(R.id.mLlTopLayout)
                val mTvBottom1 = nlrView.findViewById<MyTextView>(R.id.mTvBottom1)
                val mTvBottom2 = nlrView.findViewById<MyTextView>(R.id.mTvBottom2)
                val mTvBottom3 = nlrView.findViewById<MyTextView>(R.id.mTvBottom3)
                val mTvCenter1 = nlrView.findViewById<MyTextView>(R.id.mTvCenter1)
                val mTvCenter2 = nlrView.findViewById<MyTextView>(R.id.mTvCenter2)
                val mTvCenter3 = nlrView.findViewById<MyTextView>(R.id.mTvCenter3)

                mTvCenter1.text = mLRPlateBean?.guishens?.get(index)
                mTvCenter1.setTextColor(Color.parseColor(mLRPlateBean?.guishens_color?.get(index)))
                mTvBottom2.text = s
                mTvBottom2.setTextColor(Color.parseColor(mLRPlateBean?.tiangan_color?.get(index)))
                // An empty tianpan value hides the third bottom label. Otherwise the label gets
                // its own text colour and a background with 3 px corner radius in
                // tianpan_bg_color.
                if(TextUtils.isEmpty(mLRPlateBean?.tianpan?.get(index))){
                    mTvBottom3.inVisible()
                }else{
                    mTvBottom3.visible()
                    mTvBottom3.text = mLRPlateBean?.tianpan?.get(index)
                    mTvBottom3.setTextColor(Color.parseColor(mLRPlateBean?.tianpan_color?.get(index)))
                    val gradientDrawable = GradientDrawable()
                    gradientDrawable.setColor(Color.parseColor(mLRPlateBean?.tianpan_bg_color?.get(index)))
                    gradientDrawable.cornerRadius = 3.toFloat()
                    mTvBottom3.background = gradientDrawable
                }
                mTvCenter2.text = mLRPlateBean?.twelve_gods_arr?.get(index)
                mTvBottom1.text = mLRPlateBean?.land_lain_zhangsheng?.get(index)
                // The try covers a sanchuan_lain list shorter than tiangan. Cells past its end
                // just hide the centre label and the loop continues.
                try {
                    val sanchuan_lain = mLRPlateBean?.sanchuan_lain?.get(index)
                    if(!TextUtils.isEmpty(sanchuan_lain)){
                        mTvCenter3.visible()
                        mTvCenter3.text = mLRPlateBean?.sanchuan_lain?.get(index)
                    }else{
                        mTvCenter3.gone()
                    }
                }catch (e:Exception){
                    mTvCenter3.gone()
                }

                val god_msg = mLRPlateBean?.god_msg?.get(index)
                if(!god_msg.isNullOrEmpty()){
                    mLlTopLayout.visible()
                    if(mLlTopLayout.childCount  > 0){
                        mLlTopLayout.removeAllViews()
                    }
                    god_msg.forEach { godStr ->
                        val godMsgView = View.inflate(this@NewSexRenPlateActivity,R.layout.item_nlr_plate_txt_layout,null)
                        val mTvGodStr = godMsgView.findViewById<MyTextView>(R.id.mTvGodStr)
                        mTvGodStr.text = godStr
                        // Each god label takes a sixth of the usable cell width, where the usable
                        // width is a quarter of the screen width minus 8 dp, less 16 dp. If the
                        // screen is 1080 px, 8.getDp() is 24 and 16.getDp() is 48, the cell is 264
                        // px, the usable part 216 px and each label 36 px, so six labels fill one
                        // row.
                        val width = (getScreenWidth() - 8.getDp()) / 4
                        val p = width - 16.getDp()
                        val dp = p / 6
                        val param = LinearLayout.LayoutParams(dp, LinearLayout.LayoutParams.WRAP_CONTENT)
                        mLlTopLayout.addView(godMsgView,param)
                    }
                }else{
                    mLlTopLayout.gone()
                }

                //绘制天盘
                when(index){
                    0 -> {
                        if(mPlateLayout0.childCount > 0){
                            mPlateLayout0.removeAllViews()
                        }
                        mPlateLayout0.addView(nlrView)
                    }
                    1 -> {
                        if(mPlateLayout1.childCount > 0){
                            mPlateLayout1.removeAllViews()
                        }
                        mPlateLayout1.addView(nlrView)
                    }
                    2 -> {
                        if(mPlateLayout2.childCount > 0){
                            mPlateLayout2.removeAllViews()
                        }
                        mPlateLayout2.addView(nlrView)
                    }
                    3 -> {
                        if(mPlateLayout3.childCount > 0){
                            mPlateLayout3.removeAllViews()
                        }
                        mPlateLayout3.addView(nlrView)
                    }
                    4 -> {
                        if(mPlateLayout4.childCount > 0){
                            mPlateLayout4.removeAllViews()
                        }
                        mPlateLayout4.addView(nlrView)
                    }
                    5 -> {
                        if(mPlateLayout5.childCount > 0){
                            mPlateLayout5.removeAllViews()
                        }
                        mPlateLayout5.addView(nlrView)
                    }
                    6 -> {
                        if(mPlateLayout6.childCount > 0){
                            mPlateLayout6.removeAllViews()
                        }
                        mPlateLayout6.addView(nlrView)
                    }
                    7 -> {
                        if(mPlateLayout7.childCount > 0){
                            mPlateLayout7.removeAllViews()
                        }
                        mPlateLayout7.addView(nlrView)
                    }
                    8 -> {
                        if(mPlateLayout8.childCount > 0){
                            mPlateLayout8.removeAllViews()
                        }
                        mPlateLayout8.addView(nlrView)
                    }
                    9 -> {
                        if(mPlateLayout9.childCount > 0){
                            mPlateLayout9.removeAllViews()
                        }
                        mPlateLayout9.addView(nlrView)
                    }
                    10 -> {
                        if(mPlateLayout10.childCount > 0){
                            mPlateLayout10.removeAllViews()
                        }
                        mPlateLayout10.addView(nlrView)
                    }
                    11 -> {
                        if(mPlateLayout11.childCount > 0){
                            mPlateLayout11.removeAllViews()
                        }
                        mPlateLayout11.addView(nlrView)
                    }
                }
            }
            }
        }

        // Solid lines are drawn from line and dashed ones from dashed. Either view is hidden when
        // its list is null or empty.
        val line = mLRPlateBean?.line
        drawPlateLine(line,true)

        val dashed = mLRPlateBean?.dashed
        drawPlateLine(dashed,false)


        // Both tag rows are emptied before refilling, so a new plate does not append to the
        // previous plate's tags.
        if(mTagLayout.childCount > 0){
            mTagLayout.removeAllViews()
        }

        if(mTagLayout2.childCount > 0){
            mTagLayout2.removeAllViews()
        }

        val head_arr = mLRPlateBean?.head_arr
        if(head_arr != null){
            // Every head entry goes into the wrapping mTagLayout as a key label followed by one 20
            // by 22 dp character view per list item. The view shows the item's first character and
            // is coloured by its lastColor value.
            head_arr.forEachIndexed { index, headArrBean ->
                val headView = View.inflate(this@NewSexRenPlateActivity,R.layout.item_lr_flex_layout,null)
                val mTvAstroStr = headView.findViewById<MyTextView>(R.id.mTvAstroStr)
                val mLlContainLayout = headView.findViewById<MyLinearLayout>(R.id.mLlContainLayout)
                mTvAstroStr.text = headArrBean.key.toString()
                if (headArrBean.list != null) {
                    headArrBean.list?.forEach { str ->
                        val view = View.inflate(this@NewSexRenPlateActivity,R.layout.item_jkj_arrow_text,null)
                        val mTvStr = view.findViewById<MyTextView>(R.id.mTvStr)
                        mTvStr.text = str.firstChar()
                        mTvStr.setTextColor(Color.parseColor(str.lastColor()))
                        mLlContainLayout.addView(view)
                        // The size is set after addView because a view inflated with a null root
                        // has no layout params until its parent assigns them.
                        val layoutParams = view.layoutParams
                        layoutParams.width = 20.getDp()
                        layoutParams.height = 22.getDp()
                    }
                }
                val param = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,22.getDp())
                param.setMargins(0,0,15.getDp(),10.getDp())
                mTagLayout.addView(headView,param)

                // the first three entries also go into the second tag row
                if(index < 3){
                    // A second view is inflated because one view cannot have two parents; the copy
                    // is built exactly like the one above.
                    val nlrView = View.inflate(this@NewSexRenPlateActivity,R.layout.item_lr_flex_layout,null)
                    val mTvOneAstro = nlrView.findViewById<MyTextView>(R.id.mTvAstroStr)
                    val mLlContainLayout = nlrView.findViewById<MyLinearLayout>(R.id.mLlContainLayout)
                    mTvOneAstro.text = headArrBean.key.toString()

                    if (headArrBean.list != null) {
                        headArrBean.list?.forEach { str ->
                            val view = View.inflate(this@NewSexRenPlateActivity,R.layout.item_jkj_arrow_text,null)
                            val mTvStr = view.findViewById<MyTextView>(R.id.mTvStr)
                            mTvStr.text = str.firstChar()
                            mTvStr.setTextColor(Color.parseColor(str.lastColor()))
                            mLlContainLayout.addView(view)
                            val layoutParams = view.layoutParams
                            layoutParams.width = 20.getDp()
                            layoutParams.height = 22.getDp()
                        }
                    }
                    val param = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,22.getDp())
                    param.setMargins(0,0,15.getDp(),10.getDp())
                    mTagLayout2.addView(nlrView,param)
                }
            }
        }

        // Every redraw goes back to the compact tag row, the first bottom tab and the open
        // reference panel, with the reference button marked selected.
        showSingleLine = true
        switchSingleLine()
        switchBottomLayout(0)
        mConBottom.visible()
        mConBottom2.gone()
        mTvShowSet.setBackgroundResource(R.drawable.shape_plate_bottom_item_bg)
        mTvYSCanKao.setBackgroundResource(R.drawable.shape_plate_bottom_item_select_bg)
    }
    

    /**
     * Sets the title, hides the toolbar divider and shows the more button, then sets up views and
     * listeners. The HomeViewModel observer only passes maytime from eightBirthdayBean to the
     * birthday dialog. That dialog exists only after the picker's bazi button has been used; until
     * then the call does nothing.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("六壬排盘（易百查）")
        findViewById<View>(R.id.toolbarLine)?.gone()

        findViewById<MyFrameLayout>(R.id.mFlTitleMore).visible()

        initView()
        initListener()

        mHomeViewModel.liveData.observe(this) {
            it?.run {
                eightBirthdayBean?.run {
                    nsBirthDialog?.showResultList(maytime)
                }
            }
        }
    }

    private fun initView() {
        // Sizes the plate layout to the screen width minus 8 dp, with four thirds of that as its
        // height: a 1000 px base gives a 1000 by 1333 px plate. The cast requires the plate's
        // parent to be a LinearLayout.
        val layoutParams = findViewById<ConstraintLayout>(R.id.mPlateLayout).layoutParams as LinearLayout.LayoutParams
        layoutParams.height = ((getScreenWidth(this) - getDp(8)) * 4f / 3).toInt()
        layoutParams.width = getScreenWidth(this) - getDp(8)
        findViewById<ConstraintLayout>(R.id.mPlateLayout).setLayoutParams(layoutParams)

        val popView = View.inflate(this, R.layout.layout_switch_gong_pop, null)
        // Popup of 60 by 65 dp holding the next and previous buttons. Passing true makes it
        // focusable.
        mSwitchGongWindow = PopupWindow(popView, getDp(60), getDp(65), true)
        mTvNextGong = popView.findViewById(R.id.mTvNextGong)
        mTvLastGong = popView.findViewById(R.id.mTvLastGong)

        mTvNextGong?.text = "下一课"
        mTvLastGong?.text = "上一课"

        mTvNextGong?.setTextColor(Color.parseColor("#6C6C6B"))
        mTvLastGong?.setTextColor(Color.parseColor("#6C6C6B"))

        mTvNextGong?.setBackgroundResource(R.drawable.shape_zw_plate_bottom_set_2_bg)
        mTvLastGong?.setBackgroundResource(R.drawable.shape_zw_plate_bottom_set_21_bg)

        findViewById<MyTextView>(R.id.mTvChangeGong).setBackgroundResource(if (!mIsNextGong && !mIsLastGong) R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg)

        // Each click moves the plate by one day and sends a new request right away through
        // updateLRPost, which also restyles both popup buttons.
        mTvNextGong?.singleClickListener {
            //下一课
            changeDay += 1
            updateLRPost()
        }

        mTvLastGong?.singleClickListener {
            //上一课
            changeDay -= 1
            updateLRPost()
        }

        val changeGong = findViewById<MyTextView>(R.id.mTvChangeGong)
        changeGong.setOnClickListener {
            onChangeGongClicked(this@NewSexRenPlateActivity, it)
        }

        // The click-result tabs scroll horizontally and are backed by the shared titleAdapter.
        findViewById<MyEpoxyRecyclerView>(R.id.mRvTitleList).layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<MyEpoxyRecyclerView>(R.id.mRvTitleList).adapter = titleAdapter
    }

    /**
     * Highlights one of three tabs and shows that tab's text from the plate bean. A position of 1
     * shows emotion and 2 shows work; 0 or any other value shows find_thing, but only 0 to 2
     * highlight a tab.
     */
    private fun switchBottomLayout(position: Int) {
        findViewById<MyTextView>(R.id.mTvFindThing).setTextColor(Color.parseColor(if (position == 0) "#C41D21" else "#3A3A3A"))
        findViewById<MyTextView>(R.id.mTvFindThing).setBackgroundColor(Color.parseColor(if (position == 0) "#F2EFE7" else "#00000000"))

        findViewById<MyTextView>(R.id.mTvEmotion).setTextColor(Color.parseColor(if (position == 1) "#C41D21" else "#3A3A3A"))
        findViewById<MyTextView>(R.id.mTvEmotion).setBackgroundColor(Color.parseColor(if (position == 1) "#F2EFE7" else "#00000000"))

        findViewById<MyTextView>(R.id.mTvWork).setTextColor(Color.parseColor(if (position == 2) "#C41D21" else "#3A3A3A"))
        findViewById<MyTextView>(R.id.mTvWork).setBackgroundColor(Color.parseColor(if (position == 2) "#F2EFE7" else "#00000000"))

        findViewById<MyTextView>(R.id.mTvBottomContent).text = when (position) {
            1 -> {
                mLRPlateBean?.emotion
            }

            2 -> {
                mLRPlateBean?.work
            }

            else -> {
                mLRPlateBean?.find_thing
            }
        }
    }

    /**
     * The arrow points down while the compact row is shown and up while the full wrapping layout
     * is shown.
     */
    private fun switchSingleLine() {
        findViewById<MyImageView>(R.id.mIvArrow).setImageResource(if (showSingleLine) R.mipmap.ic_nlr_arrow_down else R.mipmap.ic_nlr_arrow_up)
        if (showSingleLine) {
            findViewById<FlexboxLayout>(R.id.mTagLayout).gone()
            findViewById<MyLinearLayout>(R.id.mTagLayout2).visible()
        } else {
            findViewById<FlexboxLayout>(R.id.mTagLayout).visible()
            findViewById<MyLinearLayout>(R.id.mTagLayout2).gone()
        }
    }

    /**
     * Builds the menu from a fixed entry with param 1, then the plate's own menu entries, then a
     * fixed entry with param 10, and hides the divider on the last row only. Old rows are removed
     * first, so a redraw does not duplicate the menu.
     */
    private fun initSettingLayout() {
        val list = arrayListOf<PlateSettingBean>()
        val plateSettingBean1 = PlateSettingBean()
        plateSettingBean1.name = "问事记录"
        plateSettingBean1.param = "1"
        list.add(plateSettingBean1)
        if (!mLRPlateBean?.menu.isNullOrEmpty()) list.addAll(mLRPlateBean?.menu!!)

        val plateSettingBean10 = PlateSettingBean()
        plateSettingBean10.name = "解盘笔记"
        plateSettingBean10.param = "10"
        list.add(plateSettingBean10)

        if (findViewById<MyLinearLayout>(R.id.mLlRwList).childCount > 0) findViewById<MyLinearLayout>(R.id.mLlRwList).removeAllViews()

        list.forEachIndexed { index, bean ->
            val itemView = View.inflate(this, R.layout.layout_plate_setting_item, null)
            val mTvItem = itemView.findViewById<MyTextView>(R.id.mTvItem)
            val mViewItem = itemView.findViewById<View>(R.id.mViewItem)

            if (index == list.size - 1) mViewItem.gone() else mViewItem.visible()
            mTvItem.text = bean.name
            itemView.singleClickListener {
                findViewById<MyLinearLayout>(R.id.mLlRwList).gone()
                // Each click hides the menu first, then routes on param. baogao and jiedu both
                // open FortuneReportActivity, with bValue 3 and 2; 1 and 10 open fixed screens;
                // any other param from the server menu opens BasicLearnActivity with that param
                // and name.
                when (bean.param) {
                    "baogao" -> {
                        //跳转报告
                        ActivityUtils.startActivity(Intent(
                            this@NewSexRenPlateActivity,
                            FortuneReportActivity::class.java
                        ).putExtra("data", TransBean().apply {
                            aValue = "Liuren"
                            bValue = "3"
                            // fValue falls back to an empty string when the plate has no record
                            // id, and gValue carries canshu serialized to JSON.
                            fValue = mLRPlateBean?.data?.PZLID ?: ""
                            hValue = "${mLRPlateBean?.prejq}"
                            gValue = "${GsonUtils.toJson(mLRPlateBean?.canshu)}"
                        }))
                    }

                    "jiedu" -> {
                        //跳转解读
                        ActivityUtils.startActivity(Intent(
                            this@NewSexRenPlateActivity,
                            FortuneReportActivity::class.java
                        ).putExtra("data", TransBean().apply {
                            aValue = "Liuren"
                            bValue = "2"
                            fValue = mLRPlateBean?.data?.PZLID ?: ""
                            hValue = "${mLRPlateBean?.prejq}"
                            gValue = "${GsonUtils.toJson(mLRPlateBean?.canshu)}"
                        }))
                    }

                    "1" -> {
                        //跳转问事记录
                        ActivityUtils.startActivity(Intent(this@NewSexRenPlateActivity, ExerciseRoomActivity::class.java).putExtra("data", TransBean().apply {
                            aValue = "1"
                        }))
                    }

                    "10" -> {
                        //跳转解盘笔记
                        ActivityUtils.startActivity(Intent(this@NewSexRenPlateActivity, MyNoteListActivity::class.java).putExtra("data", TransBean().apply {
                            aValue = "LR"
                        }))
                    }

                    else -> {
                        ActivityUtils.startActivity(Intent(this@NewSexRenPlateActivity, BasicLearnActivity::class.java).putExtra("data", TransBean().apply {
                            aValue = "LR"
                            bValue = bean.param
                            cValue = bean.name
                        }))
                    }
                }
            }

            findViewById<MyLinearLayout>(R.id.mLlRwList).addView(itemView)
        }
    }

    //移盘弹窗
    private lateinit var mSwitchGongWindow: PopupWindow

    /**
     * 移盘按钮：打开或关闭移盘弹窗
     */
    private fun onChangeGongClicked(activity: NewSexRenPlateActivity, view: View) {
        // Toggles the popup under the change button, so a second tap closes it.
        if (mSwitchGongWindow.isShowing) {
            mSwitchGongWindow.dismiss()
        } else {
            mSwitchGongWindow.showAsDropDown(findViewById<MyTextView>(R.id.mTvChangeGong), 0, 0)
        }
        // The background reflects the current offset rather than whether the popup is open.
        findViewById<MyTextView>(R.id.mTvChangeGong).setBackgroundResource(if (mIsNextGong || mIsLastGong) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
    }

    /**
     * 画线
     */
    private fun drawPlateLine(list: List<String>?, isShiGan: Boolean) {
        // Each entry must be two cell indices joined by a comma; entries without a comma are
        // skipped. The entry 3,7 adds four floats, the points for cells 3 and 7, so the array
        // passed to the line view is a flat run of x1, y1, x2, y2 per segment. An empty or null
        // list hides the chosen view instead.
        if (!list.isNullOrEmpty()) {
            var coordinateList = mutableListOf<Float>()
            for (any in list) {
                if (!TextUtils.isEmpty(any) && any.contains(",")) {
                    val split = any.split(",")
                    if (split.size > 1) {
                        var coordinateBean1 = returnCoordinateBean(split[0].toInt())
                        coordinateList.add(coordinateBean1.x)
                        coordinateList.add(coordinateBean1.y)
                        var coordinateBean2 = returnCoordinateBean(split[1].toInt())
                        coordinateList.add(coordinateBean2.x)
                        coordinateList.add(coordinateBean2.y)
                    }
                }
            }
            if (isShiGan) {
                findViewById<LRPlateLineView>(R.id.mPlateLineView).visible()
                findViewById<LRPlateLineView>(R.id.mPlateLineView).startDrawLines(coordinateList.toFloatArray())
            } else {
                findViewById<LRPlateDashLineView>(R.id.mPlateDashLineView).visible()
                findViewById<LRPlateDashLineView>(R.id.mPlateDashLineView).startDrawLines(coordinateList.toFloatArray())
            }
        } else {
            if (isShiGan) findViewById<LRPlateLineView>(R.id.mPlateLineView).gone()
            else findViewById<LRPlateDashLineView>(R.id.mPlateDashLineView).gone()
        }
    }

    /**
     * Maps a cell index to a point on the border of the lineWidth by lineHeight rectangle, going
     * clockwise from the bottom-right corner. Indices 0 to 3 run along the bottom from right to
     * left, 4 to 6 go up the left side, 7 to 9 run along the top, and 10 and 11 go down the right
     * side. With lineWidth 750 and lineHeight 1000, index 1 is (500, 1000) and index 10 is (750,
     * 333.3). Any other index returns a CoordinateBean with its default coordinates.
     */
    private fun returnCoordinateBean(index: Int): CoordinateBean {
        val coordinateBean = CoordinateBean()
        when (index) {
            0 -> {
                coordinateBean.x = lineWidth
                coordinateBean.y = lineHeight
            }
            1 -> {
                coordinateBean.x = lineWidth * 2 / 3
                coordinateBean.y = lineHeight
            }
            2 -> {
                coordinateBean.x = lineWidth * 1 / 3
                coordinateBean.y = lineHeight
            }
            3 -> {
                coordinateBean.x = 0f
                coordinateBean.y = lineHeight
            }
            4 -> {
                coordinateBean.x = 0f
                coordinateBean.y = lineHeight * 2 / 3
            }
            5 -> {
                coordinateBean.x = 0f
                coordinateBean.y = lineHeight * 1 / 3
            }
            6 -> {
                coordinateBean.x = 0f
                coordinateBean.y = 0f
            }
            7 -> {
                coordinateBean.x = lineWidth * 1 / 3
                coordinateBean.y = 0f
            }
            8 -> {
                coordinateBean.x = lineWidth * 2 / 3
                coordinateBean.y = 0f
            }
            9 -> {
                coordinateBean.x = lineWidth
                coordinateBean.y = 0f
            }
            10 -> {
                coordinateBean.x = lineWidth
                coordinateBean.y = lineHeight * 1 / 3
            }
            11 -> {
                coordinateBean.x = lineWidth
                coordinateBean.y = lineHeight * 2 / 3
            }
        }
        return coordinateBean
    }

    /**
     * Searches saved users by name with type 1. The plateListBean handler in observeUiModel
     * filters the returned list again by substring.
     */
    private fun getPlateList(keyWords: String) {
        val map = HashMap<String, String>()
        map["type"] = "1"
        map["keywords"] = keyWords
        vm?.getPlateList(map, false)
    }

    /**
     * Created directly from its constructor on first use rather than through createVm. onCreateV
     * observes it for the bazi birthday results.
     */
    internal val mHomeViewModel: HomeViewModel by lazy { HomeViewModel() }

    /**
     * Opens ConfirmMasterOrderActivity only when the plate has a chat master with a non-empty
     * muid, closing the jp overlay first. Otherwise it shows a short message and stays on this
     * screen.
     */
    private fun startCreateChatOrder() {
        if (mLRPlateBean?.chatMaster != null && !TextUtils.isEmpty(mLRPlateBean?.chatMaster?.muid)) {
            findViewById<MyFrameLayout>(R.id.mFlJpLayout).gone()
            val intent = Intent(this, ConfirmMasterOrderActivity::class.java)
            val bean = TransBean()
            bean.aValue = mLRPlateBean?.chatMaster?.muid.toString()
            bean.bValue = mLRPlateBean?.chatMaster?.dpid.toString()
            bean.cValue = ""
            bean.fValue = GsonUtils.toJson(mLRPlateBean?.canshu)
            bean.gValue = "LR"
            intent.putExtra("data", bean)
            ActivityUtils.startActivity(intent)
            return
        }
        showShortMsg("暂无大师信息")
    }

    /**
     * Resets the note dialog to a private, empty note with a count of 0 before it is shown.
     */
    private fun clearNoteDialog() {
        isPublic = false
        findViewById<MyImageView>(R.id.mIvPublic).isSelected = false
        findViewById<MyEditText>(R.id.mEtTitle).setText("")
        findViewById<MyEditText>(R.id.mEtContent).setText("")
        findViewById<MyTextView>(R.id.mTvRightNum).text = "0"
    }

    private lateinit var lymhOptions: OptionsPickerView<String>

    /**
     * Wires every click on the screen. The listeners share state with the rest of the activity:
     * the note dialog reads isPublic, the save dialog reads checkUser, checkSex and nsBean, and
     * the user picker reads checkUserList and lymhOptionsItems as filled by observeUiModel.
     */
    private fun initListener() {
        findViewById<MyTextView>(R.id.mTvShowSet).setOnClickListener {
            onShowSetClick(it)
        }
        findViewById<MyTextView>(R.id.mTvYSCanKao).setOnClickListener {
            onYsCanKaoClick(it)
        }

        findViewById<MyTextView>(R.id.mTvJpNote).setOnClickListener {
            findViewById<MyFrameLayout>(R.id.mFlJpLayout).gone()
            findViewById<MyFrameLayout>(R.id.mFlPanNoteLayout).visible()
        }
        findViewById<MyImageView>(R.id.mIvCloseNoteDialog).setOnClickListener {
            findViewById<MyFrameLayout>(R.id.mFlPanNoteLayout).gone()
        }
        // Toggling public shows or hides the title row, because a title is required, and sent,
        // only for public notes.
        findViewById<MyLinearLayout>(R.id.mLlPublic).setOnClickListener {
            if (isPublic) {
                isPublic = false
                findViewById<MyImageView>(R.id.mIvPlateCheck).setImageResource(R.drawable.icon_discover_unlike)
                findViewById<MyLinearLayout>(R.id.mLlTitle).gone()
            } else {
                isPublic = true
                findViewById<MyImageView>(R.id.mIvPlateCheck).setImageResource(R.drawable.icon_discover_like)
                findViewById<MyLinearLayout>(R.id.mLlTitle).visible()
            }
        }
        val mEtContent = findViewById<MyEditText>(R.id.mEtContent)
        mEtContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Counts trimmed characters, so ab with spaces around it counts as 2, and blank text
            // shows 0.
            override fun afterTextChanged(s: Editable?) {
                val contentTrim = findViewById<MyEditText>(R.id.mEtContent).text.toString().trim()
                if (contentTrim.isNotEmpty()) {
                    findViewById<MyTextView>(R.id.mTvRightNum).text = contentTrim.length.toString()
                } else {
                    findViewById<MyTextView>(R.id.mTvRightNum).text = "0"
                }
            }
        })

        // Checks the input before building the request: a public note needs a title, and every
        // note needs content. The request title joins the post bean's name and question with a
        // dash, logid is the pzlid written by a previous save, and canshu travels as ppinfo.
        findViewById<MyTextView>(R.id.mTvNoteDialogSure).singleClickListener {
            val title = findViewById<MyEditText>(R.id.mEtTitle).text.toString()
            if (isPublic && TextUtils.isEmpty(title)) {
                showShortMsg("请输入推荐语")
                return@singleClickListener
            }
            val content = findViewById<MyEditText>(R.id.mEtContent).text.toString()
            if (TextUtils.isEmpty(content)) {
                showShortMsg("请输入笔记内容")
                return@singleClickListener
            }
            val map = HashMap<String, Any?>()
            map["type"] = "1"
            map["kind"] = "2"
            map["termid"] = "LR"
            if (isPublic) {
                map["summary"] = title
                map["open"] = "1"
            } else {
                map["open"] = "0"
            }
            map["content"] = content
            map["title"] = "${mPlatePostBean?.name}-${mPlatePostBean?.question}"
            map["ppinfo"] = mLRPlateBean?.canshu
            map["logid"] = mPlatePostBean?.pzlid
            vm?.operateNoteAndOther(map)
        }

        // A single tap on the online jp strip swaps the note overlay for the jp overlay.
        findViewById<HandScrollLinearLayout>(R.id.mLinOnlineJp).setOnSingleTapUp {
            findViewById<MyFrameLayout>(R.id.mFlPanNoteLayout).gone()
            findViewById<MyFrameLayout>(R.id.mFlJpLayout).visible()
        }

        findViewById<MyFrameLayout>(R.id.mFlJpLayout).setOnClickListener {
            onCloseJpClick(it)
        }
        findViewById<MyImageView>(R.id.mTvJpChat).setOnClickListener {
            onCreateChatOrderClick(it)
        }

        findViewById<MyImageView>(R.id.mIvOnlineJp3).setOnClickListener {
            showFirstOnlineJp(it)
        }
        findViewById<MyImageView>(R.id.mIvOnlineJp1).setOnClickListener {
            showOtherOnlineJp(it)
        }

        findViewById<MyTextView>(R.id.mTvFindThing).setOnClickListener {
            onBottomTab0Click(it)
        }
        findViewById<MyTextView>(R.id.mTvEmotion).setOnClickListener {
            onBottomTab1Click(it)
        }
        findViewById<MyTextView>(R.id.mTvWork).setOnClickListener {
            onBottomTab2Click(it)
        }

        findViewById<MyFrameLayout>(R.id.mPlateLayout0).setOnClickListener {
            onPlateLayout0Click(it)
        }
        findViewById<MyFrameLayout>(R.id.mPlateLayout1).setOnClickListener {
            onPlateLayout1Click(it)
        }
        findViewById<MyFrameLayout>(R.id.mPlateLayout2).setOnClickListener {
            onPlateLayout2Click(it)
        }
        findViewById<MyFrameLayout>(R.id.mPlateLayout3).setOnClickListener {
            onPlateLayout3Click(it)
        }
        findViewById<MyFrameLayout>(R.id.mPlateLayout4).setOnClickListener {
            onPlateLayout4Click(it)
        }
        findViewById<MyFrameLayout>(R.id.mPlateLayout5).setOnClickListener {
            onPlateLayout5Click(it)
        }
        findViewById<MyFrameLayout>(R.id.mPlateLayout6).setOnClickListener {
            onPlateLayout6Click(it)
        }
        findViewById<MyFrameLayout>(R.id.mPlateLayout7).setOnClickListener {
            onPlateLayout7Click(it)
        }
        findViewById<MyFrameLayout>(R.id.mPlateLayout8).setOnClickListener {
            onPlateLayout8Click(it)
        }
        findViewById<MyFrameLayout>(R.id.mPlateLayout9).setOnClickListener {
            onPlateLayout9Click(it)
        }
        findViewById<MyFrameLayout>(R.id.mPlateLayout10).setOnClickListener {
            onPlateLayout10Click(it)
        }
        findViewById<MyFrameLayout>(R.id.mPlateLayout11).setOnClickListener {
            onPlateLayout11Click(it)
        }

        // Opens the image viewer only when qrcodeURL is non-empty. The full URL is sent both as
        // aValue and as the only element of qValue.
        findViewById<MyImageView>(R.id.mIvQrCode).singleClickListener {
            if (!TextUtils.isEmpty(mLRPlateBean?.qrcodeURL)) {
                val intent = Intent(this, LookImageActivity::class.java)
                val imgUrl = mLRPlateBean?.qrcodeURL?.fullImageUrl().toString()
                val imageInfos: ArrayList<String> = ArrayList()
                imageInfos.add(imgUrl)
                val transBean = TransBean()
                transBean.aValue = imgUrl
                transBean.qValue = imageInfos
                intent.putExtra("data", transBean as Serializable)
                ActivityUtils.startActivity(intent)
            } else {
                ToastUtils.showShort("图片异常")
            }
        }

        // The arrow closes both overlays and hides the online jp strip.
        findViewById<MyImageView>(R.id.mIvArrow).setOnClickListener {
            findViewById<MyFrameLayout>(R.id.mFlJpLayout).gone()
            findViewById<MyFrameLayout>(R.id.mFlPanNoteLayout).gone()
            findViewById<HandScrollLinearLayout>(R.id.mLinOnlineJp).gone()
        }

        findViewById<MyFrameLayout>(R.id.mFlTitleMore).singleClickListener {
            if (findViewById<MyLinearLayout>(R.id.mLlRwList).visibility == View.VISIBLE) {
                findViewById<MyLinearLayout>(R.id.mLlRwList).gone()
            } else {
                findViewById<MyLinearLayout>(R.id.mLlRwList).visible()
            }
        }

        // Opens the save dialog. The user rows are hidden only when the plate already has a record
        // id.
        findViewById<MyTextView>(R.id.mTvSavePlate).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlSavePlateLayout).visible()

            // a plate that already has a record needs no user details
            val pzlid = mLRPlateBean?.data?.PZLID
            if (!TextUtils.isEmpty(pzlid)) {
                findViewById<MyLinearLayout>(R.id.mLlSaveName).gone()
                findViewById<MyLinearLayout>(R.id.mLlGlUser).gone()
                findViewById<MyLinearLayout>(R.id.mLlAddUser).gone()
                findViewById<MyLinearLayout>(R.id.mLlBirthday).gone()
                findViewById<MyLinearLayout>(R.id.mLlSex).gone()
            }
        }
        findViewById<MyImageView>(R.id.mIvCloseNewDialog).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlSavePlateLayout).gone()
        }

        // A blank name clears the shown match and returns to search mode without sending a
        // request. Otherwise the search is sent, and checkUser stays null until the result picks a
        // user.
        findViewById<MyTextView>(R.id.mTvSearch).singleClickListener {
            val searchName = findViewById<MyEditText>(R.id.mEtInputName).text.toString().trim()
            checkUser = null
            if (TextUtils.isEmpty(searchName)) {
                ToastUtils.showShort("请输入姓名")
                findViewById<MyTextView>(R.id.mTvGlName).text = ""
                findViewById<MyLinearLayout>(R.id.mLlGlUser).visible()
                findViewById<MyLinearLayout>(R.id.mLlAddUser).visible()
                findViewById<MyLinearLayout>(R.id.mLlBirthday).gone()
                findViewById<MyLinearLayout>(R.id.mLlSex).gone()
            } else {
                getPlateList(searchName)
            }
        }

        // The boy row sets checkSex to 1 and the girl row sets it to 0. The value is sent as usex
        // only for a newly entered user.
        findViewById<MyLinearLayout>(R.id.mLlBoy).setOnClickListener {
            checkSex = 1
            findViewById<MyImageView>(R.id.mIvBoy).setImageResource(R.drawable.zhb_3)
            findViewById<MyImageView>(R.id.mIvGirl).setImageResource(R.drawable.zhb_9)
        }
        findViewById<MyLinearLayout>(R.id.mLlGirl).setOnClickListener {
            checkSex = 0
            findViewById<MyImageView>(R.id.mIvBoy).setImageResource(R.drawable.zhb_2)
            findViewById<MyImageView>(R.id.mIvGirl).setImageResource(R.drawable.zhb_10)
        }
        // The picker is created on the first click only. Its callback stores the chosen time in
        // nsBean and writes a label prefixed with the calendar type. The bazi button opens
        // EightCharBirthdayDialog, which receives its results through the HomeViewModel observer
        // set up in onCreateV.
        findViewById<MyTextView>(R.id.mTvBirthday).singleClickListener {
            if (pvTime != null) {
                pvTime?.show()
                return@singleClickListener
            }
            pvTime = TimePickerBuilder(this) { date, _, _ ->
                val sStr = MyTimeUtils.getTimeByDate(date, pvTime?.forgetHour())
                nsBean = sStr
                if (pvTime?.isLunarCalendar == true) {
                    val birStr = "农历 " + sStr.normalLunarCalendarString
                    findViewById<MyTextView>(R.id.mTvBirthday).text = birStr
                    // A lunar pick sets scIsNong to 1, and scIsRun follows whether the lunar label
                    // contains 闰; a solar pick only resets scIsNong to 0.
                    if (birStr.contains("闰")) scIsRun = 1 else scIsRun = 0
                    scIsNong = 1
                } else {
                    findViewById<MyTextView>(R.id.mTvBirthday).text = "公历 " + sStr.solarCalendarString
                    scIsNong = 0
                }
            }.setSubmitColor(Color.parseColor("#181A26"))
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setTimeSelectChangeListener { _, _ -> }
                .setTimeRunSelectChangeListener { _ -> }
                .setTimeBaZiClickListener {
                    nsBirthDialog = EightCharBirthdayDialog.getInstance(this)
                    nsBirthDialog?.setOnEightDialogSureClickListener(NewSexRenPlateEightDialogListener(this))
                    nsBirthDialog?.show()
                }
                .build()
            pvTime?.setDate(Calendar.getInstance())
            pvTime?.show()
        }
        // Three cases decide the request. With a record id, the plate is saved under that id as
        // plid. Without one but with a picked user, it is saved under the user's PLID. Without
        // either, it is saved as a new user whose name and birthday are required, checked in that
        // order. The question from mEtInputTitle is checked first in every case.
        findViewById<MyTextView>(R.id.mTvDialogSure).singleClickListener {
            val inputTitle = findViewById<MyEditText>(R.id.mEtInputTitle).text.toString()
            if (TextUtils.isEmpty(inputTitle)) {
                ToastUtils.showShort("请输入所问何事")
                return@singleClickListener
            }
            val map = HashMap<String, Any?>()
            map["termid"] = "LR"
            map["question"] = inputTitle
            map["canshu"] = mLRPlateBean?.canshu

            // without a record id, the plate is saved for a picked or newly entered user
            val pzlid = mLRPlateBean?.data?.PZLID
            if (TextUtils.isEmpty(pzlid)) {
                if (checkUser == null) {
                    val inputName = findViewById<MyEditText>(R.id.mEtInputName).text.toString().trim()
                    if (TextUtils.isEmpty(inputName)) {
                        ToastUtils.showShort("请输入姓名")
                        return@singleClickListener
                    }
                    map["name"] = inputName
                    map["usex"] = checkSex.toString()

                    if (nsBean == null) {
                        ToastUtils.showShort("请选择生辰")
                        return@singleClickListener
                    }

                    map["gl_birthday"] = nsBean?.submitCalendarString.toString()
                    map["datetype"] = "0"
                } else {
                    map["plid"] = checkUser?.PLID.toString()
                }
            } else {
                map["plid"] = mLRPlateBean?.data?.PZLID.toString()
            }
            vm?.savePlateResult(map)
        }

        findViewById<MyLinearLayout>(R.id.mLlAddUser).setOnClickListener {
            findViewById<MyLinearLayout>(R.id.mLlGlUser).gone()
            findViewById<MyLinearLayout>(R.id.mLlAddUser).gone()
            findViewById<MyLinearLayout>(R.id.mLlSex).visible()
            findViewById<MyLinearLayout>(R.id.mLlBirthday).visible()
        }

        // The picker opens only with two or more matches, since a single match is already picked
        // by the search result and no match leaves nothing to choose.
        findViewById<MyLinearLayout>(R.id.mLlGlUser).singleClickListener {
            if (checkUserList.size > 1) {
                // Labels are built once per search, as each search result clears them, so the
                // picked index maps label and user in step.
                if (lymhOptionsItems == null || lymhOptionsItems.isEmpty()) {
                    for (item in checkUserList) {
                        lymhOptionsItems.add(""+item?.TrueName + "（" + item?.XingBie + "）———" + item?.ShengXiao)
                    }
                }
                // A new picker is built on every click. options1 indexes both lymhOptionsItems and
                // checkUserList, which stay aligned because the labels are appended in list order:
                // choosing the third row makes checkUserList[2] the user and shows its label.
                lymhOptions = OptionsPickerBuilder(this) { options1, option2, options3, v ->
                    //返回的分别是三个级别的选中位置
                    val tx = if (lymhOptionsItems.isNotEmpty()) lymhOptionsItems[options1] else ""
                    checkUser = checkUserList[options1]
                    findViewById<MyTextView>(R.id.mTvGlName).text = tx
                }.setSubmitText("确定")
                    .setSubmitColor(Color.parseColor("#181A26"))
                    .setCancelText("取消")
                    .setTitleText("")
                    .setBgColor(16777216)
                    .setContentTextSize(16)
                    .setLabels("", "", "")
                    .setCyclic(false, false, false)
                    .setSelectOptions(0, 0, 0)
                    .setOutSideCancelable(true)
                    .isDialog(false)
                    .build()
                lymhOptions.setPicker(lymhOptionsItems)
                lymhOptions.show()
            }

        }
    }

    // Toggles the display settings panel and closes the reference panel
    private fun onShowSetClick(view: View) {
        // Opening the settings panel also hides mConBottom, but closing it does not reopen
        // mConBottom. The reference button always loses its selected look here.
        if (findViewById<MyLinearLayout>(R.id.mConBottom2).visibility == View.VISIBLE) {
            findViewById<MyTextView>(R.id.mTvShowSet).setBackgroundResource(R.drawable.shape_plate_bottom_item_bg)
            findViewById<MyLinearLayout>(R.id.mConBottom2).gone()
        } else {
            findViewById<MyTextView>(R.id.mTvShowSet).setBackgroundResource(R.drawable.shape_plate_bottom_item_select_bg)
            findViewById<MyLinearLayout>(R.id.mConBottom2).visible()
            findViewById<ConstraintLayout>(R.id.mConBottom).gone()
        }
        findViewById<MyTextView>(R.id.mTvYSCanKao).setBackgroundResource(R.drawable.shape_plate_bottom_item_bg)
    }

    // Toggles the reference panel and closes the display settings panel
    private fun onYsCanKaoClick(view: View) {
        // Opening the reference panel hides mConBottom2, and the settings button always loses its
        // selected look, mirroring onShowSetClick.
        if (findViewById<ConstraintLayout>(R.id.mConBottom).visibility == View.VISIBLE) {
            findViewById<MyTextView>(R.id.mTvYSCanKao).setBackgroundResource(R.drawable.shape_plate_bottom_item_bg)
            findViewById<ConstraintLayout>(R.id.mConBottom).gone()
        } else {
            findViewById<MyTextView>(R.id.mTvYSCanKao).setBackgroundResource(R.drawable.shape_plate_bottom_item_select_bg)
            findViewById<ConstraintLayout>(R.id.mConBottom).visible()
            findViewById<MyLinearLayout>(R.id.mConBottom2).gone()
        }
        findViewById<MyTextView>(R.id.mTvShowSet).setBackgroundResource(R.drawable.shape_plate_bottom_item_bg)
    }

    // Without a saved plate id the save dialog opens, otherwise the note dialog
    private fun onSavePlateClick(view: View) {
        // The note dialog is reset through clearNoteDialog before it is shown, which also makes
        // the note private.
        if (TextUtils.isEmpty(mPlatePostBean?.pzlid)) {
            findViewById<MyFrameLayout>(R.id.mFlSavePlateLayout).visible()
            if (!TextUtils.isEmpty(mLRPlateBean?.data?.PZLID)) {
                findViewById<MyLinearLayout>(R.id.mLlSaveName).gone()
                findViewById<MyLinearLayout>(R.id.mLlGlUser).gone()
                findViewById<MyLinearLayout>(R.id.mLlAddUser).gone()
                findViewById<MyLinearLayout>(R.id.mLlBirthday).gone()
                findViewById<MyLinearLayout>(R.id.mLlSex).gone()
            }
        } else {
            clearNoteDialog()
            findViewById<MyFrameLayout>(R.id.mFlPlateNoteLayout).visible()
        }
    }

    private fun onClosePlateNoteClick(view: View) {
        findViewById<MyFrameLayout>(R.id.mFlPlateNoteLayout).gone()
    }

    /**
     * Flips isPublic and mirrors it on the mIvPublic selected state.
     */
    private fun onPublicClick(view: View) {
        isPublic = !isPublic
        findViewById<MyImageView>(R.id.mIvPublic).isSelected = isPublic
    }

    /**
     * Shows the jp overlay only when a chat master with a non-empty muid exists, the same
     * condition startCreateChatOrder checks.
     */
    private fun onJpClick(view: View) {
        if (mLRPlateBean?.chatMaster != null) {
            if (!TextUtils.isEmpty(mLRPlateBean?.chatMaster?.muid)) {
                findViewById<MyFrameLayout>(R.id.mFlJpLayout).visible()
                return
            }
        }
        showShortMsg("暂无大师信息")
    }

    private fun onCloseJpClick(view: View) {
        findViewById<MyFrameLayout>(R.id.mFlJpLayout).gone()
    }

    private fun onCreateChatOrderClick(view: View) {
        startCreateChatOrder()
    }

    /**
     * Swaps the visible online jp images: this shows only the first image, and showOtherOnlineJp
     * shows the other two.
     */
    private fun showFirstOnlineJp(view: View) {
        findViewById<MyImageView>(R.id.mIvOnlineJp3).gone()
        findViewById<MyImageView>(R.id.mIvOnlineJp2).gone()
        findViewById<MyImageView>(R.id.mIvOnlineJp1).visible()
    }

    private fun showOtherOnlineJp(view: View) {
        findViewById<MyImageView>(R.id.mIvOnlineJp3).visible()
        findViewById<MyImageView>(R.id.mIvOnlineJp2).visible()
        findViewById<MyImageView>(R.id.mIvOnlineJp1).gone()
    }

    private fun onBottomTab0Click(view: View) {
        switchBottomLayout(0)
    }

    private fun onBottomTab1Click(view: View) {
        switchBottomLayout(1)
    }

    private fun onBottomTab2Click(view: View) {
        switchBottomLayout(2)
    }

    private fun onPlateLayout0Click(view: View) {
        switchCenterPlate(0)
    }

    private fun onPlateLayout1Click(view: View) {
        switchCenterPlate(1)
    }

    private fun onPlateLayout2Click(view: View) {
        switchCenterPlate(2)
    }

    private fun onPlateLayout3Click(view: View) {
        switchCenterPlate(3)
    }

    private fun onPlateLayout4Click(view: View) {
        switchCenterPlate(4)
    }

    private fun onPlateLayout5Click(view: View) {
        switchCenterPlate(5)
    }

    private fun onPlateLayout6Click(view: View) {
        switchCenterPlate(6)
    }

    private fun onPlateLayout7Click(view: View) {
        switchCenterPlate(7)
    }

    private fun onPlateLayout8Click(view: View) {
        switchCenterPlate(8)
    }

    private fun onPlateLayout9Click(view: View) {
        switchCenterPlate(9)
    }

    private fun onPlateLayout10Click(view: View) {
        switchCenterPlate(10)
    }

    private fun onPlateLayout11Click(view: View) {
        switchCenterPlate(11)
    }

    // Single/multi line switching only applies with more than two head entries
    private fun onSingleLineClick(view: View) {
        // With two or fewer head entries both tag rows hold the same items, because mTagLayout2
        // takes the first three.
        if (mLRPlateBean?.head_arr.isNullOrEmpty() || mLRPlateBean?.head_arr?.size!! <= 2) return

        showSingleLine = !showSingleLine
        switchSingleLine()
    }

    /**
     * These handlers store 1 and 2 in checkSex and mark the choice with the mipmap check icons.
     */
    private fun onBoyClick(view: View) {
        checkSex = 1
        findViewById<MyImageView>(R.id.mIvBoy).setImageResource(R.mipmap.icon_save_magic_check)
        findViewById<MyImageView>(R.id.mIvGirl).setImageResource(R.mipmap.icon_save_magic_uncheck)
    }

    private fun onGirlClick(view: View) {
        checkSex = 2
        findViewById<MyImageView>(R.id.mIvBoy).setImageResource(R.mipmap.icon_save_magic_uncheck)
        findViewById<MyImageView>(R.id.mIvGirl).setImageResource(R.mipmap.icon_save_magic_check)
    }

    /**
     * Drops the picked user and switches the save form to new-user mode, so the next save sends
     * name, sex and birthday.
     */
    private fun onClearGlUserClick(view: View) {
        checkUser = null
        findViewById<MyTextView>(R.id.mTvGlName).text = ""
        findViewById<MyLinearLayout>(R.id.mLlGlUser).gone()
        findViewById<MyLinearLayout>(R.id.mLlAddUser).gone()
        findViewById<MyLinearLayout>(R.id.mLlBirthday).visible()
        findViewById<MyLinearLayout>(R.id.mLlSex).visible()
    }

    /**
     * Highlights only the cell at index, opens the settings panel in place of the reference panel,
     * and asks for that cell's details through clickLRPlate. An index outside 0 to 11 leaves every
     * cell unhighlighted.
     */
    private fun switchCenterPlate(index: Int) {
        findViewById<MyFrameLayout>(R.id.mPlateLayout0).setBackgroundColor(Color.parseColor(if (index == 0) "#F3E6D9" else "#00000000"))
        findViewById<MyFrameLayout>(R.id.mPlateLayout1).setBackgroundColor(Color.parseColor(if (index == 1) "#F3E6D9" else "#00000000"))
        findViewById<MyFrameLayout>(R.id.mPlateLayout2).setBackgroundColor(Color.parseColor(if (index == 2) "#F3E6D9" else "#00000000"))
        findViewById<MyFrameLayout>(R.id.mPlateLayout3).setBackgroundColor(Color.parseColor(if (index == 3) "#F3E6D9" else "#00000000"))
        findViewById<MyFrameLayout>(R.id.mPlateLayout4).setBackgroundColor(Color.parseColor(if (index == 4) "#F3E6D9" else "#00000000"))
        findViewById<MyFrameLayout>(R.id.mPlateLayout5).setBackgroundColor(Color.parseColor(if (index == 5) "#F3E6D9" else "#00000000"))
        findViewById<MyFrameLayout>(R.id.mPlateLayout6).setBackgroundColor(Color.parseColor(if (index == 6) "#F3E6D9" else "#00000000"))
        findViewById<MyFrameLayout>(R.id.mPlateLayout7).setBackgroundColor(Color.parseColor(if (index == 7) "#F3E6D9" else "#00000000"))
        findViewById<MyFrameLayout>(R.id.mPlateLayout8).setBackgroundColor(Color.parseColor(if (index == 8) "#F3E6D9" else "#00000000"))
        findViewById<MyFrameLayout>(R.id.mPlateLayout9).setBackgroundColor(Color.parseColor(if (index == 9) "#F3E6D9" else "#00000000"))
        findViewById<MyFrameLayout>(R.id.mPlateLayout10).setBackgroundColor(Color.parseColor(if (index == 10) "#F3E6D9" else "#00000000"))
        findViewById<MyFrameLayout>(R.id.mPlateLayout11).setBackgroundColor(Color.parseColor(if (index == 11) "#F3E6D9" else "#00000000"))

        findViewById<MyTextView>(R.id.mTvShowSet).setBackgroundResource(R.drawable.shape_plate_bottom_item_select_bg)
        findViewById<MyTextView>(R.id.mTvYSCanKao).setBackgroundResource(R.drawable.shape_plate_bottom_item_bg)
        findViewById<ConstraintLayout>(R.id.mConBottom).gone()
        findViewById<MyLinearLayout>(R.id.mConBottom2).visible()
        clickLRPlate(index)
    }

    /**
     * Supplies the PlateViewModel used as vm for every plate, click, save and search request.
     */
    override fun createVm(): PlateViewModel = PlateViewModel()

    override fun getLayoutId(): Int = R.layout.activity_new_liuren_plate

    override fun needUseSoftInput(): Boolean = true
}
