/*
 * Builds and shows a six-ren divination plate from the request passed in the intent, and lets the
 * user save it against a person. fetchData reads the PlatePostBean extra and asks PlateViewModel
 * for a plate; initObserver receives three kinds of result on one LiveData: a plate, a save
 * confirmation or a person search. showPlate then fills the header, the twelve cells, the three
 * symbol rows, the transmission rows and the settings menu from mLRPlateBean. The save overlay set
 * up in initListener needs that plate first, because the save request is built from its canshu and
 * data.PZLID.
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.dialog.EightCharBirthdayDialog
import com.melrinex.app.entity.LRPlateBean
import com.melrinex.app.entity.PlateItemBean
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.entity.PlateSettingBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.getScreenWidth
import com.melrinex.app.ext.fullImageUrl
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.hideLoading2
import com.melrinex.app.ext.inVisible
import com.melrinex.app.ext.showLRAlert
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.mvvm.vm.HomeViewModel
import com.melrinex.app.mvvm.vm.PlateViewModel
import com.melrinex.app.util.MyTimeUtils
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView

import java.util.Calendar

//新六壬页面排盘
class NewLRenPlateActivity : BaseVmActivity<PlateViewModel>() {
    /**
     * Built on the first tap of the birthday field and reused on later taps, so the picker keeps
     * its last selection.
     */
    private var pvTime: TimePickerView? = null
    /**
     * Birth time picked in the time picker. A save for a new person needs it: when it is null the
     * request is refused with a toast.
     */
    var nsBean: MyTimeUtils.NSStringBean? = null
    var scIsNong = 0 //0 公历 1 农历
    var scIsRun = 0 //是否闰月
    /**
     * The latest plate from the server. It is read by showPlate, by the settings menu, by the QR
     * image tap and by the save request.
     */
    internal var mLRPlateBean: LRPlateBean? = null
    /**
     * The request taken from the intent extra "data". Its fromHome value picks which plate request
     * is sent, and its zty, usex and paixyear values decide which header rows are shown.
     */
    private var mPlatePostBean: PlatePostBean? = null
    /**
     * Every person returned by the last name search, before filtering.
     */
    private val userList: ArrayList<PlateItemBean> = arrayListOf()
    /**
     * The people from userList whose TrueName contains the typed name. A picker index points into
     * this list, so it must stay in step with lymhOptionsItems.
     */
    private val checkUserList: ArrayList<PlateItemBean> = arrayListOf()
    private var nsBirthDialog: EightCharBirthdayDialog? = null
    private lateinit var lymhOptions: OptionsPickerView<String>
    /**
     * Picker labels, one per entry of checkUserList and in the same order. Emptied on each new
     * search result and rebuilt on the next picker open.
     */
    var lymhOptionsItems: MutableList<String> = mutableListOf()
    /**
     * The existing person the plate will be linked to. When it is null, saving creates a new
     * person from the name, sex and birth time fields instead.
     */
    private var checkUser: PlateItemBean? = null
    /**
     * Sex sent with a new person, changed by the two radio-style rows in initListener.
     */
    private var checkSex = 1 //1 男 2 女

    override fun createVm(): PlateViewModel = PlateViewModel()

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("六壬排盘（易百查）")
        findViewById<View>(R.id.toolbarLine)?.gone()
        findViewById<MyFrameLayout>(R.id.mFlTitleMore).visible()
        // Opens the plate's QR image in the full-screen viewer. The viewer gets the full URL both
        // as a single value and as a one-element list. With no qrcodeURL a toast is shown and
        // nothing opens.
        findViewById<MyImageView>(R.id.mIvQrCode).singleClickListener {
            if (!TextUtils.isEmpty(mLRPlateBean?.qrcodeURL)) {
                val intent = Intent(this@NewLRenPlateActivity, LookImageActivity::class.java)
                val imageUrl = (mLRPlateBean?.qrcodeURL)?.fullImageUrl().toString()
                val mShowPics: ArrayList<String> = arrayListOf()
                mShowPics.add(imageUrl)
                intent.putExtra(
                    "data", TransBean().apply {
                        aValue = imageUrl
                        qValue = mShowPics
                    }
                )
                ActivityUtils.startActivity(intent)
            } else {
                ToastUtils.showShort("图片异常")
            }
        }
        initListener()
        // Results of the eight-character birthday lookup come through the home view model. They
        // are passed to the dialog only if it has been created, which happens when the time
        // picker's eight-character button is tapped.
        mHomeViewModel.liveData.observe(this) {
            it?.eightBirthdayBean?.let { eightBirthdayBean ->
                nsBirthDialog?.showResultList(eightBirthdayBean.maytime)
            }
        }
    }

    override fun initObserver() {
        super.initObserver()
        // One LiveData carries several result kinds. Each branch below checks its own field, so a
        // single emission can trigger more than one branch.
        vm?.liveData?.observe(this) {
            it?.lRPlateBean?.let { lrPlateBean ->
                hideViewLoadSir()
                // Stored before rendering because showPlate and every later menu or save action
                // read the plate from this field.
                mLRPlateBean = lrPlateBean
                try {
                    // showPlate and the alert share one try block, so an exception in rendering
                    // also skips the alert.
                    showPlate()
                    mLRPlateBean?.alertWords.showLRAlert {
                    }
                } catch (e: Exception) {
                }
            }
            // After a successful save the form is reset to its first state: the inputs are
            // cleared, the linked-person and add rows are shown, the birthday and sex rows are
            // hidden, and the overlay is closed.
            it?.savePlateBean?.let {
                ToastUtils.showShort("保存成功")
                // The save button is turned off so the same plate cannot be submitted a second
                // time from this screen.
                findViewById<MyTextView>(R.id.mTvSavePlate).isEnabled = false
                KeyboardUtils.hideSoftInput(this@NewLRenPlateActivity)
                // Cleared so that a later save does not reuse the person chosen for this one.
                checkUser = null
                findViewById<MyEditText>(R.id.mEtInputTitle).setText("")
                findViewById<MyEditText>(R.id.mEtInputName).setText("")
                findViewById<MyTextView>(R.id.mTvGlName).setText("")
                findViewById<MyLinearLayout>(R.id.mLlGlUser).visible()
                findViewById<MyLinearLayout>(R.id.mLlAddUser).visible()
                findViewById<MyLinearLayout>(R.id.mLlBirthday).gone()
                findViewById<MyLinearLayout>(R.id.mLlSex).gone()
                findViewById<MyFrameLayout>(R.id.mFlSavePlateLayout).gone()
            }
            // Result of the name search started by getPlateList. The local lists are rebuilt from
            // scratch, so picker labels from an earlier search can't survive.
            it?.plateListBean?.let { plateListBean ->
                hideLoading2(this@NewLRenPlateActivity)
                userList.clear()
                checkUserList.clear()
                lymhOptionsItems.clear()
                if (!plateListBean.list.isNullOrEmpty()) {
                    userList.addAll(plateListBean.list)
                }
                // The name is read again when the result arrives, not when the search was sent. If
                // the field is edited meanwhile, the new text is the filter.
                val postName = findViewById<MyEditText>(R.id.mEtInputName).text.toString().trim()
                userList.forEach {
                    // A substring match, so a search for one character keeps every person whose
                    // TrueName contains it. People with a null TrueName are dropped.
                    if (it.TrueName?.contains(postName) == true) {
                        checkUserList.add(it)
                    }
                }
                // The first match is chosen by default. The picker on mLlGlUser only opens when
                // there is more than one match, so a single match is chosen without asking.
                if (checkUserList.size > 0) {
                    checkUser = checkUserList[0]
                    findViewById<MyTextView>(R.id.mTvGlName).text = "${checkUser?.TrueName}（${checkUser?.XingBie}）———${checkUser?.ShengXiao}"
                } else {
                    ToastUtils.showShort("暂无关联用户")
                    findViewById<MyTextView>(R.id.mTvGlName).setText("")
                }
                // Whatever the result, the form returns to linked-person mode and hides the fields
                // for a new person.
                findViewById<MyLinearLayout>(R.id.mLlGlUser).visible()
                findViewById<MyLinearLayout>(R.id.mLlAddUser).visible()
                findViewById<MyLinearLayout>(R.id.mLlBirthday).gone()
                findViewById<MyLinearLayout>(R.id.mLlSex).gone()
            }
        }
    }

    override fun fetchData() {
        super.fetchData()
        showViewLoadSir(findViewById<SmartRefreshLayout>(R.id.mainLayout))
        // The plate request must arrive under the "data" key as a Serializable PlatePostBean. With
        // no extra a toast is shown and finish() is called.
        mPlatePostBean = intent.getSerializableExtra("data") as PlatePostBean?
        if (mPlatePostBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
        // A fromHome of 0 sends the full set of birth fields; any other value, null included,
        // sends the stored parameters and pzlid instead. The save button is offered only on the
        // first path, and only when the request has no plid yet.
        if (mPlatePostBean?.fromHome == 0) {
            //保存盘
            if (TextUtils.isEmpty(mPlatePostBean?.plid)) {
                findViewById<MyTextView>(R.id.mTvSavePlate).visible()
                findViewById<MyTextView>(R.id.mTvSavePlate).isEnabled = true
            } else {
                findViewById<MyTextView>(R.id.mTvSavePlate).gone()
            }
            createLRPlate()
        } else {
            findViewById<MyTextView>(R.id.mTvSavePlate).gone()
            createLRPlatePost()
        }
    }

    private fun createLRPlatePost() {
        // Short request that rebuilds a plate from an earlier canshu object and its pzlid. The
        // values go in as objects, not strings.
        vm?.startLRPlatePost(HashMap<String, Any?>().apply {
            put("canshu", mPlatePostBean?.canshu)
            put("pzlid", mPlatePostBean?.pzlid)
        })
    }

    private fun createLRPlate() {
        // Every value goes through toString(), so a null field is sent as the text "null" and not
        // left out of the map.
        vm?.startLRPlate(HashMap<String, String>().apply {
            put("usex", mPlatePostBean?.usex.toString())
            put("gl_birthday", mPlatePostBean?.gl_birthday.toString())
            put("datetype", mPlatePostBean?.datetype.toString())
            put("zty", mPlatePostBean?.zty.toString())
            put("pid", mPlatePostBean?.pid.toString())
            put("sid", mPlatePostBean?.sid.toString())
            put("cid", mPlatePostBean?.cid.toString())
            put("birthyear", mPlatePostBean?.birthyear.toString())
            put("guimode", mPlatePostBean?.guimode.toString())
            put("zhouye", mPlatePostBean?.zhouye.toString())
            put("scpg", mPlatePostBean?.scpg.toString())
            put("paixyear", mPlatePostBean?.paixyear.toString())
            put("question", mPlatePostBean?.question.toString())
            put("plid", mPlatePostBean?.plid.toString())
        })
    }

    /**
     * Fills every part of the plate from mLRPlateBean and mPlatePostBean. It clears each dynamic
     * container before adding to it, so calling it again replaces the rows instead of adding
     * duplicates.
     */
    private fun showPlate() {
        //呈现
        if (mPlatePostBean?.zty == 1) {
            // A zty of 1 shows the row with the plate's truedatestr and its address. Any other
            // value hides it.
            findViewById<MyLinearLayout>(R.id.mLlZtysLayout).visible()
            findViewById<MyTextView>(R.id.mTvZtys).text =
                "${mLRPlateBean?.truedatestr}（${mLRPlateBean?.address}）"
        } else {
            findViewById<MyLinearLayout>(R.id.mLlZtysLayout).gone()
        }
        // Only a usex of 2 gives the female label and red; every other value, null included, gives
        // the male label and blue.
        if (mPlatePostBean?.usex == 2) {
            findViewById<MyTextView>(R.id.mTvSexAsk).text = "女问："
            findViewById<MyTextView>(R.id.mTvSexAsk).setTextColor(Color.parseColor("#FF0000"))
        } else {
            findViewById<MyTextView>(R.id.mTvSexAsk).text = "男问："
            findViewById<MyTextView>(R.id.mTvSexAsk).setTextColor(Color.parseColor("#0906D3"))
        }

        findViewById<MyTextView>(R.id.mTvQuestion).text = mPlatePostBean?.question
        // The question is also copied into the save overlay's title field, so by default the saved
        // title is the question as it was asked.
        findViewById<MyEditText>(R.id.mEtInputTitle).setText(mPlatePostBean?.question)
        findViewById<MyTextView>(R.id.mTvTime2)?.text = mLRPlateBean?.glstr
        // The sex here is read from the plate's own canshu, which can differ from usex in the
        // request used for the header label.
        findViewById<MyTextView>(R.id.mTvSex)?.text =
            if (TextUtils.equals("1", mLRPlateBean?.canshu?.sex)) "男"
            else "女"
        findViewById<MyTextView>(R.id.mTvTime3)?.text = mLRPlateBean?.nlstr
        // qstr is split so its last two characters become a label and the rest goes in the time
        // field. With a 10-character qstr, characters 8 and 9 plus a colon go to mTvjq1 and
        // characters 0 to 7 go to mTvTime4. A string of two characters or fewer leaves both views
        // unchanged.
        if ((mLRPlateBean?.qstr?.length ?: 0) > 2) {
            findViewById<MyTextView>(R.id.mTvjq1)?.text =
                "${mLRPlateBean?.qstr?.substring((mLRPlateBean?.qstr?.length ?: 2) - 2)}："
            findViewById<MyTextView>(R.id.mTvTime4)?.text =
                mLRPlateBean?.qstr?.substring(0, ((mLRPlateBean?.qstr?.length ?: 2) - 2))
        }
        findViewById<MyTextView>(R.id.mTvFourZhu1)?.text = mLRPlateBean?.ygz
        findViewById<MyTextView>(R.id.mTvFourZhu2)?.text = mLRPlateBean?.mgz
        findViewById<MyTextView>(R.id.mTvFourZhu3)?.text = mLRPlateBean?.dgz
        findViewById<MyTextView>(R.id.mTvFourZhu4)?.text = mLRPlateBean?.hgz
        findViewById<MyTextView>(R.id.mTvxk1)?.text = mLRPlateBean?.yxk
        findViewById<MyTextView>(R.id.mTvxk2)?.text = mLRPlateBean?.mxk
        findViewById<MyTextView>(R.id.mTvxk3)?.text = mLRPlateBean?.dxk
        findViewById<MyTextView>(R.id.mTvxk4)?.text = mLRPlateBean?.hxk
        findViewById<MyTextView>(R.id.mTvyj)?.text = "${mLRPlateBean?.yuej}将"
        // The birthyear rows are shown only when paixyear is 1, and then each pair of views is
        // shown only if its value is not empty.
        if (mPlatePostBean?.paixyear == 1) {
            if (TextUtils.isEmpty(mLRPlateBean?.birygz)) {
                findViewById<MyTextView>(R.id.mTvnm).gone()
                findViewById<MyTextView>(R.id.mTvnm1).gone()
            } else {
                findViewById<MyTextView>(R.id.mTvnm).visible()
                findViewById<MyTextView>(R.id.mTvnm1).visible()
                findViewById<MyTextView>(R.id.mTvnm).text = mLRPlateBean?.birygz
            }
            if (TextUtils.isEmpty(mLRPlateBean?.hangn)) {
                findViewById<MyTextView>(R.id.mTvxm1).gone()
                findViewById<MyTextView>(R.id.mTvxm).gone()
            } else {
                findViewById<MyTextView>(R.id.mTvxm1).visible()
                findViewById<MyTextView>(R.id.mTvxm).visible()
                findViewById<MyTextView>(R.id.mTvxm).text = mLRPlateBean?.hangn
            }
        } else {
            findViewById<MyTextView>(R.id.mTvnm).gone()
            findViewById<MyTextView>(R.id.mTvnm1).gone()
            findViewById<MyTextView>(R.id.mTvxm).gone()
            findViewById<MyTextView>(R.id.mTvxm1).gone()
        }

        // The grid's height is set to its width, which makes it square. The width is the screen
        // width minus 40.getDp().
        findViewById<ConstraintLayout>(R.id.mConAllLayout).layoutParams.apply {
            height = getScreenWidth(this@NewLRenPlateActivity) - 40.getDp()
            findViewById<ConstraintLayout>(R.id.mConAllLayout).layoutParams = this
        }

        // Each cell is a quarter of the square's side. With a 1080 px screen and 40.getDp() equal
        // to 120, the grid is 960 high and each cell is 240.
        val gSize: Int = (getScreenWidth(this) - 40.getDp()) / 4

        // All twelve cells get the same height, gSize. The layout params are set again so the new
        // height takes effect.
        findViewById<ConstraintLayout>(R.id.mGongLayout11).layoutParams.apply {
            height = gSize
            findViewById<ConstraintLayout>(R.id.mGongLayout11).layoutParams = this
        }
        findViewById<ConstraintLayout>(R.id.mGongLayout10).layoutParams.apply {
            height = gSize
            findViewById<ConstraintLayout>(R.id.mGongLayout10).layoutParams = this
        }
        findViewById<ConstraintLayout>(R.id.mGongLayout9).layoutParams.apply {
            height = gSize
            findViewById<ConstraintLayout>(R.id.mGongLayout9).layoutParams = this
        }
        findViewById<ConstraintLayout>(R.id.mGongLayout8).layoutParams.apply {
            height = gSize
            findViewById<ConstraintLayout>(R.id.mGongLayout8).layoutParams = this
        }
        findViewById<ConstraintLayout>(R.id.mGongLayout7).layoutParams.apply {
            height = gSize
            findViewById<ConstraintLayout>(R.id.mGongLayout7).layoutParams = this
        }
        findViewById<ConstraintLayout>(R.id.mGongLayout6).layoutParams.apply {
            height = gSize
            findViewById<ConstraintLayout>(R.id.mGongLayout6).layoutParams = this
        }
        findViewById<ConstraintLayout>(R.id.mGongLayout5).layoutParams.apply {
            height = gSize
            findViewById<ConstraintLayout>(R.id.mGongLayout5).layoutParams = this
        }
        findViewById<ConstraintLayout>(R.id.mGongLayout4).layoutParams.apply {
            height = gSize
            findViewById<ConstraintLayout>(R.id.mGongLayout4).layoutParams = this
        }
        findViewById<ConstraintLayout>(R.id.mGongLayout3).layoutParams.apply {
            height = gSize
            findViewById<ConstraintLayout>(R.id.mGongLayout3).layoutParams = this
        }
        findViewById<ConstraintLayout>(R.id.mGongLayout2).layoutParams.apply {
            height = gSize
            findViewById<ConstraintLayout>(R.id.mGongLayout2).layoutParams = this
        }
        findViewById<ConstraintLayout>(R.id.mGongLayout1).layoutParams.apply {
            height = gSize
            findViewById<ConstraintLayout>(R.id.mGongLayout1).layoutParams = this
        }
        findViewById<ConstraintLayout>(R.id.mGongLayout0).layoutParams.apply {
            height = gSize
            findViewById<ConstraintLayout>(R.id.mGongLayout0).layoutParams = this
        }
        // Cell n shows element n + 1 of guishens and tianpan, and cell 11 wraps round to element
        // 0. Both lists must hold at least 12 entries, or get throws.
        findViewById<MyTextView>(R.id.nTvGongOther0)?.text = mLRPlateBean?.guishens?.get(1)
        findViewById<MyTextView>(R.id.nTvGongCenter0)?.text = mLRPlateBean?.tianpan?.get(1)
        findViewById<MyTextView>(R.id.nTvGongOther1)?.text = mLRPlateBean?.guishens?.get(2)
        findViewById<MyTextView>(R.id.nTvGongCenter1)?.text = mLRPlateBean?.tianpan?.get(2)
        findViewById<MyTextView>(R.id.nTvGongOther2)?.text = mLRPlateBean?.guishens?.get(3)
        findViewById<MyTextView>(R.id.nTvGongCenter2)?.text = mLRPlateBean?.tianpan?.get(3)
        findViewById<MyTextView>(R.id.nTvGongOther3)?.text = mLRPlateBean?.guishens?.get(4)
        findViewById<MyTextView>(R.id.nTvGongCenter3)?.text = mLRPlateBean?.tianpan?.get(4)
        findViewById<MyTextView>(R.id.nTvGongOther4)?.text = mLRPlateBean?.guishens?.get(5)
        findViewById<MyTextView>(R.id.nTvGongCenter4)?.text = mLRPlateBean?.tianpan?.get(5)
        findViewById<MyTextView>(R.id.nTvGongOther5)?.text = mLRPlateBean?.guishens?.get(6)
        findViewById<MyTextView>(R.id.nTvGongCenter5)?.text = mLRPlateBean?.tianpan?.get(6)
        findViewById<MyTextView>(R.id.nTvGongOther6)?.text = mLRPlateBean?.guishens?.get(7)
        findViewById<MyTextView>(R.id.nTvGongCenter6)?.text = mLRPlateBean?.tianpan?.get(7)
        findViewById<MyTextView>(R.id.nTvGongOther7)?.text = mLRPlateBean?.guishens?.get(8)
        findViewById<MyTextView>(R.id.nTvGongCenter7)?.text = mLRPlateBean?.tianpan?.get(8)
        findViewById<MyTextView>(R.id.nTvGongOther8)?.text = mLRPlateBean?.guishens?.get(9)
        findViewById<MyTextView>(R.id.nTvGongCenter8)?.text = mLRPlateBean?.tianpan?.get(9)
        findViewById<MyTextView>(R.id.nTvGongOther9)?.text = mLRPlateBean?.guishens?.get(10)
        findViewById<MyTextView>(R.id.nTvGongCenter9)?.text = mLRPlateBean?.tianpan?.get(10)
        findViewById<MyTextView>(R.id.nTvGongOther10)?.text = mLRPlateBean?.guishens?.get(11)
        findViewById<MyTextView>(R.id.nTvGongCenter10)?.text = mLRPlateBean?.tianpan?.get(11)
        findViewById<MyTextView>(R.id.nTvGongOther11)?.text = mLRPlateBean?.guishens?.get(0)
        findViewById<MyTextView>(R.id.nTvGongCenter11)?.text = mLRPlateBean?.tianpan?.get(0)
        //下面的神煞布局
        if (!mLRPlateBean?.sik?.gs.isNullOrEmpty()) {
            // Each symbol row is rebuilt only when its list has entries. An empty or missing list
            // hides the row.
            findViewById<MyLinearLayout>(R.id.mSkLayout1).visible()
            if (findViewById<MyLinearLayout>(R.id.mSkLayout1).childCount > 0) {
                findViewById<MyLinearLayout>(R.id.mSkLayout1).removeAllViews()
            }
            // Items are added in reverse order: the first view added shows the last element. With
            // gs = [a, b, c] the row reads c, b, a.
            mLRPlateBean?.sik?.gs!!.forEachIndexed { index, s ->
                val mSkItem = View.inflate(this@NewLRenPlateActivity, R.layout.layout_sk_item, null)
                mSkItem.findViewById<MyTextView>(R.id.mText).text =
                    mLRPlateBean?.sik?.gs!![mLRPlateBean?.sik!!.gs!!.size - 1 - index]
                findViewById<MyLinearLayout>(R.id.mSkLayout1).addView(mSkItem)
                mSkItem.let { mSkItem ->
                    val layoutParams2 = LinearLayout.LayoutParams(mSkItem.layoutParams)
                    // The row's width, minus 200.getDp(), is shared equally among the items. With
                    // a 1080 px screen, 200.getDp() equal to 600 and four items, each item is 120
                    // wide.
                    layoutParams2.width = (getScreenWidth(this@NewLRenPlateActivity) - 200.getDp()) / mLRPlateBean?.sik!!.gs!!.size
                    layoutParams2.height = 30.getDp()
                    mSkItem.layoutParams = layoutParams2
                }
            }
        } else {
            findViewById<MyLinearLayout>(R.id.mSkLayout1).gone()
        }
        //sk
        if (!mLRPlateBean?.sik?.sk.isNullOrEmpty()) {
            // Built like the gs row above: reversed order, equal widths and a fixed 30 dp height.
            findViewById<MyLinearLayout>(R.id.mSkLayout2).visible()
            if (findViewById<MyLinearLayout>(R.id.mSkLayout2).childCount > 0) {
                findViewById<MyLinearLayout>(R.id.mSkLayout2).removeAllViews()
            }
            mLRPlateBean?.sik?.sk!!.forEachIndexed { index, s ->
                val mSkItem = View.inflate(this@NewLRenPlateActivity, R.layout.layout_sk_item, null)
                mSkItem.findViewById<MyTextView>(R.id.mText).text =
                    mLRPlateBean?.sik?.sk!![mLRPlateBean?.sik!!.sk!!.size - 1 - index]
                findViewById<MyLinearLayout>(R.id.mSkLayout2).addView(mSkItem)
                mSkItem.let { mSkItem ->
                    val layoutParams2 = LinearLayout.LayoutParams(mSkItem.layoutParams)
                    layoutParams2.width = (getScreenWidth(this@NewLRenPlateActivity) - 200.getDp()) / mLRPlateBean?.sik!!.sk!!.size
                    layoutParams2.height = 30.getDp()
                    mSkItem.layoutParams = layoutParams2
                }
            }
        } else {
            findViewById<MyLinearLayout>(R.id.mSkLayout2).gone()
        }
        //xk
        if (!mLRPlateBean?.sik?.xk.isNullOrEmpty()) {
            // The xk row is built the same way as the two rows above.
            findViewById<MyLinearLayout>(R.id.mSkLayout3).visible()
            if (findViewById<MyLinearLayout>(R.id.mSkLayout3).childCount > 0) {
                findViewById<MyLinearLayout>(R.id.mSkLayout3).removeAllViews()
            }
            mLRPlateBean?.sik?.xk!!.forEachIndexed { index, s ->
                val mSkItem = View.inflate(this@NewLRenPlateActivity, R.layout.layout_sk_item, null)
                mSkItem.findViewById<MyTextView>(R.id.mText).text =
                    mLRPlateBean?.sik?.xk!![mLRPlateBean?.sik!!.xk!!.size - 1 - index]
                findViewById<MyLinearLayout>(R.id.mSkLayout3).addView(mSkItem)
                mSkItem.let { mSkItem ->
                    val layoutParams2 = LinearLayout.LayoutParams(mSkItem.layoutParams)
                    layoutParams2.width = (getScreenWidth(this@NewLRenPlateActivity) - 200.getDp()) / mLRPlateBean?.sik!!.xk!!.size
                    layoutParams2.height = 30.getDp()
                    mSkItem.layoutParams = layoutParams2
                }
            }
        } else {
            findViewById<MyLinearLayout>(R.id.mSkLayout3).gone()
        }
        //最下面的结果
        if (findViewById<MyLinearLayout>(R.id.mLlScLayout).childCount > 0) {
            // The transmission rows are removed before rebuilding, so a second plate result does
            // not stack new rows under the old ones.
            findViewById<MyLinearLayout>(R.id.mLlScLayout).removeAllViews()
        }

        // One row for each scname entry. Row index i reads element i of lq, sctg, chuan and scgs,
        // so each of those lists must be at least as long as scname.
        mLRPlateBean?.scname?.forEachIndexed { index, item ->
            val mRLayout = View.inflate(this, R.layout.layout_item_sc, null)
            val text1 = mRLayout.findViewById<MyTextView>(R.id.mTVThreeText1)
            val text2 = mRLayout.findViewById<MyTextView>(R.id.mTVThreeText2)
            val text3 = mRLayout.findViewById<MyTextView>(R.id.mTVThreeText3)
            val text4 = mRLayout.findViewById<MyTextView>(R.id.mTVThreeText4)
            val text6 = mRLayout.findViewById<MyTextView>(R.id.mTVThreeText6)
            text1.text = "$item："
            text2.text = mLRPlateBean?.lq?.get(index)
            // An empty value hides its view with inVisible rather than gone.
            if (TextUtils.isEmpty(mLRPlateBean?.sctg?.get(index))) {
                text3.inVisible()
            } else {
                text3.visible()
                text3.text = mLRPlateBean?.sctg?.get(index)
            }
            if (TextUtils.isEmpty(mLRPlateBean?.chuan?.get(index))) {
                text4.inVisible()
            } else {
                text4.visible()
                text4.text = mLRPlateBean?.chuan?.get(index)
            }
            if (TextUtils.isEmpty(mLRPlateBean?.scgs?.get(index))) {
                text6.inVisible()
            } else {
                text6.visible()
                text6.text = mLRPlateBean?.scgs?.get(index)
            }
            findViewById<MyLinearLayout>(R.id.mLlScLayout).addView(mRLayout)
            // The params are replaced after addView so that each row fills the width at a fixed 30
            // dp height.
            mRLayout.let { layoutView ->
                val layoutParams =
                    LinearLayout.LayoutParams(layoutView.layoutParams)
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.height = 30.getDp()
                layoutView.layoutParams = layoutParams
            }
        }
        //下面的设置内容
        initSettingLayout()
    }

    /**
     * Created directly and only on first use. Being internal, it can also be reached from other
     * classes in this module.
     */
    internal val mHomeViewModel: HomeViewModel by lazy {
        HomeViewModel()
    }

    /**
     * Builds the dropdown menu from one fixed record entry followed by any entries in the plate's
     * menu list. It runs at the end of showPlate, so the menu shows up only after a plate has been
     * rendered.
     */
    private fun initSettingLayout() {
        val mList = arrayListOf<PlateSettingBean?>()
        // The fixed entry always comes first, with param "1".
        mList.add(
            PlateSettingBean().apply {
                name = "问事记录"
                param = "1"
            }
        )
        if (!mLRPlateBean?.menu.isNullOrEmpty()) {
            mLRPlateBean?.menu?.let {
                mList.addAll(it)
            }
        }
        // The old menu is cleared first because showPlate can run again on a later plate result.
        if (findViewById<MyLinearLayout>(R.id.mLlRwList).childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlRwList).removeAllViews()
        }
        mList.forEachIndexed { index, bean ->
            val mRwItem = View.inflate(this, R.layout.layout_plate_setting_item, null)
            val mTvItem = mRwItem.findViewById<MyTextView>(R.id.mTvItem)
            val mViewItem = mRwItem.findViewById<View>(R.id.mViewItem)
            // Each item except the last shows its separator view.
            if (index == mList.size - 1) {
                mViewItem.gone()
            } else {
                mViewItem.visible()
            }
            mTvItem.text = bean?.name
            // Tapping an item closes the menu and then routes on its param string.
            mRwItem.singleClickListener {
                findViewById<MyLinearLayout>(R.id.mLlRwList).gone()
                // "1" opens the record screen; "baogao" and "jiedu" open the report screen with
                // the same plate data and differ only in bValue ("3" and "2"); any other param
                // opens the learning screen with the entry's own param and name.
                when (bean?.param) {
                    "1" -> {
                        val intent = Intent(this@NewLRenPlateActivity, ExerciseRoomActivity::class.java)
                        intent.putExtra("data", TransBean().apply {
                            aValue = "1"
                        })
                        ActivityUtils.startActivity(intent)
                    }

                    "baogao" -> {
                        // fValue is empty when the plate has no PZLID. gValue holds the plate's
                        // canshu as JSON.
                        val intent = Intent(this@NewLRenPlateActivity, FortuneReportActivity::class.java)
                        intent.putExtra(
                            "data",
                            TransBean().apply {
                                aValue = "Liuren"
                                bValue = "3"
                                fValue = mLRPlateBean?.data?.PZLID ?: ""
                                hValue = mLRPlateBean?.prejq.toString()
                                gValue = GsonUtils.toJson(mLRPlateBean?.canshu).toString()
                            }
                        )
                        ActivityUtils.startActivity(intent)
                    }

                    "jiedu" -> {
                        val intent = Intent(this@NewLRenPlateActivity, FortuneReportActivity::class.java)
                        intent.putExtra(
                            "data",
                            TransBean().apply {
                                aValue = "Liuren"
                                bValue = "2"
                                fValue = mLRPlateBean?.data?.PZLID ?: ""
                                hValue = mLRPlateBean?.prejq.toString()
                                gValue = GsonUtils.toJson(mLRPlateBean?.canshu).toString()
                            }
                        )
                        ActivityUtils.startActivity(intent)
                    }

                    else -> {
                        // Server-defined menu entries end up here, so a new param value needs no
                        // code change.
                        val intent = Intent(this@NewLRenPlateActivity, BasicLearnActivity::class.java)
                        intent.putExtra("data", TransBean().apply {
                            aValue = "LR"
                            bValue = bean?.param
                            cValue = bean?.name
                        })
                        ActivityUtils.startActivity(intent)
                    }
                }
            }
            findViewById<MyLinearLayout>(R.id.mLlRwList).addView(mRwItem)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_new_lr_plate

    override fun needUseSoftInput(): Boolean {
        return true
    }

    /**
     * The search type is fixed to "1". The matches come back through plateListBean in
     * initObserver.
     */
    private fun getPlateList(name: String) {
        vm?.getPlateList(
            HashMap<String, String>().apply {
                put("type", "1")
                put("keywords", name)
            }, false
        )
    }

    //初始化点击事件
    private fun initListener() {
        // The title-bar button opens and closes the menu built by initSettingLayout.
        findViewById<MyFrameLayout>(R.id.mFlTitleMore).singleClickListener {
            if (findViewById<MyLinearLayout>(R.id.mLlRwList).visibility == View.VISIBLE) {
                findViewById<MyLinearLayout>(R.id.mLlRwList).gone()
            } else {
                findViewById<MyLinearLayout>(R.id.mLlRwList).visible()
            }
        }

        // Opens the save overlay. When the plate already has a PZLID, the name and person rows are
        // hidden, because saving then only needs the title.
        findViewById<MyTextView>(R.id.mTvSavePlate).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlSavePlateLayout).visible()
            if (!TextUtils.isEmpty(mLRPlateBean?.data?.PZLID)) {
                findViewById<MyLinearLayout>(R.id.mLlSaveName).gone()
                findViewById<MyLinearLayout>(R.id.mLlGlUser).gone()
                findViewById<MyLinearLayout>(R.id.mLlAddUser).gone()
                findViewById<MyLinearLayout>(R.id.mLlBirthday).gone()
                findViewById<MyLinearLayout>(R.id.mLlSex).gone()
            }
        }
        // Closing the overlay only hides it, so typed values and the chosen person stay for the
        // next time it opens.
        findViewById<MyImageView>(R.id.mIvCloseNewDialog).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlSavePlateLayout).gone()
        }
        // The chosen person is cleared before searching so that a save can't attach an earlier
        // match. An empty name resets the form without sending a request.
        findViewById<MyTextView>(R.id.mTvSearch).singleClickListener {
            var postName = findViewById<MyEditText>(R.id.mEtInputName).text.toString().trim()
            checkUser = null
            if (TextUtils.isEmpty(postName)) {
                ToastUtils.showShort("请输入姓名")
                findViewById<MyTextView>(R.id.mTvGlName).text = ""
                findViewById<MyLinearLayout>(R.id.mLlGlUser).visible()
                findViewById<MyLinearLayout>(R.id.mLlAddUser).visible()
                findViewById<MyLinearLayout>(R.id.mLlBirthday).gone()
                findViewById<MyLinearLayout>(R.id.mLlSex).gone()
                return@singleClickListener
            } else {
                //查询用户
                getPlateList(postName)
            }
        }
        // Sets the sex used when saving a new person and swaps the two check icons.
        findViewById<MyLinearLayout>(R.id.mLlBoy).setOnClickListener {
            checkSex = 1
            findViewById<MyImageView>(R.id.mIvBoy).setImageResource(R.mipmap.icon_save_magic_check)
            findViewById<MyImageView>(R.id.mIvGirl).setImageResource(R.mipmap.icon_save_magic_uncheck)
        }
        findViewById<MyLinearLayout>(R.id.mLlGirl).setOnClickListener {
            checkSex = 2
            findViewById<MyImageView>(R.id.mIvBoy).setImageResource(R.mipmap.icon_save_magic_uncheck)
            findViewById<MyImageView>(R.id.mIvGirl).setImageResource(R.mipmap.icon_save_magic_check)
        }
        //时间选择
        findViewById<MyTextView>(R.id.mTvBirthday).singleClickListener {
            // The picker is built once. Later taps show the same instance, so its mode and its
            // last chosen date are kept.
            if (pvTime != null) {
                pvTime?.show()
            } else {
                // On confirm the chosen date is turned into nsBean, and the field shows either the
                // lunar or the solar text, depending on which mode the picker was in.
                pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, v, v2 ->
                    nsBean = MyTimeUtils.getTimeByDate(date, pvTime?.forgetHour())
                    if (pvTime?.isLunarCalendar == true) {
                        //选中的是农历 时间
                        val lunarText = "农历 " + nsBean!!.normalLunarCalendarString
                        findViewById<MyTextView>(R.id.mTvBirthday).text = lunarText
                        scIsNong = 1
                        // The leap-month flag is set from whether the lunar text contains the
                        // leap-month character. It is changed only when a lunar date is picked.
                        scIsRun = if (lunarText.contains("闰")) {
                            1
                        } else {
                            0
                        }
                    } else {
                        //选中的公历时间
                        findViewById<MyTextView>(R.id.mTvBirthday).text = "公历 " + nsBean!!.solarCalendarString
                        // Choosing a solar date sets scIsNong but does not reset scIsRun.
                        scIsNong = 0
                    }
                })
                    .setSubmitColor(Color.parseColor("#181A26"))
                    .setLabel("年", "月", "日", "时", "分", "秒")
                    .setTimeSelectChangeListener { _, _ ->
                        //日期变化 暂不执行任何操作
                    }.setTimeRunSelectChangeListener {}
                    .setTimeBaZiClickListener {
                        //点击八字查询 也需要初始化八字 弹窗
                        nsBirthDialog = EightCharBirthdayDialog.getInstance(this)
                        // The birthday dialog is created on each tap of the eight-character
                        // button. Its result arrives through mHomeViewModel, which is observed in
                        // onCreateV.
                        nsBirthDialog?.setOnEightDialogSureClickListener(NewLRenPlateEightDialogListener(this))
                        nsBirthDialog?.show()
                    }
                    .build()
                // The picker opens on the current time the first time only.
                pvTime?.setDate(Calendar.getInstance()) //时间初始化 点开为现在时间
                pvTime?.show()
            }
        }
        // Builds and sends the save request. The question comes from the title field and is not
        // trimmed, while the name field is trimmed.
        findViewById<MyTextView>(R.id.mTvDialogSure).singleClickListener {
            //保存事情 或者有名字的查询
            val postName = findViewById<MyEditText>(R.id.mEtInputTitle).text.toString()
            if (TextUtils.isEmpty(postName)) {
                ToastUtils.showShort("请输入所问何事")
                return@singleClickListener
            }
            // Every save carries termid "LR", the question and the plate's canshu. What follows
            // adds a person reference.
            val requestPost = HashMap<String, Any?>()
            requestPost["termid"] = "LR"
            requestPost["question"] = postName
            requestPost["canshu"] = mLRPlateBean?.canshu
            // The plate's own PZLID wins; otherwise a chosen person's PLID is used; otherwise a
            // new person is described by name, sex and solar birthday with datetype "0".
            if (!TextUtils.isEmpty(mLRPlateBean?.data?.PZLID)) {
                //已存有信息 不需要再进行搜索
                requestPost["plid"] = mLRPlateBean?.data?.PZLID.toString()
            } else {
                if (checkUser == null) {
                    var postNames = findViewById<MyEditText>(R.id.mEtInputName).text.toString().trim()
                    if (TextUtils.isEmpty(postNames)) {
                        ToastUtils.showShort("请输入姓名")
                        return@singleClickListener
                    }
                    requestPost["name"] = postNames
                    requestPost["usex"] = checkSex.toString()
                    // This check comes after the name check, so a missing name is reported before
                    // a missing birth time.
                    if (nsBean == null) {
                        ToastUtils.showShort("请选择生辰")
                        return@singleClickListener
                    }
                    requestPost["gl_birthday"] = nsBean?.submitCalendarString.toString()
                    requestPost["datetype"] = "0"
                } else {
                    // The chosen person's PLID is sent as text, so a null PLID goes as "null".
                    requestPost["plid"] = checkUser?.PLID.toString()
                }
            }
            // A successful save comes back through savePlateBean in initObserver, which resets the
            // form.
            vm?.savePlateResult(requestPost)
        }
        // Switches the overlay to new-person mode: any chosen person is dropped and the birthday
        // and sex rows are shown.
        findViewById<MyLinearLayout>(R.id.mLlAddUser).setOnClickListener {
            checkUser = null
            findViewById<MyTextView>(R.id.mTvGlName).text = ""
            findViewById<MyLinearLayout>(R.id.mLlGlUser).gone()
            findViewById<MyLinearLayout>(R.id.mLlAddUser).gone()
            findViewById<MyLinearLayout>(R.id.mLlBirthday).visible()
            findViewById<MyLinearLayout>(R.id.mLlSex).visible()
        }
        // With zero or one match the tap does nothing; the single match is already chosen in
        // initObserver.
        findViewById<MyLinearLayout>(R.id.mLlGlUser).singleClickListener {
            if (checkUserList.size > 1) {
                // Labels are built only when the list is empty, so repeat taps after one search
                // reuse them. A new search clears them in initObserver.
                if (lymhOptionsItems.isEmpty()) {
                    checkUserList.forEach {
                        lymhOptionsItems.add("${it.TrueName}（${it.XingBie}）———${it.ShengXiao}")
                    }
                }
                // The chosen index points into both lymhOptionsItems and checkUserList, which are
                // filled in the same order.
                lymhOptions = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, option2, options3, v ->
                    val tx = if (lymhOptionsItems.size > 0) lymhOptionsItems[options1] else ""
                    checkUser = checkUserList[options1]
                    findViewById<MyTextView>(R.id.mTvGlName).text = tx
                })
                    .setSubmitText("确定")//确定按钮文字
                    .setSubmitColor(Color.parseColor("#181A26"))
                    .setCancelText("取消")//取消按钮文字
                    .setTitleText("")//标题
                    .setBgColor(0x01000000)
                    .setContentTextSize(16)//设置滚轮文字大小
                    .setLabels("", "", "")//设置选择的三级单位
                    .setCyclic(false, false, false)//循环与否
                    .setSelectOptions(0, 0, 0)  //设置默认选中项
                    .setOutSideCancelable(true)//点击外部dismiss default true
                    .isDialog(false)//是否显示为对话框样式
                    .build<String>()
                // A new picker is built on each tap and given the current labels before it is
                // shown.
                lymhOptions.setPicker(lymhOptionsItems)
                lymhOptions.show()
            }
        }
    }
}
